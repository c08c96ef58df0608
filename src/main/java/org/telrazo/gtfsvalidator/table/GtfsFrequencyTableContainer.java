/*
 * Holds parsed frequencies.txt rows and builds two lookups over them. One maps a (trip_id,
 * start_time) key to the first row with that key. The other maps each trip_id to all its rows in
 * input order. forHeaderAndEntities builds both once and adds a DuplicateKeyNotice for every later
 * row repeating a key. The status-only constructor never builds them, so its lookups stay empty.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.auto.value.AutoValue;
import com.google.common.base.Strings;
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

/** Contains all frequencies.txt entities and indexes them by key. */
public final class GtfsFrequencyTableContainer
    extends GtfsTableContainer<GtfsFrequency, GtfsTableDescriptor<GtfsFrequency>> {
  /**
   * These names, joined as "trip_id,start_time", label the key in duplicate-key notices.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of(
      "trip_id" ,
      "start_time"
  );

  /**
   * The list passed to the private constructor is stored as given, and getEntities returns that
   * same reference.
   */
  private List<GtfsFrequency> entities;
  /**
   * Holds only the first row per key; later rows with an equal key are reported and left out.
   */
  private Map<CompositeKey, GtfsFrequency> byCompositeKeyMap = new HashMap<>();
  private ListMultimap<String, GtfsFrequency> byTripIdMap = ArrayListMultimap.create();

  private GtfsFrequencyTableContainer(
      GtfsTableDescriptor<GtfsFrequency> tableDescriptor,
      CsvHeader header,
      List<GtfsFrequency> entities) {
    super(tableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Skips setupIndices, so for a container built from a status alone, byTripId and
   * byTranslationKey find nothing.
   */
  public GtfsFrequencyTableContainer(GtfsTableDescriptor<GtfsFrequency> tableDescriptor, TableStatus tableStatus) {
    super(tableDescriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsFrequency> getEntityClass() {
    return GtfsFrequency.class;
  }

  @Override
  public String gtfsFilename() {
    return "frequencies.txt";
  }

  @Override
  public List<GtfsFrequency> getEntities() {
    return entities;
  }

  /**
   * Indices must be built here right after construction, because the private constructor leaves
   * both maps empty.
   */
  public static GtfsFrequencyTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsFrequency> tableDescriptor,
      CsvHeader header,
      List<GtfsFrequency> entities,
      NoticeContainer noticeContainer) {
    GtfsFrequencyTableContainer table =
        new GtfsFrequencyTableContainer(tableDescriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  /**
   * Uses a new descriptor and an empty header, so the container has no column information from a
   * real file.
   */
  public static GtfsFrequencyTableContainer forEntities(
      List<GtfsFrequency> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsFrequencyTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsFrequencyTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsFrequencyTableContainer(new GtfsFrequencyTableDescriptor(), tableStatus);
  }

  /**
   * ArrayListMultimap.get returns an empty list, never null, for an unknown trip_id.
   */
  public List<GtfsFrequency> byTripId(String key) {
    return byTripIdMap.get(key);
  }

  public ListMultimap<String, GtfsFrequency> byTripIdMap() {
    return byTripIdMap;
  }

  /**
   * A null or empty recordId becomes "" and a null or empty recordSubId becomes time zero. For
   * example, ("T1", "") looks up (T1, 0 seconds). If GtfsTime.fromString throws
   * NumberFormatException, the lookup returns empty instead of failing.
   */
  @Override
  public Optional<GtfsFrequency> byTranslationKey(String recordId, String recordSubId) {
    try {
      return Optional.ofNullable(
          byCompositeKeyMap.getOrDefault(
              CompositeKey.builder()
                  .setTripId(Strings.isNullOrEmpty(recordId) ? "" : recordId)
                  .setStartTime(
                      Strings.isNullOrEmpty(recordSubId)
                          ? GtfsTime.fromSecondsSinceMidnight(0)
                          : GtfsTime.fromString(recordSubId))
                  .build(),
              null));
    } catch (NumberFormatException e) {
      return Optional.empty();
    }
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsFrequency newEntity : entities) {
      CompositeKey key =
          CompositeKey.builder()
              .setTripId(newEntity.tripId())
              .setStartTime(newEntity.startTime())
              .build();

      // With rows 3 and 7 both keyed (T1, 08:00:00), the notice cites rows 3 and 7 with the first
      // row's values, and the map keeps row 3.
      GtfsFrequency oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                String.join(",", GtfsFrequencyTableContainer.KEY_COLUMN_NAMES),
                oldEntity.tripId() + "," + oldEntity.startTime()));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }
    // Runs over every entity, duplicates included, so byTripId can return more rows than the
    // composite map holds for that trip.
    for (GtfsFrequency entity : entities) {
      byTripIdMap.put(entity.tripId(), entity);
    }
  }

  /** Auto value class for composite key of gtfs_frequency entity. */
  @AutoValue
  public abstract static class CompositeKey {

    /**
     * Both parts are nullable, so rows lacking trip_id or start_time still form keys; two rows
     * with the same missing parts count as duplicates.
     */
    @Nullable
    public abstract String tripId();

    @Nullable
    public abstract GtfsTime startTime();

    public static Builder builder() {
      return new AutoValue_GtfsFrequencyTableContainer_CompositeKey.Builder();
    }

    /** Auto value builder class for composite key of gtfs_frequency entity. */
    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setTripId(@Nullable String value);

      public abstract Builder setStartTime(@Nullable GtfsTime value);

      public abstract CompositeKey build();
    }
  }
}
