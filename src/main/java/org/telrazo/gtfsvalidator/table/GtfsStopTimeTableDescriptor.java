/*
 * Describes the stop_times.txt table to the generic table loader: which columns it has, how each
 * cell is parsed into a GtfsStopTime.Builder, and which container type wraps the result.
 * getColumns supplies per-column header and field rules, and getFieldLoaders supplies a parser
 * keyed by the same column name. Each loader writes one builder setter, and the builder comes from
 * createEntityBuilder. Parsed entities, or only a failure status, end up in a
 * GtfsStopTimeTableContainer through one of the two factory methods. The descriptor keeps no state
 * beyond the required flag set in the constructor.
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
import org.telrazo.gtfsvalidator.type.GtfsTime;

/** Table descriptor for table: "stop_times.txt". */
public final class GtfsStopTimeTableDescriptor extends GtfsTableDescriptor<GtfsStopTime> {
  /** Creates the descriptor and marks the table as required. */
  public GtfsStopTimeTableDescriptor() {
    // Marks the table as required from the moment the descriptor is created; isRecommended still
    // returns false, so this flag and that method are independent settings.
    this.setRequired(true);
  }

  /**
   * Used when the table could not be loaded normally: the container holds only this descriptor and
   * the given status, with no header or entities.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus status) {
    return new GtfsStopTimeTableContainer(this, status);
  }

  /**
   * Forwards the parsed header, the entity list and the notice container unchanged to the
   * container's static factory, so any per-table work on the loaded rows happens there rather than
   * here.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsStopTime> entities, NoticeContainer noticeContainer) {
    return GtfsStopTimeTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  /**
   * A fresh builder is returned on each call, so the field loaders below always write into a
   * GtfsStopTime.Builder; the casts they rely on depend on this pairing.
   */
  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsStopTime.Builder();
  }

  /**
   * Returned as a raw Class, matching the declared return type of the override.
   */
  @Override
  public Class getEntityClass() {
    return GtfsStopTime.class;
  }

  /**
   * Builds a new list on every call; ImmutableList keeps insertion order, so the column order here
   * is the order the caller sees, and it mirrors the key order of getFieldLoaders.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    // trip_id is one of only two columns whose header is required and whose field level is
    // REQUIRED; the other is stop_sequence.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("trip_id")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // The four time columns (arrival_time, departure_time and the two pickup/drop-off window
    // columns) are all optional with optional headers and are all cached, and each is parsed with
    // asTime in its loader.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("arrival_time")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("departure_time")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // stop_id, location_group_id and location_id share identical settings: optional header,
    // optional field, cached, parsed with asId.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("stop_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("location_group_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("location_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // NON_NEGATIVE is declared here and passed again, separately, to asInteger in the
    // stop_sequence loader; the loader does not read it from this descriptor, so changing the
    // bound in one place leaves the other unchanged. Caching is off for this column, unlike the id
    // and time columns.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("stop_sequence")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
            .build());
    // stop_headsign is the only column parsed with asText rather than asId, asTime or a numeric
    // parser.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("stop_headsign")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // The window columns are cached like the other time columns, so the isCached pattern here is:
    // ids, times and text cached; integers, enums and the float not cached.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("start_pickup_drop_off_window")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("end_pickup_drop_off_window")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // pickup_type through timepoint are uncached, optional columns whose loaders all use asEnum;
    // each of them yields an Integer value rather than an enum instance.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("pickup_type")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("drop_off_type")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("continuous_pickup")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("continuous_drop_off")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // As with stop_sequence, the NON_NEGATIVE bound here is repeated in the shape_dist_traveled
    // loader's asFloat call, so both lines must change together to keep the declared and the
    // enforced bound the same.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("shape_dist_traveled")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("timepoint")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // The two booking-rule id columns close the list and are parsed with asId like the other id
    // columns, with the same optional, cached settings.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("pickup_booking_rule_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("drop_off_booking_rule_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // Eighteen column descriptors are returned, one per key in getFieldLoaders.
    return builder.build();
  }

  /**
   * Builds a new map on each call; ImmutableMap.Builder.build throws an IllegalArgumentException
   * if a key is put twice, so every column name must appear only once here.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    // The map is raw-typed in its value, so each anonymous loader fixes its own generic value type
    // (String, GtfsTime, Integer or Double), and the FieldCache it receives is typed to match.
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    // Each loader has the same shape: parse the cell at the given column index with the
    // descriptor's rules, pass the parsed value and the per-column cache to addToCacheIfPresent,
    // and hand whatever that returns to one builder setter.
    builder.put(
        "trip_id",
        new GtfsFieldLoader<GtfsStopTime.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> cache,
              GtfsStopTime.Builder builder) {
            // The value produced by asId goes through addToCacheIfPresent before reaching
            // setTripId, so the builder receives the returned value, not the raw asId result.
            builder.setTripId(
                addToCacheIfPresent(rowParser.asId(column, columnDescriptor), cache));
          }
        });
    builder.put(
        "arrival_time",
        new GtfsFieldLoader<GtfsStopTime.Builder, GtfsTime>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsTime> cache,
              GtfsStopTime.Builder builder) {
            // arrival_time and departure_time use separate loaders with the same asTime call; only
            // the setter differs, so their parsing rules stay identical.
            builder.setArrivalTime(
                addToCacheIfPresent(rowParser.asTime(column, columnDescriptor), cache));
          }
        });
    builder.put(
        "departure_time",
        new GtfsFieldLoader<GtfsStopTime.Builder, GtfsTime>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsTime> cache,
              GtfsStopTime.Builder builder) {
            builder.setDepartureTime(
                addToCacheIfPresent(rowParser.asTime(column, columnDescriptor), cache));
          }
        });
    // stop_id, location_group_id and location_id are loaded the same way, each into its own
    // setter; nothing here checks which of them is filled in a row.
    builder.put(
        "stop_id",
        new GtfsFieldLoader<GtfsStopTime.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> cache,
              GtfsStopTime.Builder builder) {
            builder.setStopId(
                addToCacheIfPresent(rowParser.asId(column, columnDescriptor), cache));
          }
        });
    builder.put(
        "location_group_id",
        new GtfsFieldLoader<GtfsStopTime.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> cache,
              GtfsStopTime.Builder builder) {
            builder.setLocationGroupId(
                addToCacheIfPresent(rowParser.asId(column, columnDescriptor), cache));
          }
        });
    builder.put(
        "location_id",
        new GtfsFieldLoader<GtfsStopTime.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> cache,
              GtfsStopTime.Builder builder) {
            builder.setLocationId(
                addToCacheIfPresent(rowParser.asId(column, columnDescriptor), cache));
          }
        });
    builder.put(
        "stop_sequence",
        new GtfsFieldLoader<GtfsStopTime.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> cache,
              GtfsStopTime.Builder builder) {
            // The bound passed here, not the one in the column descriptor, is what asInteger
            // receives, so a value such as -1 in stop_sequence is judged against NON_NEGATIVE as
            // written on this line.
            builder.setStopSequence(
                addToCacheIfPresent(
                    rowParser.asInteger(
                        column, columnDescriptor, RowParser.NumberBounds.NON_NEGATIVE),
                    cache));
          }
        });
    builder.put(
        "stop_headsign",
        new GtfsFieldLoader<GtfsStopTime.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> cache,
              GtfsStopTime.Builder builder) {
            // Free text is read with asText, so stop_headsign is not held to the id rules that
            // asId applies to the id columns.
            builder.setStopHeadsign(
                addToCacheIfPresent(rowParser.asText(column, columnDescriptor), cache));
          }
        });
    builder.put(
        "start_pickup_drop_off_window",
        new GtfsFieldLoader<GtfsStopTime.Builder, GtfsTime>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsTime> cache,
              GtfsStopTime.Builder builder) {
            // Both window columns go through asTime, as arrival_time and departure_time do, and
            // land in their own setters.
            builder.setStartPickupDropOffWindow(
                addToCacheIfPresent(rowParser.asTime(column, columnDescriptor), cache));
          }
        });
    builder.put(
        "end_pickup_drop_off_window",
        new GtfsFieldLoader<GtfsStopTime.Builder, GtfsTime>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsTime> cache,
              GtfsStopTime.Builder builder) {
            builder.setEndPickupDropOffWindow(
                addToCacheIfPresent(rowParser.asTime(column, columnDescriptor), cache));
          }
        });
    builder.put(
        "pickup_type",
        new GtfsFieldLoader<GtfsStopTime.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> cache,
              GtfsStopTime.Builder builder) {
            // asEnum receives GtfsPickupDropOff::forNumber and GtfsPickupDropOff.UNRECOGNIZED; the
            // loader is typed Integer, so the setter receives an Integer, not a GtfsPickupDropOff
            // value.
            builder.setPickupType(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        column,
                        columnDescriptor,
                        GtfsPickupDropOff::forNumber,
                        GtfsPickupDropOff.UNRECOGNIZED),
                    cache));
          }
        });
    builder.put(
        "drop_off_type",
        new GtfsFieldLoader<GtfsStopTime.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> cache,
              GtfsStopTime.Builder builder) {
            // drop_off_type uses the same enum type and fallback as pickup_type, so both columns
            // accept the same set of values.
            builder.setDropOffType(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        column,
                        columnDescriptor,
                        GtfsPickupDropOff::forNumber,
                        GtfsPickupDropOff.UNRECOGNIZED),
                    cache));
          }
        });
    builder.put(
        "continuous_pickup",
        new GtfsFieldLoader<GtfsStopTime.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> cache,
              GtfsStopTime.Builder builder) {
            // The continuous columns use GtfsContinuousPickupDropOff, a different enum from
            // pickup_type and drop_off_type, with its own UNRECOGNIZED fallback.
            builder.setContinuousPickup(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        column,
                        columnDescriptor,
                        GtfsContinuousPickupDropOff::forNumber,
                        GtfsContinuousPickupDropOff.UNRECOGNIZED),
                    cache));
          }
        });
    builder.put(
        "continuous_drop_off",
        new GtfsFieldLoader<GtfsStopTime.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> cache,
              GtfsStopTime.Builder builder) {
            // continuous_drop_off shares GtfsContinuousPickupDropOff with continuous_pickup, so
            // the two accept the same values.
            builder.setContinuousDropOff(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        column,
                        columnDescriptor,
                        GtfsContinuousPickupDropOff::forNumber,
                        GtfsContinuousPickupDropOff.UNRECOGNIZED),
                    cache));
          }
        });
    builder.put(
        "shape_dist_traveled",
        new GtfsFieldLoader<GtfsStopTime.Builder, Double>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Double> cache,
              GtfsStopTime.Builder builder) {
            // asFloat is given NON_NEGATIVE directly, mirroring the bound declared for this column
            // in getColumns; the loader's value type is Double.
            builder.setShapeDistTraveled(
                addToCacheIfPresent(
                    rowParser.asFloat(
                        column, columnDescriptor, RowParser.NumberBounds.NON_NEGATIVE),
                    cache));
          }
        });
    builder.put(
        "timepoint",
        new GtfsFieldLoader<GtfsStopTime.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> cache,
              GtfsStopTime.Builder builder) {
            // timepoint has its own enum, GtfsStopTimeTimepoint, passed with its forNumber and
            // UNRECOGNIZED fallback the same way as the other enum columns.
            builder.setTimepoint(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        column,
                        columnDescriptor,
                        GtfsStopTimeTimepoint::forNumber,
                        GtfsStopTimeTimepoint.UNRECOGNIZED),
                    cache));
          }
        });
    builder.put(
        "pickup_booking_rule_id",
        new GtfsFieldLoader<GtfsStopTime.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> cache,
              GtfsStopTime.Builder builder) {
            // Both booking-rule ids use asId and the shared cache step, each going to its own
            // setter.
            builder.setPickupBookingRuleId(
                addToCacheIfPresent(rowParser.asId(column, columnDescriptor), cache));
          }
        });
    builder.put(
        "drop_off_booking_rule_id",
        new GtfsFieldLoader<GtfsStopTime.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int column,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> cache,
              GtfsStopTime.Builder builder) {
            builder.setDropOffBookingRuleId(
                addToCacheIfPresent(rowParser.asId(column, columnDescriptor), cache));
          }
        });
    // The returned map holds eighteen loaders, keyed by the same names, in the same order, as the
    // columns from getColumns.
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    // The file name is a literal and matches the name in the class comment.
    return "stop_times.txt";
  }

  @Override
  public boolean isRecommended() {
    // Returns false regardless of the required flag set in the constructor.
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // Returns empty, so this descriptor sets no per-column character limit of its own.
    return Optional.empty();
  }
}
