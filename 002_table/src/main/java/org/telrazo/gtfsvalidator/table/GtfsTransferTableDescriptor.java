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

/**
 * Descriptor for transfers.txt. It declares eight columns, with one loader per column that parses
 * it into the matching GtfsTransfer field.
 */
public final class GtfsTransferTableDescriptor extends GtfsTableDescriptor<GtfsTransfer> {
  public GtfsTransferTableDescriptor() {
    // transfers.txt is optional, so its absence is not an error here.
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus status) {
    return new GtfsTransferTableContainer(this, status);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsTransfer> entities, NoticeContainer noticeContainer) {
    return GtfsTransferTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsTransfer.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsTransfer.class;
  }

  /**
   * The six stop, trip and route id columns declared here are the same six that
   * GtfsTransferTableContainer uses as its composite key.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("from_stop_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("to_stop_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // The header must contain transfer_type, but the field level is OPTIONAL, so a row may leave
    // the value blank.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("transfer_type")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // This bound is declared here and again in the min_transfer_time loader. Both must stay the
    // same so the column metadata and the parsing agree.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("min_transfer_time")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("from_trip_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("to_trip_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("from_route_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("to_route_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    return builder.build();
  }

  /**
   * Each key must equal a column name declared in getColumns. A repeated key makes
   * ImmutableMap.Builder.build throw IllegalArgumentException.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        "from_stop_id",
        new GtfsFieldLoader<GtfsTransfer.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTransfer.Builder entityBuilder) {
            entityBuilder.setFromStopId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "to_stop_id",
        new GtfsFieldLoader<GtfsTransfer.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTransfer.Builder entityBuilder) {
            entityBuilder.setToStopId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "transfer_type",
        new GtfsFieldLoader<GtfsTransfer.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsTransfer.Builder entityBuilder) {
            // The number read is mapped with GtfsTransferType.forNumber, and UNRECOGNIZED is
            // passed as the fallback value.
            entityBuilder.setTransferType(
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
        "min_transfer_time",
        new GtfsFieldLoader<GtfsTransfer.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsTransfer.Builder entityBuilder) {
            // A negative value such as -60 lies outside NON_NEGATIVE, while 0 lies within it.
            entityBuilder.setMinTransferTime(
                addToCacheIfPresent(
                    rowParser.asInteger(
                        columnIndex,
                        columnDescriptor,
                        RowParser.NumberBounds.NON_NEGATIVE),
                    fieldCache));
          }
        });
    builder.put(
        "from_trip_id",
        new GtfsFieldLoader<GtfsTransfer.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTransfer.Builder entityBuilder) {
            // Trip and route ids go through asId like the stop ids, so all six key columns are
            // parsed the same way.
            entityBuilder.setFromTripId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "to_trip_id",
        new GtfsFieldLoader<GtfsTransfer.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTransfer.Builder entityBuilder) {
            entityBuilder.setToTripId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "from_route_id",
        new GtfsFieldLoader<GtfsTransfer.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTransfer.Builder entityBuilder) {
            entityBuilder.setFromRouteId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "to_route_id",
        new GtfsFieldLoader<GtfsTransfer.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTransfer.Builder entityBuilder) {
            entityBuilder.setToRouteId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  @Override
  public String gtfsFilename() {
    return "transfers.txt";
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // Empty means this table sets no column-width limit of its own.
    return Optional.empty();
  }
}
