/*
 * Holds the parsed rows of stop_times.txt and builds three indices over them. The first is a map
 * from each trip_id and stop_sequence pair to the first row that holds it. The second lists each
 * trip's rows sorted by stop sequence, and the third lists each stop id's rows in file order.
 * forHeaderAndEntities creates the container and runs setupIndices once; forEntities does the same
 * with a new descriptor and an empty header, while forStatus and the public constructor leave
 * everything empty. byTranslationKey turns text ids into a composite key for lookup, and the
 * byTripId and byStopId methods expose the lists.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.auto.value.AutoValue;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.notice.DuplicateKeyNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

public final class GtfsStopTimeTableContainer extends GtfsTableContainer<GtfsStopTime,GtfsTableDescriptor<GtfsStopTime>> {

  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of(
      "trip_id",
      "stop_sequence");

  /**
   * AutoValue equality over the trip id and an int sequence. Because the sequence is a primitive
   * it cannot be missing, and it must be set before build.
   */
  @AutoValue
  public abstract static class CompositeKey {
    @Nullable public abstract String tripId();

    public abstract int stopSequence();

    public static CompositeKey.Builder builder() {
      return new AutoValue_GtfsStopTimeTableContainer_CompositeKey.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract CompositeKey.Builder setTripId(@Nullable String newTripId);

      public abstract CompositeKey.Builder setStopSequence(int newStopSequence);

      public abstract CompositeKey build();
    }
  }

  private List<GtfsStopTime> entities;

  /**
   * Holds only the first row for each key; later repeats are reported, not stored.
   */
  private Map<CompositeKey, GtfsStopTime> byCompositeKeyMap = new HashMap<>();

  /**
   * Lists every row, duplicates included, and each trip's list is sorted by stop_sequence once
   * setupIndices finishes.
   */
  private ListMultimap<String, GtfsStopTime> byTripIdMap = ArrayListMultimap.create();

  /**
   * Also lists every row, but in file order and unsorted.
   */
  private ListMultimap<String, GtfsStopTime> byStopIdMap = ArrayListMultimap.create();

  private GtfsStopTimeTableContainer(GtfsTableDescriptor<GtfsStopTime> descriptor,
      CsvHeader header,
      List<GtfsStopTime> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    // The rows list is kept as given, not copied.
    this.entities = entities;
  }

  public GtfsStopTimeTableContainer(GtfsTableDescriptor<GtfsStopTime> descriptor,
      TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsStopTime> getEntityClass() {
    return GtfsStopTime.class;
  }

  @Override
  public String gtfsFilename() { return "stop_times.txt"; }

  @Override
  public List<GtfsStopTime> getEntities() {
    return entities;
  }

  public static GtfsStopTimeTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsStopTime> descriptor,
      CsvHeader header,
      List<GtfsStopTime> entities,
      NoticeContainer noticeContainer) {
    GtfsStopTimeTableContainer table = new GtfsStopTimeTableContainer(descriptor, header,
        entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsStopTimeTableContainer forEntities(
      List<GtfsStopTime> entities,
      NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsStopTimeTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsStopTimeTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsStopTimeTableContainer(new GtfsStopTimeTableDescriptor(), tableStatus);
  }

  public List<GtfsStopTime> byTripId(String key) {
    // A trip id with no rows gives an empty list rather than null, as with any Guava ListMultimap,
    // and the list is a live view of the index.
    return byTripIdMap.get(key);
  }

  /**
   * Returns the index itself, so any change made through it alters the container's lookups.
   */
  public ListMultimap<String, GtfsStopTime> byTripIdMap() {
    return byTripIdMap;
  }

  public List<GtfsStopTime> byStopId(String key) {
    return byStopIdMap.get(key);
  }

  public ListMultimap<String, GtfsStopTime> byStopIdMap() {
    return byStopIdMap;
  }

  @Override
  public Optional<GtfsStopTime> byTranslationKey(String recordId, String recordSubId) {
    try {
      // A null or empty id becomes an empty trip id and sequence 0. Example: (t1, 3) looks up key
      // t1,3, and (t1, null) looks up t1,0. (t1, x) throws while parsing and is caught below.
      return Optional.ofNullable(
          byCompositeKeyMap.getOrDefault(
              CompositeKey.builder()
                  .setTripId(Strings.isNullOrEmpty(recordId) ? "" : recordId)
                  .setStopSequence(Strings.isNullOrEmpty(recordSubId) ? 0 : Integer.parseInt(recordSubId))
                  .build(),
              null));
    } catch (NumberFormatException ex) {
      // A sub id that is not an integer gives no match rather than an error.
      return Optional.empty();
    }
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  // The first entity with a given key is indexed; later ones are reported as duplicates.
  // Stop times of each trip are sorted by stop_sequence.
  private void setupIndices(NoticeContainer noticeContainer) {
    // Example: two rows for trip t1 at sequence 4, on rows 7 and 9, keep row 7 in this map. They
    // also add a notice naming rows 7 and 9 with key value t1,4.
    for (GtfsStopTime newEntity : entities) {
      CompositeKey key = CompositeKey.builder()
          .setTripId(newEntity.tripId())
          .setStopSequence(newEntity.stopSequence())
          .build();
      GtfsStopTime oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "trip_id,stop_sequence",
                (oldEntity.tripId() + "," + oldEntity.stopSequence())));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }

    // A second pass adds every row, duplicates included, to the trip and stop lists.
    for (GtfsStopTime entity : entities) {
      byTripIdMap.put(entity.tripId(), entity);
      byStopIdMap.put(entity.stopId(), entity);
    }
    // The asMap values are the multimap's own lists, so sorting them reorders the index in place.
    // List.sort is stable, so equal sequences keep file order. Example: trip t1 with sequences 5,
    // 1, 3 ends as 1, 3, 5.
    for (List<GtfsStopTime> entityList : Multimaps.asMap(byTripIdMap).values()) {
      entityList.sort((entity1, entity2) -> Integer.compare(entity1.stopSequence(), entity2.stopSequence()));
    }
  }
}
