/*
 * Describes the optional fare_attributes.txt table so that a generic table loader can turn its
 * rows into GtfsFareAttribute entities. getColumns declares, for each column, whether its header
 * is required, its field level, whether it is cached and any numeric bounds. getFieldLoaders maps
 * the same column names to loaders. Each loader parses one cell with RowParser, passes the value
 * through addToCacheIfPresent with that column's FieldCache, and stores the result on the
 * GtfsFareAttribute.Builder from createEntityBuilder. The parsed header and the built entities
 * then go to createContainerForHeaderAndEntities, while createContainerForInvalidStatus builds a
 * container from a table status alone.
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
 * Table descriptor of GTFS fare_attributes.txt file
 *
 * <p>Sample fare_attributes.txt file:
 *
 * <p><code>
 * fare_id,price,currency_type,payment_method,transfers,transfer_duration
 * a,5.25,USD,0,1,3600
 * b,7.50,USD,1,2,7200
 * </code>
 */
@SuppressWarnings("rawtypes")
public final class GtfsFareAttributeTableDescriptor extends GtfsTableDescriptor<GtfsFareAttribute> {
  /**
   * Registers the table as not required, and isRecommended below returns false, so
   * fare_attributes.txt is neither mandatory nor recommended under this descriptor.
   */
  public GtfsFareAttributeTableDescriptor() {
    setRequired(false);
  }

  /**
   * Builds the container from the status alone, with no header, entity list or notice container.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsFareAttributeTableContainer(this, tableStatus);
  }

  /**
   * Hands the factory this descriptor together with the header, the built entities and the notice
   * container, so the factory can report into the same notice sink that row parsing uses.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsFareAttribute> entities, NoticeContainer noticeContainer) {
    return GtfsFareAttributeTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  /**
   * Returns a new builder on every call, and the field loaders write one row's values into
   * whichever builder they are given.
   */
  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsFareAttribute.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsFareAttribute.class;
  }

  /**
   * Column metadata is returned in the order it is added, because ImmutableList keeps insertion
   * order. fare_id, price, currency_type and payment_method have required headers and the REQUIRED
   * field level. transfers, agency_id and transfer_duration are optional. Only agency_id is
   * flagged as cached.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> columns = ImmutableList.builder();
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_id")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // The NON_NEGATIVE bounds here are repeated in the price loader's asDecimal call, so the two
    // must be changed together. With these bounds a value such as 5.25 passes and -1 falls outside
    // them.
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("price")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
            .build());
    // The loader reads this column with asCurrencyCode into a java.util.Currency, for example USD
    // in the sample rows.
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("currency_type")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("payment_method")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("transfers")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("agency_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // The NON_NEGATIVE bounds match the asInteger call in this column's loader, and the sample
    // durations 3600 and 7200 lie within them.
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("transfer_duration")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
            .build());
    return columns.build();
  }

  /**
   * Keys mirror the column names declared in getColumns. ImmutableMap.Builder.build throws
   * IllegalArgumentException when the same key is put twice, so a duplicated column name fails as
   * soon as the map is built.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> fieldLoaders = ImmutableMap.builder();
    fieldLoaders.put(
        "fare_id",
        new GtfsFieldLoader<GtfsFareAttribute.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareAttribute.Builder builder) {
            // Every loader has the same shape: it parses the cell at columnIndex using the
            // column's descriptor, hands the result and the column's cache to addToCacheIfPresent,
            // and sets whatever that returns on the builder.
            builder.setFareId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    fieldLoaders.put(
        "price",
        new GtfsFieldLoader<GtfsFareAttribute.Builder, BigDecimal>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor, 
              FieldCache<BigDecimal> fieldCache,
              GtfsFareAttribute.Builder builder) {
            // asDecimal yields a BigDecimal, so a price such as 7.50 stays exact and keeps its
            // scale of two instead of passing through binary floating point.
            builder.setPrice(addToCacheIfPresent(
                rowParser.asDecimal(columnIndex, columnDescriptor, RowParser.NumberBounds.NON_NEGATIVE), fieldCache));
          }
        });
    fieldLoaders.put(
        "currency_type",
        new GtfsFieldLoader<GtfsFareAttribute.Builder, Currency>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex, 
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Currency> fieldCache,
              GtfsFareAttribute.Builder builder) {
            builder.setCurrencyType(addToCacheIfPresent(rowParser.asCurrencyCode(columnIndex, columnDescriptor), fieldCache));
          }
        });
    fieldLoaders.put(
        "payment_method",
        new GtfsFieldLoader<GtfsFareAttribute.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsFareAttribute.Builder builder) {
            // asEnum receives forNumber to map the cell's integer to a payment method constant,
            // and UNRECOGNIZED as the fallback constant. The loader's value type is Integer, which
            // matches the FieldCache<Integer> it is given.
            builder.setPaymentMethod(
                addToCacheIfPresent(rowParser.asEnum(
                    columnIndex,
                    columnDescriptor,
                    GtfsFareAttributePaymentMethod::forNumber,
                    GtfsFareAttributePaymentMethod.UNRECOGNIZED), fieldCache));
          }
        });
    fieldLoaders.put(
        "transfers",
        new GtfsFieldLoader<GtfsFareAttribute.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsFareAttribute.Builder builder) {
            // Follows the same enum pattern as payment_method, this time with the transfers enum.
            // The sample rows use the values 1 and 2.
            builder.setTransfers(
                addToCacheIfPresent(rowParser.asEnum(
                    columnIndex,
                    columnDescriptor,
                    GtfsFareAttributeTransfers::forNumber,
                    GtfsFareAttributeTransfers.UNRECOGNIZED), fieldCache));
          }
        });
    fieldLoaders.put(
        "agency_id",
        new GtfsFieldLoader<GtfsFareAttribute.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareAttribute.Builder builder) {
            // agency_id is parsed with asId in the same way as fare_id.
            builder.setAgencyId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    fieldLoaders.put(
        "transfer_duration",
        new GtfsFieldLoader<GtfsFareAttribute.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsFareAttribute.Builder builder) {
            // asInteger applies NON_NEGATIVE bounds, so 3600 is accepted and -60 falls outside the
            // bounds.
            builder.setTransferDuration(
                addToCacheIfPresent(rowParser.asInteger(
                    columnIndex, columnDescriptor, RowParser.NumberBounds.NON_NEGATIVE), fieldCache));
          }
        });
    return fieldLoaders.build();
  }

  /**
   * The file name that this descriptor stands for.
   */
  @Override
  public String gtfsFilename() {
    return "fare_attributes.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  /**
   * Returns an empty Optional, so this table supplies no per-column character limit of its own.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
