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

/** Container for data from GTFS routes.txt */
public final class GtfsRouteTableContainer
    extends GtfsTableContainer<GtfsRoute, GtfsTableDescriptor<GtfsRoute>> {
  /**
   * route_id alone identifies a row, so it is the only key column.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("route_id");

  private List<GtfsRoute> entities;

  private Map<String, GtfsRoute> byRouteIdMap;

  private ListMultimap<GtfsRouteType, GtfsRoute> byRouteTypeMap;

  private ListMultimap<String, GtfsRoute> byNetworkIdMap;

  @Override
  public Class<GtfsRoute> getEntityClass() {
    return GtfsRoute.class;
  }

  @Override
  public String gtfsFilename() {
    return "routes.txt";
  }

  @Override
  public List<GtfsRoute> getEntities() {
    return entities;
  }

  /**
   * Builds the indices right away. Duplicate route_id values are reported to noticeContainer
   * rather than thrown.
   */
  public static GtfsRouteTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsRoute> descriptor,
      CsvHeader header,
      List<GtfsRoute> entities,
      NoticeContainer noticeContainer) {
    GtfsRouteTableContainer table = new GtfsRouteTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsRouteTableContainer forEntities(
      List<GtfsRoute> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsRouteTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsRouteTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsRouteTableContainer(new GtfsRouteTableDescriptor(), tableStatus);
  }

  /**
   * Returns empty when no row has this id. If the id is duplicated, this returns the first row in
   * file order.
   */
  public Optional<GtfsRoute> byRouteId(String key) {
    return Optional.ofNullable(byRouteIdMap.getOrDefault(key, null));
  }

  /**
   * Returns an empty list, not null, for a type with no routes. Guava's ArrayListMultimap does
   * this.
   */
  public List<GtfsRoute> byRouteType(GtfsRouteType key) {
    return byRouteTypeMap.get(key);
  }

  public ListMultimap<GtfsRouteType, GtfsRoute> byRouteTypeMap() {
    return byRouteTypeMap;
  }

  public List<GtfsRoute> byNetworkId(String key) {
    return byNetworkIdMap.get(key);
  }

  public ListMultimap<String, GtfsRoute> byNetworkIdMap() {
    return byNetworkIdMap;
  }

  /**
   * Routes are keyed by route_id only, so recordSubId is ignored.
   */
  @Override
  public Optional<GtfsRoute> byTranslationKey(String recordId, String recordSubId) {
    return Optional.ofNullable(byRouteIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private GtfsRouteTableContainer(
      GtfsTableDescriptor<GtfsRoute> descriptor, CsvHeader header, List<GtfsRoute> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    byRouteIdMap = new HashMap<>();
    byRouteTypeMap = ArrayListMultimap.create();
    byNetworkIdMap = ArrayListMultimap.create();
    this.entities = entities;
  }

  /**
   * Used when the file could not be parsed. The table and all indices start empty.
   */
  public GtfsRouteTableContainer(
      GtfsTableDescriptor<GtfsRoute> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    byRouteIdMap = new HashMap<>();
    byRouteTypeMap = ArrayListMultimap.create();
    byNetworkIdMap = ArrayListMultimap.create();
    this.entities = new ArrayList<>();
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsRoute newEntity : entities) {
      // A row without a route_id is left out of the id index. It is still indexed by type and
      // network below.
      if (!newEntity.hasRouteId()) {
        continue;
      }
      // The first row with an id keeps its place in the index. Each later row with the same id
      // gets a notice that holds both row numbers, and is not indexed by id.
      GtfsRoute oldEntity = byRouteIdMap.getOrDefault(newEntity.routeId(), null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                newEntity.csvRowNumber(),
                oldEntity.csvRowNumber(),
                "route_id",
                newEntity.routeId()));
      } else {
        byRouteIdMap.put(newEntity.routeId(), newEntity);
      }
    }

    // Every row is indexed here, including duplicates and rows without a route_id. Each list keeps
    // file order.
    for (GtfsRoute entity : entities) {
      byRouteTypeMap.put(entity.routeType(), entity);
      byNetworkIdMap.put(entity.networkId(), entity);
    }
  }
}
