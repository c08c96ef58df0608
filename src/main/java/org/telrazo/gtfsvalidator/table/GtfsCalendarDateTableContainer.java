/*
 * Holds the parsed rows of calendar_dates.txt and builds two lookups over them. One is a hash map
 * from the pair (service_id, date) to the first row carrying that pair. The other is a multimap
 * from service_id to every row with that id, kept in list order. Only forHeaderAndEntities (and
 * forEntities through it) calls setupIndices, so containers from either constructor alone, or from
 * forStatus, have empty lookups. byTranslationKey answers queries from the composite map.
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
import org.telrazo.gtfsvalidator.type.GtfsDate;

/**
 * Table container for `calendar_dates.txt` that also maintains a set of indexes over the entities.
 */
public final class GtfsCalendarDateTableContainer
    extends GtfsTableContainer<GtfsCalendarDate, GtfsTableDescriptor<GtfsCalendarDate>> {

  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("service_id", "date");

  /** Constructs a table container for a GTFS table instance. */
  private GtfsCalendarDateTableContainer(
      GtfsTableDescriptor<GtfsCalendarDate> gtfsTableDescriptor,
      CsvHeader header,
      List<GtfsCalendarDate> entities) {
    // The status is fixed to PARSABLE_HEADERS_AND_ROWS, and the lookups stay empty until
    // setupIndices runs.
    super(gtfsTableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /** Constructs a table container for a GTFS table with invalid status. */
  public GtfsCalendarDateTableContainer(
      GtfsTableDescriptor<GtfsCalendarDate> gtfsTableDescriptor, TableStatus status) {
    // Used for tables that failed to load: it has an empty header and a fresh empty list, and no
    // lookups are ever built.
    super(gtfsTableDescriptor, status, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsCalendarDate> getEntityClass() {
    return GtfsCalendarDate.class;
  }

  @Override
  public String gtfsFilename() {
    return "calendar_dates.txt";
  }

  @Override
  public List<GtfsCalendarDate> getEntities() {
    return entities;
  }

  /**
   * Construction and indexing are split so that duplicate-key notices go to the caller's
   * NoticeContainer; the container is returned only after both lookups are filled.
   */
  public static GtfsCalendarDateTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsCalendarDate> gtfsTableDescriptor,
      CsvHeader header,
      List<GtfsCalendarDate> entities,
      NoticeContainer noticeContainer) {
    GtfsCalendarDateTableContainer table =
        new GtfsCalendarDateTableContainer(gtfsTableDescriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsCalendarDateTableContainer forEntities(
      List<GtfsCalendarDate> entities, NoticeContainer noticeContainer) {
    // Uses a new default descriptor and an empty header, for rows that did not come from a parsed
    // file.
    return forHeaderAndEntities(
        new GtfsCalendarDateTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsCalendarDateTableContainer forStatus(TableStatus status) {
    return new GtfsCalendarDateTableContainer(new GtfsCalendarDateTableDescriptor(), status);
  }

  // Secondary indexes.
  @AutoValue
  public abstract static class CompositeKey {
    /**
     * AutoValue derives equals and hashCode from both fields, so two keys with the same service id
     * and equal dates hit the same HashMap entry; the fields are nullable, so rows missing either
     * value still get a key.
     */
    @Nullable
    public abstract String serviceId();

    @Nullable
    public abstract GtfsDate date();

    public static Builder builder() {
      return new AutoValue_GtfsCalendarDateTableContainer_CompositeKey.Builder();
    }

    /** Builder for an inner class. */
    @AutoValue.Builder
    public abstract static class Builder {
      public abstract CompositeKey.Builder setServiceId(@Nullable String serviceId);
      public abstract CompositeKey.Builder setDate(@Nullable GtfsDate date);

      public abstract CompositeKey build();
    }
  }

  private List<GtfsCalendarDate> entities;
  /**
   * Holds only the first row seen for each (service_id, date) pair; later rows with the same pair
   * are reported, not stored.
   */
  private Map<CompositeKey, GtfsCalendarDate> byCompositeKeyMap = new HashMap<>();
  /**
   * Unlike the composite map, this keeps every row, duplicates included.
   */
  private ListMultimap<String, GtfsCalendarDate> byServiceIdMap = ArrayListMultimap.create();

  /**
   * Guava's ArrayListMultimap returns an empty list, not null, for an unknown id, and the list is
   * a live view of the multimap.
   */
  public List<GtfsCalendarDate> byServiceId(String key) {
    return byServiceIdMap.get(key);
  }

  public ListMultimap<String, GtfsCalendarDate> byServiceIdMap() {
    return byServiceIdMap;
  }
  @Override
  public Optional<GtfsCalendarDate> byTranslationKey(String recordId, String recordSubId) {
    // Null or empty key parts are replaced before building the key, so the builder never gets
    // null. A NumberFormatException while parsing recordSubId gives an empty result, as does a
    // key with no entry.
    try {
      return Optional.ofNullable(byCompositeKeyMap.getOrDefault(
              CompositeKey.builder()
                .setServiceId(Strings.isNullOrEmpty(recordId) ? "" : recordId)
                .setDate(Strings.isNullOrEmpty(recordSubId) ? GtfsDate.fromEpochDay(0) : GtfsDate.fromString(recordSubId))
                .build(), null));
    } catch (NumberFormatException ex) {
      return Optional.empty();
    }
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() { return KEY_COLUMN_NAMES; }

  /** Indexes entities. */
  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsCalendarDate newEntity : entities) {
      CompositeKey key =
          CompositeKey.builder()
                .setServiceId(newEntity.serviceId())
                .setDate(newEntity.date())
                .build();
      // The first occurrence wins. For example, if CSV rows 2 and 5 share a pair, the notice names
      // rows 2 and 5 with the values of row 2, and the map keeps row 2.
      GtfsCalendarDate oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                      String.format("%s,%s", KEY_COLUMN_NAMES.get(0), KEY_COLUMN_NAMES.get(1)),
                      String.format("%s,%s", oldEntity.serviceId(), oldEntity.date())));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }

    // This separate pass indexes all entities, so in the example above byServiceId returns both
    // row 2 and row 5.
    for (GtfsCalendarDate entity : entities) {
      byServiceIdMap.put(entity.serviceId(), entity);
    }
  }
}
