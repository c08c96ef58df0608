/*
 * Holds the parsed trips of the table and indexes them by trip_id, route_id, service_id, block_id
 * and shape_id. Lookup maps are filled only by forHeaderAndEntities, and forEntities also goes
 * through it; an instance from forStatus or the public constructor has an empty entity list and
 * empty indices. While indexing, a repeated trip_id sends a DuplicateKeyNotice to the given
 * NoticeContainer and keeps the first trip. byTripId returns an Optional, and the other lookups
 * return lists.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.telrazo.gtfsvalidator.notice.DuplicateKeyNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

/** Reference to the "trips.txt" table. */
public final class GtfsTripTableContainer
    extends GtfsTableContainer<GtfsTrip, GtfsTableDescriptor<GtfsTrip>> {

  /**
   * Stored as passed in and not copied; the indices reflect the list only as it was when
   * setupIndices ran.
   */
  private List<GtfsTrip> entities;
  /**
   * Unique index that holds the first trip seen for each id; the multimaps keep every trip in list
   * order.
   */
  private Map<String, GtfsTrip> byTripIdMap = new HashMap<>();
  private ListMultimap<String, GtfsTrip> byRouteIdMap = ArrayListMultimap.create();
  private ListMultimap<String, GtfsTrip> byServiceIdMap = ArrayListMultimap.create();
  private ListMultimap<String, GtfsTrip> byBlockIdMap = ArrayListMultimap.create();
  private ListMultimap<String, GtfsTrip> byShapeIdMap = ArrayListMultimap.create();

  /**
   * Does not build indices; forHeaderAndEntities runs setupIndices right after it.
   */
  private GtfsTripTableContainer(
      GtfsTableDescriptor<GtfsTrip> descriptor, CsvHeader header, List<GtfsTrip> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Leaves the entity list and all indices empty, so every lookup returns an empty result.
   */
  public GtfsTripTableContainer(
      GtfsTableDescriptor<GtfsTrip> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsTrip> getEntityClass() {
    return GtfsTrip.class;
  }

  @Override
  public String gtfsFilename() {
    return GtfsTrip.FILENAME;
  }

  @Override
  public List<GtfsTrip> getEntities() {
    return entities;
  }

  public static GtfsTripTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsTrip> descriptor,
      CsvHeader header,
      List<GtfsTrip> entities,
      NoticeContainer noticeContainer) {
    GtfsTripTableContainer table = new GtfsTripTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsTripTableContainer forEntities(
      List<GtfsTrip> entities, NoticeContainer noticeContainer) {
    // Uses a new descriptor and an empty header for a list of trips that has no CSV header.
    return forHeaderAndEntities(
        new GtfsTripTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsTripTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsTripTableContainer(new GtfsTripTableDescriptor(), tableStatus);
  }

  public Optional<GtfsTrip> byTripId(String key) {
    // A key that is not indexed gives null from getOrDefault and therefore Optional.empty().
    return Optional.ofNullable(byTripIdMap.getOrDefault(key, null));
  }

  public List<GtfsTrip> byRouteId(String key) {
    // Guava's ArrayListMultimap.get returns an empty list, not null, for a key that is not
    // present.
    return byRouteIdMap.get(key);
  }

  public ListMultimap<String, GtfsTrip> byRouteIdMap() {
    return byRouteIdMap;
  }

  public List<GtfsTrip> byServiceId(String key) {
    return byServiceIdMap.get(key);
  }

  public ListMultimap<String, GtfsTrip> byServiceIdMap() {
    return byServiceIdMap;
  }

  public List<GtfsTrip> byBlockId(String key) {
    return byBlockIdMap.get(key);
  }

  public ListMultimap<String, GtfsTrip> byBlockIdMap() {
    return byBlockIdMap;
  }

  public List<GtfsTrip> byShapeId(String key) {
    return byShapeIdMap.get(key);
  }

  public ListMultimap<String, GtfsTrip> byShapeIdMap() {
    return byShapeIdMap;
  }

  @Override
  public Optional<GtfsTrip> byTranslationKey(String recordId, String recordSubId) {
    // Looks trips up by trip_id alone; recordSubId is ignored.
    return Optional.ofNullable(byTripIdMap.getOrDefault(recordId, null));
  }

  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of(
    "trip_id"
  );

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /** Builds the lookup indices on key columns and reports duplicate trip ids. */
  private void setupIndices(NoticeContainer noticeContainer) {
    // Example: rows 5 and 9 share a trip id, so row 9 triggers a notice with old row 5 and new row
    // 9, and the map keeps row 5; trips without trip_id are skipped.
    for (GtfsTrip newEntity : entities) {
      if (!newEntity.hasTripId()) {
        continue;
      }
      GtfsTrip oldEntity = byTripIdMap.getOrDefault(newEntity.tripId(), null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                GtfsTrip.TRIP_ID_FIELD_NAME,
                newEntity.tripId()));
      } else {
        byTripIdMap.put(newEntity.tripId(), newEntity);
      }
    }
    // Indexes every trip, including those skipped above; a trip with an unset field is filed under
    // that field's default value.
    for (GtfsTrip entity : entities) {
      byRouteIdMap.put(entity.routeId(), entity);
      byServiceIdMap.put(entity.serviceId(), entity);
      byBlockIdMap.put(entity.blockId(), entity);
      byShapeIdMap.put(entity.shapeId(), entity);
    }
  }
}
