/*
 * Holds all parsed timeframes.txt rows and the lookups built over them. The factory methods wrap a
 * row list and call setupIndices once. That method reports rows that share all four key values and
 * fills a multimap keyed by group id. forStatus and the public constructor instead make a
 * container with no rows and no indices, for a table that could not be parsed. CompositeKey is the
 * hash key for the duplicate check, and its helpers format only the fields an entity actually
 * carried, for the notice.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.notice.DuplicateKeyNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;
import org.telrazo.gtfsvalidator.type.GtfsTime;

public final class GtfsTimeframeTableContainer extends GtfsTableContainer<GtfsTimeframe, GtfsTableDescriptor<GtfsTimeframe>> {

  /**
   * Two rows count as duplicates only when group id, start time, end time and service id are all
   * equal.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of(
      "timeframe_group_id",
      "start_time",
      "end_time",
      "service_id"
  );

  private List<GtfsTimeframe> entities;
  /**
   * Keeps the first entity seen for each composite key; later rows with the same key are reported,
   * not stored.
   */
  private Map<CompositeKey, GtfsTimeframe> byCompositeKeyMap = new HashMap<>();
  private ListMultimap<String, GtfsTimeframe> byTimeframeGroupIdMap = ArrayListMultimap.create();

  private GtfsTimeframeTableContainer(GtfsTableDescriptor<GtfsTimeframe> tableDescriptor,
    CsvHeader csvHeader, List<GtfsTimeframe> Entities) {
    // Rows reaching this constructor have been parsed, so the status is fixed to parsable headers
    // and rows.
    super(tableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, csvHeader);
    entities = Entities;
  }

  public GtfsTimeframeTableContainer(
      GtfsTableDescriptor<GtfsTimeframe> tableDescriptor,
      TableStatus tableStatus) {
    super(tableDescriptor, tableStatus, CsvHeader.EMPTY);
    entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsTimeframe> getEntityClass() {
    return GtfsTimeframe.class;
  }

  @Override
  public String gtfsFilename() {
    return GtfsTimeframe.FILENAME;
  }

  @Override
  public List<GtfsTimeframe> getEntities() {
    return entities;
  }

  public static GtfsTimeframeTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsTimeframe> tableDescriptor, CsvHeader csvHeader,
      List<GtfsTimeframe> entities, NoticeContainer noticeContainer) {
    GtfsTimeframeTableContainer table = new GtfsTimeframeTableContainer(tableDescriptor,
        csvHeader, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsTimeframeTableContainer forEntities(List<GtfsTimeframe> entities,
                                                        NoticeContainer noticeContainer) {
    // Uses a fresh descriptor and an empty header, for callers that have entities but no CSV
    // header.
    return forHeaderAndEntities(
        new GtfsTimeframeTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsTimeframeTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsTimeframeTableContainer(
        new GtfsTimeframeTableDescriptor(), tableStatus);
  }

  /**
   * Returns the rows of one group in list order; a group id with no rows gives an empty list, as
   * ArrayListMultimap.get does.
   */
  public List<GtfsTimeframe> byTimeframeGroupId(String key) {return byTimeframeGroupIdMap.get(key);}

  public ListMultimap<String, GtfsTimeframe> byTimeframeGroupIdMap() {return byTimeframeGroupIdMap;}

  @Override
  public Optional<GtfsTimeframe> byTranslationKey(String recordId, String recordSubId) {
    // Timeframes are never found by translation key, so this returns empty for every input.
    return Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsTimeframe newEntity : entities) {
      // The key is built from the getters, not the presence bits, so an absent field contributes
      // its default value.
      CompositeKey key = CompositeKey.builder()
          .setTimeframeGroupId(newEntity.timeframeGroupId())
          .setStartTime(newEntity.startTime())
          .setEndTime(newEntity.endTime())
          .setServiceId(newEntity.serviceId())
          .build();
      @Nullable GtfsTimeframe oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      // For example, if rows 2 and 5 hold equal values in all four fields, one notice names row 2
      // as old and row 5 as new, and only row 2 stays in byCompositeKeyMap.
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
              gtfsFilename(),
              oldEntity.csvRowNumber(),
              newEntity.csvRowNumber(),
              key.getDefinedKeys(oldEntity),
              key.getDefinedValues(oldEntity)));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }

    // initialize byTimeframeGroupIdMap
    for (GtfsTimeframe entity : entities) {
      byTimeframeGroupIdMap.put(entity.timeframeGroupId(), entity);
    }
  }

  /**
   * AutoValue generates equals and hashCode over all four properties, which the HashMap lookup in
   * setupIndices relies on.
   */
  @AutoValue
  public abstract static class CompositeKey {
    @Nullable
    public abstract String timeframeGroupId();
    @Nullable
    public abstract GtfsTime startTime();
    @Nullable
    public abstract GtfsTime endTime();
    @Nullable
    public abstract String serviceId();

    /**
     * Lists only the key fields the entity had set, comma-joined in column order. For example, an
     * entity without start_time and end_time gives "timeframe_group_id,service_id".
     */
    public String getDefinedKeys(GtfsTimeframe entity) {
      List<String> keys = new ArrayList<>();
      if (entity.hasTimeframeGroupId()) {
        keys.add("timeframe_group_id");
      }
      if (entity.hasStartTime()) {
        keys.add("start_time");
      }
      if (entity.hasEndTime()) {
        keys.add("end_time");
      }
      if (entity.hasServiceId()) {
        keys.add("service_id");
      }
      return String.join(",", keys);
    }

    /**
     * Selects the same fields as getDefinedKeys and joins each value's toString() with commas. If
     * no field was set, the reduce has nothing to combine and null is returned.
     */
    public Object getDefinedValues(GtfsTimeframe entity) {
      List<Object> values = new ArrayList<>();
      if (entity.hasTimeframeGroupId()) {
        values.add(entity.timeframeGroupId());
      }
      if (entity.hasStartTime()) {
        values.add(entity.startTime());
      }
      if (entity.hasEndTime()) {
        values.add(entity.endTime());
      }
      if (entity.hasServiceId()) {
        values.add(entity.serviceId());
      }
      return values.stream()
                .reduce((a, b) -> a.toString() + "," + b.toString())
                .orElse(null);
    }

    public static Builder builder() {
      return new AutoValue_GtfsTimeframeTableContainer_CompositeKey.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setTimeframeGroupId(@Nullable String timeframeGroupId);
      public abstract Builder setStartTime(@Nullable GtfsTime startTime);
      public abstract Builder setEndTime(@Nullable GtfsTime endTime);
      public abstract Builder setServiceId(@Nullable String serviceId);
      public abstract CompositeKey build();
    }
  }
}
