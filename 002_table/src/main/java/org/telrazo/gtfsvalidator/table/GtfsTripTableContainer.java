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

/**
 * Holds the parsed trips.txt rows and lookup indices keyed by trip_id, route_id, service_id,
 * block_id and shape_id.
 */
public final class GtfsTripTableContainer
    extends GtfsTableContainer<GtfsTrip, GtfsTableDescriptor<GtfsTrip>> {

  private List<GtfsTrip> entities;

  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("trip_id");
  /**
   * Keeps one trip per trip_id, the first row seen. The multimaps below keep every row, in file
   * order per key.
   */
  private Map<String, GtfsTrip> byTripIdMap = new HashMap<>();
  private ListMultimap<String, GtfsTrip> byRouteIdMap = ArrayListMultimap.create();
  private ListMultimap<String, GtfsTrip> byServiceIdMap = ArrayListMultimap.create();
  private ListMultimap<String, GtfsTrip> byBlockIdMap = ArrayListMultimap.create();
  private ListMultimap<String, GtfsTrip> byShapeIdMap = ArrayListMultimap.create();

  /**
   * Only forHeaderAndEntities calls this. The indices stay empty until setupIndices runs.
   */
  private GtfsTripTableContainer(
      GtfsTableDescriptor<GtfsTrip> tableDescriptor, CsvHeader header, List<GtfsTrip> entities) {
    super(tableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  public GtfsTripTableContainer(
      GtfsTableDescriptor<GtfsTrip> tableDescriptor, TableStatus tableStatus) {
    super(tableDescriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsTrip> getEntityClass() {
    return GtfsTrip.class;
  }

  @Override
  public String gtfsFilename() {
    return "trips.txt";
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
    // This must run before the container is returned, because every by* lookup reads the maps
    // filled here.
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsTripTableContainer forEntities(
      List<GtfsTrip> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsTripTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsTripTableContainer forStatus(TableStatus status) {
    return new GtfsTripTableContainer(new GtfsTripTableDescriptor(), status);
  }

  /**
   * Empty when no row has this trip_id. For a duplicated trip_id it holds the first row.
   */
  public Optional<GtfsTrip> byTripId(String key) {
    return Optional.ofNullable(byTripIdMap.getOrDefault(key, null));
  }

  /**
   * Never null, since a key with no trips gives an empty list. The list is a live view of the
   * multimap, so changing it changes the index.
   */
  public List<GtfsTrip> byRouteId(String key) {
    return byRouteIdMap.get(key);
  }

  /**
   * Returns the index itself, not a copy.
   */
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

  /**
   * recordSubId is ignored. A trip is matched by record_id against trip_id alone.
   */
  @Override
  public Optional<GtfsTrip> byTranslationKey(String recordId, String recordSubId) {
    return Optional.ofNullable(byTripIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsTrip newEntity : entities) {
      if (!newEntity.hasTripId()) {
        continue;
      }
      GtfsTrip oldEntity = byTripIdMap.getOrDefault(newEntity.tripId(), null);
      // For a duplicate, the later row is reported with both row numbers and the first row stays
      // indexed. If rows 2 and 5 share t1, the notice names 5 and 2, and byTripId("t1") returns
      // the trip from row 2.
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                newEntity.csvRowNumber(),
                oldEntity.csvRowNumber(),
                "trip_id",
                newEntity.tripId()));
        continue;
      }
      byTripIdMap.put(newEntity.tripId(), newEntity);
    }

    // This indexes every row, including duplicates and rows without trip_id. So byRouteId and the
    // other lookups can return trips that byTripId does not.
    for (GtfsTrip entity : entities) {
      byRouteIdMap.put(entity.routeId(), entity);
      byServiceIdMap.put(entity.serviceId(), entity);
      byBlockIdMap.put(entity.blockId(), entity);
      byShapeIdMap.put(entity.shapeId(), entity);
    }
  }
}
