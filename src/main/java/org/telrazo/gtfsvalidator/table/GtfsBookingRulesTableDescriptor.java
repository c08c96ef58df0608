/*
 * Describes the booking_rules.txt table to the generic table-loading code. It declares the file's
 * fifteen columns with their flags, says how each column's raw cell becomes a typed field on a
 * GtfsBookingRules.Builder, and makes the builder and the table container. The names in getColumns
 * and the keys in getFieldLoaders are the same fifteen, so each declared column has a loader under
 * its own name. Every loader reads the cell with a typed RowParser accessor, passes the value
 * through addToCacheIfPresent with the supplied FieldCache, then hands it to the matching builder
 * setter. Row data lives in the parser, cache and builder passed to each load call, not in the
 * descriptor.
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

/**
 * Binds the descriptor to GtfsBookingRules through the generic parameter, so every entity, builder
 * and container made here is for that one entity type.
 */
public final class GtfsBookingRulesTableDescriptor
    extends GtfsTableDescriptor<GtfsBookingRules> {


  /**
   * Used when the table ends up with no usable rows; the container gets only this descriptor and
   * the given status, with no header or entities.
   */
  @Override
  public GtfsTableContainer<?, ?> createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsBookingRulesTableContainer(this, tableStatus);
  }

  /**
   * Passes this descriptor, the parsed header, the built entities and the same notice container
   * straight to the container's static factory.
   */
  @Override
  public GtfsTableContainer<?, ?> createContainerForHeaderAndEntities(CsvHeader header,
                                                                   List<GtfsBookingRules> entities, NoticeContainer noticeContainer) {
    return GtfsBookingRulesTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  /**
   * Returns a fresh builder on each call; the loaders below take a GtfsBookingRules.Builder as
   * their entity, so the type returned here must stay that builder class.
   */
  @Override
  public GtfsEntityBuilder<GtfsBookingRules> createEntityBuilder() {
    return new GtfsBookingRules.Builder();
  }

  @Override
  public Class<GtfsBookingRules> getEntityClass() {
    return GtfsBookingRules.class;
  }

  /**
   * The list is rebuilt on every call and keeps the order of the add calls. Only booking_rule_id
   * and booking_type need a header and a value. Only the three message columns are mixed case.
   * Only the two prior-notice time columns are cached.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> columnsBuilder = ImmutableList.builder();
    // The one identifier column of the table; like booking_type it is both header-required and
    // REQUIRED, while every later column is optional on both counts.
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("booking_rule_id")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("booking_type")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("prior_notice_duration_min")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("prior_notice_duration_max")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("prior_notice_start_day")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // Caching is turned on for the two time columns, prior_notice_start_time and
    // prior_notice_last_time, and is off for every other column here.
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("prior_notice_start_time")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("prior_notice_last_day")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("prior_notice_last_time")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("prior_notice_service_id")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // The message, pickup_message and drop_off_message columns are the only ones flagged mixed
    // case; each other column passes false.
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("message")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("pickup_message")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("drop_off_message")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("phone_number")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("info_url")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    columnsBuilder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("booking_url")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    return columnsBuilder.build();
  }

  /**
   * Builds a new map on each call. Guava's ImmutableMap.Builder throws at build() if a key was put
   * twice, so a second loader under an existing column name would fail here rather than replace
   * the first.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> fieldLoadersBuilder = ImmutableMap.builder();
    fieldLoadersBuilder.put("booking_rule_id",
        new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache,
                           GtfsBookingRules.Builder entity) {
            // The id goes through asId, whereas prior_notice_service_id further down is read with
            // asText.
            entity.setBookingRuleId(
                addToCacheIfPresent(rowParser.asId(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("booking_type",
        new GtfsFieldLoader<GtfsBookingRules.Builder, Integer>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<Integer> fieldCache,
                           GtfsBookingRules.Builder entity) {
            // The loader's value type is Integer, so the builder gets the numeric code, not a
            // GtfsBookingType constant. forNumber gives REALTIME, SAMEDAY or PRIORDAY for 0, 1 or
            // 2 and null for any other number, such as 5. UNRECOGNIZED is passed to asEnum
            // alongside it.
            entity.setBookingType(addToCacheIfPresent(
                rowParser.asEnum(csvRowNumber, columnDescriptor, GtfsBookingType::forNumber,
                    GtfsBookingType.UNRECOGNIZED), fieldCache));
          }
        });
    fieldLoadersBuilder.put("prior_notice_duration_min",
        new GtfsFieldLoader<GtfsBookingRules.Builder, Integer>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<Integer> fieldCache,
                           GtfsBookingRules.Builder entity) {
            // The four day and duration columns all use plain asInteger; no range or min-to-max
            // ordering check is done in these loaders.
            entity.setPriorNoticeDurationMin(addToCacheIfPresent(
                rowParser.asInteger(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("prior_notice_duration_max",
        new GtfsFieldLoader<GtfsBookingRules.Builder, Integer>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<Integer> fieldCache,
                           GtfsBookingRules.Builder entity) {
            entity.setPriorNoticeDurationMax(addToCacheIfPresent(
                rowParser.asInteger(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("prior_notice_start_day",
        new GtfsFieldLoader<GtfsBookingRules.Builder, Integer>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<Integer> fieldCache,
                           GtfsBookingRules.Builder entity) {
            entity.setPriorNoticeStartDay(addToCacheIfPresent(
                rowParser.asInteger(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("prior_notice_start_time",
        new GtfsFieldLoader<GtfsBookingRules.Builder, GtfsTime>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<GtfsTime> fieldCache,
                           GtfsBookingRules.Builder entity) {
            // Both time columns parse through asTime into a GtfsTime; these two loaders are the
            // ones whose columns have caching enabled in getColumns.
            entity.setPriorNoticeStartTime(addToCacheIfPresent(
                rowParser.asTime(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("prior_notice_last_day",
        new GtfsFieldLoader<GtfsBookingRules.Builder, Integer>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<Integer> fieldCache,
                           GtfsBookingRules.Builder entity) {
            entity.setPriorNoticeLastDay(addToCacheIfPresent(
                rowParser.asInteger(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("prior_notice_last_time",
        new GtfsFieldLoader<GtfsBookingRules.Builder, GtfsTime>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<GtfsTime> fieldCache,
                           GtfsBookingRules.Builder entity) {
            entity.setPriorNoticeLastTime(addToCacheIfPresent(
                rowParser.asTime(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("prior_notice_service_id",
        new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache,
                           GtfsBookingRules.Builder entity) {
            // Read as free text with asText rather than as an id.
            entity.setPriorNoticeServiceId(
                addToCacheIfPresent(rowParser.asText(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("message",
        new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache,
                           GtfsBookingRules.Builder entity) {
            // The three message columns share the same asText loader shape, differing only in the
            // builder setter they call.
            entity.setMessage(
                addToCacheIfPresent(rowParser.asText(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("pickup_message",
        new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache,
                           GtfsBookingRules.Builder entity) {
            entity.setPickupMessage(
                addToCacheIfPresent(rowParser.asText(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("drop_off_message",
        new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache,
                           GtfsBookingRules.Builder entity) {
            entity.setDropOffMessage(
                addToCacheIfPresent(rowParser.asText(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("phone_number",
        new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache,
                           GtfsBookingRules.Builder entity) {
            // Phone numbers go through asPhoneNumber, which gets the row number and column
            // descriptor like every other accessor here.
            entity.setPhoneNumber(addToCacheIfPresent(
                rowParser.asPhoneNumber(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("info_url",
        new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache,
                           GtfsBookingRules.Builder entity) {
            // info_url and booking_url both parse with asUrl and are stored as String.
            entity.setInfoUrl(
                addToCacheIfPresent(rowParser.asUrl(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    fieldLoadersBuilder.put("booking_url",
        new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
          @Override
          public void load(RowParser rowParser, int csvRowNumber,
                           GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache,
                           GtfsBookingRules.Builder entity) {
            entity.setBookingUrl(
                addToCacheIfPresent(rowParser.asUrl(csvRowNumber, columnDescriptor), fieldCache));
          }
        });
    return fieldLoadersBuilder.build();
  }

  @Override
  public String gtfsFilename() {
    // The file name this descriptor covers inside the feed.
    return "booking_rules.txt";
  }

   /**
    * Constructs the descriptor and sets the {@code isRequired} attribute.
    */
  public GtfsBookingRulesTableDescriptor() {
    // Passes false, so together with isRecommended below the table is neither required nor
    // recommended.
    setRequired(false);
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

   /**
    * Returns an empty {@link Optional}: no file-specific character limit applies to the
    * columns of this table.
    */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // Optional.ofNullable(null) yields the same empty Optional as Optional.empty().
    return Optional.ofNullable(null);
  }
}
