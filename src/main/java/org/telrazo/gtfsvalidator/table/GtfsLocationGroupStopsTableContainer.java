/*
 * Holds the parsed rows of location_group_stops.txt and groups them by location_group_id in a
 * multimap, because one group can list many stops. Rows are indexed only when the container is
 * built through forHeaderAndEntities or forEntities. The status-only path leaves both the list and
 * the index empty. The table reports no key columns, so no duplicate check is made and translation
 * lookups never match.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

/** Container class for all {@link GtfsLocationGroupStops} entities of a GTFS feed. */
public final class GtfsLocationGroupStopsTableContainer
    extends GtfsTableContainer<GtfsLocationGroupStops, GtfsTableDescriptor<GtfsLocationGroupStops>> {

  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of();
  private List<GtfsLocationGroupStops> entities;
  /**
   * Maps each group id to its rows in input order. A group with several stops has several values
   * under one key.
   */
  private ListMultimap<String, GtfsLocationGroupStops> byLocationGroupIdMap =
      ArrayListMultimap.create();

  private GtfsLocationGroupStopsTableContainer(
      GtfsTableDescriptor<GtfsLocationGroupStops> descriptor,
      CsvHeader header,
      List<GtfsLocationGroupStops> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  public GtfsLocationGroupStopsTableContainer(GtfsTableDescriptor<GtfsLocationGroupStops> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsLocationGroupStops> getEntityClass() {
    return GtfsLocationGroupStops.class;
  }

  @Override
  public String gtfsFilename() {
    return "location_group_stops.txt";
  }

  @Override
  public List<GtfsLocationGroupStops> getEntities() {
    return entities;
  }

  public static GtfsLocationGroupStopsTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsLocationGroupStops> descriptor,
      CsvHeader header,
      List<GtfsLocationGroupStops> entities,
      NoticeContainer noticeContainer) {
    GtfsLocationGroupStopsTableContainer table =
        new GtfsLocationGroupStopsTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsLocationGroupStopsTableContainer forEntities(
      List<GtfsLocationGroupStops> entities, NoticeContainer noticeContainer) {
    return GtfsLocationGroupStopsTableContainer.forHeaderAndEntities(
        new GtfsLocationGroupStopsTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsLocationGroupStopsTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsLocationGroupStopsTableContainer(new GtfsLocationGroupStopsTableDescriptor(), tableStatus);
  }

  public List<GtfsLocationGroupStops> byLocationGroupId(String key) {

    // Guava returns an empty list, never null, for an unknown key. The list is a live view, so
    // changing it changes the index.
    return this.byLocationGroupIdMap.get(key);
  }

  /**
   * Returns the index itself, so changes made through it are seen by byLocationGroupId.
   */
  public ListMultimap<String, GtfsLocationGroupStops> byLocationGroupIdMap() {
    return this.byLocationGroupIdMap;
  }

  @Override
  public java.util.Optional<GtfsLocationGroupStops> byTranslationKey(
      String recordId, String recordSubId) {
    // Always empty, whatever the arguments, because no key column can select a single row.
    return java.util.Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsLocationGroupStops newEntity : entities) {
      // Every row is indexed, including repeats and rows whose group id was absent, which land
      // under the default id. Nothing is written to the notice container.
      this.byLocationGroupIdMap.put(newEntity.locationGroupId(), newEntity);
    }
  }
}
