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

/** Container for the entities of the file "timeframes.txt" and their indices. */
public final class GtfsTimeframeTableContainer
    extends GtfsTableContainer<GtfsTimeframe, GtfsTableDescriptor<GtfsTimeframe>> {
  /**
   * The order here matches the order of the values joined in the duplicate-key notice, so the two
   * line up. With all four, the notice names "timeframe_group_id,start_time,end_time,service_id".
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of("timeframe_group_id", "start_time", "end_time", "service_id");

  /**
   * Holds the list it was given, as assigned, without copying it.
   */
  private List<GtfsTimeframe> entities;

  /**
   * Holds only the first entity seen for each composite key. Later rows with the same key are
   * reported, not stored.
   */
  private Map<CompositeKey, GtfsTimeframe> byCompositeKeyMap = new HashMap<>();

  private ListMultimap<String, GtfsTimeframe> byTimeframeGroupIdMap = ArrayListMultimap.create();

  /**
   * Always marks the table PARSABLE_HEADERS_AND_ROWS. Both indices stay empty until setupIndices
   * runs.
   */
  private GtfsTimeframeTableContainer(
      GtfsTableDescriptor<GtfsTimeframe> tableDescriptor,
      CsvHeader header,
      List<GtfsTimeframe> entityList) {
    super(tableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entityList;
  }

  /**
   * Starts with an empty list and an empty header, and never builds indices, so group lookups
   * return empty lists.
   */
  public GtfsTimeframeTableContainer(
      GtfsTableDescriptor<GtfsTimeframe> tableDescriptor, TableStatus status) {
    super(tableDescriptor, status, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsTimeframe> getEntityClass() {
    return GtfsTimeframe.class;
  }

  @Override
  public String gtfsFilename() {
    return "timeframes.txt";
  }

  @Override
  public List<GtfsTimeframe> getEntities() {
    return entities;
  }

  /**
   * The only path that fills the indices. Duplicate keys are added to noticeContainer as they are
   * found.
   */
  public static GtfsTimeframeTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsTimeframe> tableDescriptor,
      CsvHeader header,
      List<GtfsTimeframe> entityList,
      NoticeContainer noticeContainer) {
    GtfsTimeframeTableContainer table =
        new GtfsTimeframeTableContainer(tableDescriptor, header, entityList);
    table.setupIndices(noticeContainer);
    return table;
  }

  /** Initializes table with given entities and new indices. */
  public static GtfsTimeframeTableContainer forEntities(
      List<GtfsTimeframe> entityList, NoticeContainer noticeContainer) {
    // Uses a new descriptor and an empty header, since the rows did not come from a parsed file.
    return forHeaderAndEntities(
        new GtfsTimeframeTableDescriptor(), CsvHeader.EMPTY, entityList, noticeContainer);
  }

  public static GtfsTimeframeTableContainer forStatus(TableStatus status) {
    return new GtfsTimeframeTableContainer(new GtfsTimeframeTableDescriptor(), status);
  }

  /**
   * An unknown id gives an empty list, never null. The list is the multimap's view of that key.
   */
  public List<GtfsTimeframe> byTimeframeGroupId(String timeframeGroupId) {
    return byTimeframeGroupIdMap.get(timeframeGroupId);
  }

  /** Multimap for indexed access by "timeframe_group_id" */
  public ListMultimap<String, GtfsTimeframe> byTimeframeGroupIdMap() {
    return byTimeframeGroupIdMap;
  }

  /**
   * Timeframes cannot be looked up by translation key, so this always returns empty.
   */
  @Override
  public Optional<GtfsTimeframe> byTranslationKey(String recordId, String recordSubId) {
    return Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * The first pass keeps the first row for each key and reports every later repeat together with
   * the first row's number. The second pass indexes every entity by group id, repeats included, so
   * byTimeframeGroupId can return duplicate-key rows.
   */
  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsTimeframe entity : this.entities) {
      // Any of the four fields may be null. Two rows missing the same fields, with the rest equal,
      // still produce equal keys and are reported as duplicates.
      CompositeKey key =
          CompositeKey.builder()
              .setTimeframeGroupId(entity.timeframeGroupId())
              .setStartTime(entity.startTime())
              .setEndTime(entity.endTime())
              .setServiceId(entity.serviceId())
              .build();
      // Equivalent to get: a missing key gives null.
      GtfsTimeframe existingEntity = byCompositeKeyMap.getOrDefault(key, null);
      if (existingEntity != null) {
        // The values shown come from the stored entity. Since the keys are equal, they match the
        // current row's values.
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                this.gtfsFilename(),
                entity.csvRowNumber(),
                existingEntity.csvRowNumber(),
                String.join(",", this.getKeyColumnNames()),
                existingEntity.timeframeGroupId()
                    + ","
                    + existingEntity.startTime()
                    + ","
                    + existingEntity.endTime()
                    + ","
                    + existingEntity.serviceId()));
      } else {
        byCompositeKeyMap.put(key, entity);
      }
    }
    for (GtfsTimeframe entity : this.entities) {
      // ArrayListMultimap keeps insertion order per key, so each group's list follows row order.
      byTimeframeGroupIdMap.put(entity.timeframeGroupId(), entity);
    }
  }

  /**
   * AutoValue equality compares all four fields, nulls included. This equality is what decides
   * whether two rows are duplicates.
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

    public static Builder builder() {
      return new AutoValue_GtfsTimeframeTableContainer_CompositeKey.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract GtfsTimeframeTableContainer.CompositeKey.Builder setTimeframeGroupId(
          @Nullable String timeframeGroupId);

      public abstract GtfsTimeframeTableContainer.CompositeKey.Builder setStartTime(
          @Nullable GtfsTime startTime);

      public abstract GtfsTimeframeTableContainer.CompositeKey.Builder setEndTime(
          @Nullable GtfsTime endTime);

      public abstract GtfsTimeframeTableContainer.CompositeKey.Builder setServiceId(
          @Nullable String serviceId);

      public abstract CompositeKey build();
    }
  }
}
