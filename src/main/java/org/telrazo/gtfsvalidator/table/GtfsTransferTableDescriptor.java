/*
 * Describes transfers.txt to the table loading code: it is neither required nor recommended, it
 * has eight columns, and each column has its own parser. createEntityBuilder supplies a
 * GtfsTransfer.Builder. Each loader from getFieldLoaders, keyed by column name, parses one cell
 * with a RowParser and writes the result into such a builder. Finished rows go to
 * createContainerForHeaderAndEntities, which indexes them and reports duplicate keys.
 * createContainerForInvalidStatus gives an empty container for a TableStatus alone.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Optional;

import org.telrazo.gtfsvalidator.annotation.FieldLevelEnum;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;
import org.telrazo.gtfsvalidator.parsing.FieldCache;
import org.telrazo.gtfsvalidator.parsing.RowParser;

/** Table descriptor for the GTFS Transfer table. */
public final class GtfsTransferTableDescriptor extends GtfsTableDescriptor<GtfsTransfer> {
  public GtfsTransferTableDescriptor() {
    // Marks transfers.txt as a file the feed may leave out.
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    // Passes this descriptor on. The result has an empty header, no rows and an empty index.
    return new GtfsTransferTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsTransfer> entities, NoticeContainer noticeContainer) {
    // Delegating to forHeaderAndEntities means the key index is built and duplicate keys are
    // reported as part of creating the container.
    return GtfsTransferTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    // A new builder on each call, already cleared to defaults.
    return new GtfsTransfer.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsTransfer.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // Columns follow the order of the field-name constants in GtfsTransfer. Every value is
    // OPTIONAL at field level. The six id columns are cached and the two numeric ones are not.
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsTransfer.FROM_STOP_ID_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsTransfer.TO_STOP_ID_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // The only column whose header is marked required, even though its values are OPTIONAL like
    // the rest.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsTransfer.TRANSFER_TYPE_FIELD_NAME)
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // The NON_NEGATIVE bound here is the same one the loader passes to asInteger, and it matches
    // @NonNegative on minTransferTime in GtfsTransferSchema.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsTransfer.MIN_TRANSFER_TIME_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsTransfer.FROM_TRIP_ID_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsTransfer.TO_TRIP_ID_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsTransfer.FROM_ROUTE_ID_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsTransfer.TO_ROUTE_ID_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    // Keys are the same column names that getColumns lists. Each loader's type arguments give the
    // builder and the parsed value type: String for the ids, Integer for transfer_type and
    // min_transfer_time. Guava's ImmutableMap.Builder.build() throws on a repeated key, so each
    // name may be put only once.
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        GtfsTransfer.FROM_STOP_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsTransfer.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTransfer.Builder builder) {
            // If the value passed on is null, setFromStopId clears the field and leaves its
            // presence bit off. The other id loaders below rely on their setters in the same way.
            builder.setFromStopId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsTransfer.TO_STOP_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsTransfer.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTransfer.Builder builder) {
            builder.setToStopId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsTransfer.TRANSFER_TYPE_FIELD_NAME,
        new GtfsFieldLoader<GtfsTransfer.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsTransfer.Builder builder) {
            // The parser gets GtfsTransferType::forNumber and UNRECOGNIZED and yields an Integer.
            // That number goes to setTransferType(Integer), so the raw value is kept even when no
            // enum constant matches.
            builder.setTransferType(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsTransferType::forNumber,
                        GtfsTransferType.UNRECOGNIZED),
                    fieldCache));
          }
        });
    builder.put(
        GtfsTransfer.MIN_TRANSFER_TIME_FIELD_NAME,
        new GtfsFieldLoader<GtfsTransfer.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsTransfer.Builder builder) {
            // The NON_NEGATIVE bound is given again here at parse time, matching the column
            // descriptor above.
            builder.setMinTransferTime(
                addToCacheIfPresent(
                    rowParser.asInteger(
                        columnIndex, columnDescriptor, RowParser.NumberBounds.NON_NEGATIVE),
                    fieldCache));
          }
        });
    builder.put(
        GtfsTransfer.FROM_TRIP_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsTransfer.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTransfer.Builder builder) {
            builder.setFromTripId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsTransfer.TO_TRIP_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsTransfer.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTransfer.Builder builder) {
            builder.setToTripId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsTransfer.FROM_ROUTE_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsTransfer.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTransfer.Builder builder) {
            builder.setFromRouteId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsTransfer.TO_ROUTE_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsTransfer.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTransfer.Builder builder) {
            builder.setToRouteId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return GtfsTransfer.FILENAME;
  }

  @Override
  public boolean isRecommended() {
    // transfers.txt is not flagged as a recommended file.
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // An empty Optional sets no per-column character limit for this table.
    return Optional.empty();
  }
}
