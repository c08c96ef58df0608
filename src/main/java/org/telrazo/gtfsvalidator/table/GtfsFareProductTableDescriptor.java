/*
 * Tells the generic table loader how to read fare_products.txt. It supplies the column metadata,
 * one loader per column keyed by column name, and factories for the entity builder and the table
 * containers. Each loader converts one cell through a RowParser method, passes the result through
 * addToCacheIfPresent with that column's FieldCache, and hands it to the matching
 * GtfsFareProduct.Builder setter. Containers with rows are built through
 * GtfsFareProductTableContainer.forHeaderAndEntities, which indexes the rows and reports duplicate
 * composite keys. The file is marked as neither required nor recommended.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Optional;

import org.telrazo.gtfsvalidator.annotation.FieldLevelEnum;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;
import org.telrazo.gtfsvalidator.parsing.FieldCache;
import org.telrazo.gtfsvalidator.parsing.RowParser;

/**
 * Metadata to parse fare_products table
 */
public final class GtfsFareProductTableDescriptor extends GtfsTableDescriptor<GtfsFareProduct> {

  /**
   * Marks fare_products.txt as optional, so the file can be left out.
   */
  public GtfsFareProductTableDescriptor() {
    setRequired(false);
  }

  /**
   * Produces a container with no rows, only the given status.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsFareProductTableContainer(this, tableStatus);
  }

  /**
   * Duplicate fare_product_id/fare_media_id/rider_category_id rows are reported to noticeContainer
   * while this call runs, because the container indexes its rows on creation.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(CsvHeader header,
      List<GtfsFareProduct> entities, NoticeContainer noticeContainer) {
    return GtfsFareProductTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  /**
   * The new builder starts in its cleared state, with every field at its default and no presence
   * bits set.
   */
  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsFareProduct.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsFareProduct.class;
  }

  /**
   * Three columns have required headers and required values: fare_product_id, amount and currency.
   * The other three are optional. The three id columns are the only ones marked cached, and every
   * column is case-sensitive (not mixed case).
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_product_id")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build()
    );
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_product_name")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build()
    );
    // The non-negative bound declared here is passed again explicitly in the amount loader below.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("amount")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
            .build()
    );
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("currency")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build()
    );
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_media_id")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build()
    );
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("rider_category_id")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build()
    );
    return builder.build();
  }

  /**
   * Each key must match a column name from getColumns. When the value reaching a setter is null,
   * the setter resets that field to its default and clears its presence bit, so the entity's
   * has-method then returns false.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put("fare_product_id", new GtfsFieldLoader<GtfsFareProduct.Builder, String>() {
      @Override
      public void load(RowParser rowParser, int columnIndex,
          GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache,
          GtfsFareProduct.Builder builder) {
        // All three id columns are parsed with asId, while fare_product_name uses asText.
        builder.setFareProductId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
      }
    });
    builder.put("fare_product_name", new GtfsFieldLoader<GtfsFareProduct.Builder, String>() {
      @Override
      public void load(RowParser rowParser, int columnIndex,
          GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache,
          GtfsFareProduct.Builder builder) {
        builder.setFareProductName(addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
      }
    });
    builder.put("amount", new GtfsFieldLoader<GtfsFareProduct.Builder, BigDecimal>() {
      @Override
      public void load(RowParser rowParser, int columnIndex,
          GtfsColumnDescriptor columnDescriptor, FieldCache<BigDecimal> fieldCache,
          GtfsFareProduct.Builder builder) {
        // Parsed as BigDecimal, so a price such as 2.50 keeps its exact decimal digits.
        builder.setAmount(addToCacheIfPresent(rowParser.asDecimal(columnIndex, columnDescriptor, RowParser.NumberBounds.NON_NEGATIVE), fieldCache));
      }
    });
    builder.put("currency", new GtfsFieldLoader<GtfsFareProduct.Builder, Currency>() {
      @Override
      public void load(RowParser rowParser, int columnIndex,
          GtfsColumnDescriptor columnDescriptor, FieldCache<Currency> fieldCache,
          GtfsFareProduct.Builder builder) {
        // Because DEFAULT_CURRENCY is null, a row without a currency ends up with currency()
        // returning null rather than a fallback value.
        builder.setCurrency(addToCacheIfPresent(rowParser.asCurrencyCode(columnIndex, columnDescriptor), fieldCache));
      }
    });
    builder.put("fare_media_id", new GtfsFieldLoader<GtfsFareProduct.Builder, String>() {
      @Override
      public void load(RowParser rowParser, int columnIndex,
          GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache,
          GtfsFareProduct.Builder builder) {
        builder.setFareMediaId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
      }
    });
    builder.put("rider_category_id", new GtfsFieldLoader<GtfsFareProduct.Builder, String>() {
      @Override
      public void load(RowParser rowParser, int columnIndex,
          GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache,
          GtfsFareProduct.Builder builder) {
        builder.setRiderCategoryId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
      }
    });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return "fare_products.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  /**
   * Returns empty, so this table sets no per-column character limit of its own.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
