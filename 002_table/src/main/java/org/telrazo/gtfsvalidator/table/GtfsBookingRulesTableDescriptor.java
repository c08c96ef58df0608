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
 * Describes booking_rules.txt: its columns, a parser for each column, and how to build the table
 * container.
 */
public final class GtfsBookingRulesTableDescriptor
    extends GtfsTableDescriptor<GtfsBookingRules> {

  public GtfsBookingRulesTableDescriptor() {
    // The file may be absent. isRecommended also returns false, so it is neither required nor
    // recommended.
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsBookingRulesTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
    CsvHeader header, List<GtfsBookingRules> entities, NoticeContainer noticeContainer) {
    // Notices raised while the container is built go to noticeContainer rather than being thrown.
    return GtfsBookingRulesTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsBookingRules.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsBookingRules.class;
  }


  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // Each column name here must match a key in getFieldLoaders, or that column gets no parser.
    final ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();

    // booking_rule_id and booking_type are the only columns whose header and value are both
    // required.
    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("booking_rule_id")
        .setHeaderRequired(true)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.REQUIRED)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("booking_type")
        .setHeaderRequired(true)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.REQUIRED)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("prior_notice_duration_min")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("prior_notice_duration_max")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("prior_notice_start_day")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());

    // Only the two time columns in this table are cached. Their values go through
    // addToCacheIfPresent with this column's fieldCache.
    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("prior_notice_start_time")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(false)
        .setIsCached(true)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("prior_notice_last_day")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("prior_notice_last_time")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(false)
        .setIsCached(true)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("prior_notice_service_id")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());

    // Only the three message columns are marked mixed case. The other text-like columns are not.
    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("message")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(true)
        .setIsCached(false)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("pickup_message")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(true)
        .setIsCached(false)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("drop_off_message")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(true)
        .setIsCached(false)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("phone_number")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("info_url")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("booking_url")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());

    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    // ImmutableMap.Builder.build throws IllegalArgumentException if a column name is put twice, so
    // each key must appear once.
    final ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();

    builder.put(
      "booking_rule_id",
      new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<String> fieldCache,
          GtfsBookingRules.Builder builder) {
          builder.setBookingRuleId(
            addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "booking_type",
      new GtfsFieldLoader<GtfsBookingRules.Builder, Integer>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<Integer> fieldCache,
          GtfsBookingRules.Builder builder) {
          // GtfsBookingType::forNumber maps the parsed number to an enum value. UNRECOGNIZED is
          // passed as the fallback for numbers it does not map.
          builder.setBookingType(
            addToCacheIfPresent(rowParser.asEnum(columnIndex, columnDescriptor,
              GtfsBookingType::forNumber, GtfsBookingType.UNRECOGNIZED), fieldCache));
        }
      });

    builder.put(
      "prior_notice_duration_min",
      new GtfsFieldLoader<GtfsBookingRules.Builder, Integer>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<Integer> fieldCache,
          GtfsBookingRules.Builder builder) {
          // This is parsed as a plain integer. No range check or min/max ordering check is done in
          // this loader.
          builder.setPriorNoticeDurationMin(
            addToCacheIfPresent(rowParser.asInteger(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "prior_notice_duration_max",
      new GtfsFieldLoader<GtfsBookingRules.Builder, Integer>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<Integer> fieldCache,
          GtfsBookingRules.Builder builder) {
          builder.setPriorNoticeDurationMax(
            addToCacheIfPresent(rowParser.asInteger(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "prior_notice_start_day",
      new GtfsFieldLoader<GtfsBookingRules.Builder, Integer>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<Integer> fieldCache,
          GtfsBookingRules.Builder builder) {
          // The day columns are plain integers, with no bound checked here.
          builder.setPriorNoticeStartDay(
            addToCacheIfPresent(rowParser.asInteger(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "prior_notice_start_time",
      new GtfsFieldLoader<GtfsBookingRules.Builder, GtfsTime>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<GtfsTime> fieldCache,
          GtfsBookingRules.Builder builder) {
          // asTime produces a GtfsTime. Because the column is cached, equal times across rows can
          // share one cached value.
          builder.setPriorNoticeStartTime(
            addToCacheIfPresent(rowParser.asTime(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "prior_notice_last_day",
      new GtfsFieldLoader<GtfsBookingRules.Builder, Integer>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<Integer> fieldCache,
          GtfsBookingRules.Builder builder) {
          builder.setPriorNoticeLastDay(
            addToCacheIfPresent(rowParser.asInteger(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "prior_notice_last_time",
      new GtfsFieldLoader<GtfsBookingRules.Builder, GtfsTime>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<GtfsTime> fieldCache,
          GtfsBookingRules.Builder builder) {
          builder.setPriorNoticeLastTime(
            addToCacheIfPresent(rowParser.asTime(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "prior_notice_service_id",
      new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<String> fieldCache,
          GtfsBookingRules.Builder builder) {
          builder.setPriorNoticeServiceId(
            addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "message",
      new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<String> fieldCache,
          GtfsBookingRules.Builder builder) {
          builder.setMessage(
            addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "pickup_message",
      new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<String> fieldCache,
          GtfsBookingRules.Builder builder) {
          builder.setPickupMessage(
            addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "drop_off_message",
      new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<String> fieldCache,
          GtfsBookingRules.Builder builder) {
          builder.setDropOffMessage(
            addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "phone_number",
      new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<String> fieldCache,
          GtfsBookingRules.Builder builder) {
          // asPhoneNumber and asUrl apply format-specific parsing, unlike asText for the message
          // columns.
          builder.setPhoneNumber(
            addToCacheIfPresent(rowParser.asPhoneNumber(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "info_url",
      new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<String> fieldCache,
          GtfsBookingRules.Builder builder) {
          builder.setInfoUrl(
            addToCacheIfPresent(rowParser.asUrl(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "booking_url",
      new GtfsFieldLoader<GtfsBookingRules.Builder, String>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<String> fieldCache,
          GtfsBookingRules.Builder builder) {
          builder.setBookingUrl(
            addToCacheIfPresent(rowParser.asUrl(columnIndex, columnDescriptor), fieldCache));
        }
      });

    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    // This must match the file name the container reports, since both name the same table.
    return "booking_rules.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // Empty means this descriptor sets no per-column character limit.
    return Optional.empty();
  }
}
