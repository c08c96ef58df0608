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

/** Class representing a GTFS fare products table. */
public final class GtfsFareProductTableDescriptor extends GtfsTableDescriptor<GtfsFareProduct> {
  /**
   * Marks fare_products.txt as not required. isRecommended below is also false, so the table is
   * neither required nor recommended.
   */
  public GtfsFareProductTableDescriptor() {
    super();
    setRequired(false);
  }

  /**
   * Builds a container that carries only the given status. It has an empty header and no entities.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsFareProductTableContainer(this, tableStatus);
  }

  /**
   * Delegates to the container's factory. The parsed entities list is passed on unchanged,
   * together with the notice container.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsFareProduct> entities, NoticeContainer noticeContainer) {
    return GtfsFareProductTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsFareProduct.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsFareProduct.class;
  }

  /**
   * Each column name here must match a key in getFieldLoaders. Only fare_product_id, amount and
   * currency have required headers and values. The two id columns are the only ones marked cached.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_product_id")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_product_name")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // This NON_NEGATIVE bound is set separately from the one passed to asDecimal in the amount
    // loader. Change both together or they will disagree.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("amount")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("currency")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_media_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    return builder.build();
  }

  /**
   * Map keys are the column names from getColumns. ImmutableMap.Builder.build throws
   * IllegalArgumentException if the same name is put twice.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        "fare_product_id",
        new GtfsFieldLoader<GtfsFareProduct.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareProduct.Builder builder) {
            builder.setFareProductId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "fare_product_name",
        new GtfsFieldLoader<GtfsFareProduct.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareProduct.Builder builder) {
            builder.setFareProductName(
                addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "amount",
        new GtfsFieldLoader<GtfsFareProduct.Builder, BigDecimal>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<BigDecimal> fieldCache,
              GtfsFareProduct.Builder builder) {
            // Values below zero fall outside NON_NEGATIVE and fail the parser's bound check. Zero
            // is within the bound.
            builder.setAmount(
                addToCacheIfPresent(
                    rowParser.asDecimal(
                        columnIndex, columnDescriptor, RowParser.NumberBounds.NON_NEGATIVE),
                    fieldCache));
          }
        });
    builder.put(
        "currency",
        new GtfsFieldLoader<GtfsFareProduct.Builder, Currency>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Currency> fieldCache,
              GtfsFareProduct.Builder builder) {
            // The code text is parsed into a java.util.Currency, so the builder receives a
            // Currency object rather than the raw string.
            builder.setCurrency(
                addToCacheIfPresent(
                    rowParser.asCurrencyCode(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "fare_media_id",
        new GtfsFieldLoader<GtfsFareProduct.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareProduct.Builder builder) {
            builder.setFareMediaId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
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
   * No per-column character limit is given for this table.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
