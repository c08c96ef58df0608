/*
 * Holds the parsed routes.txt rows and three lookup indices over them: unique routes by route_id,
 * and lists of routes by route_type and by network_id. Containers made through
 * forHeaderAndEntities or forEntities build the indices once and report duplicate route ids to the
 * notice container. Containers made from a bare status hold an empty list and empty indices, so
 * every lookup misses. The indices are not rebuilt if the entity list changes later.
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

/** Container class for routes.txt records. */
public final class GtfsRouteTableContainer
    extends GtfsTableContainer<GtfsRoute, GtfsTableDescriptor<GtfsRoute>> {
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("route_id");

  /**
   * This is the same list object the caller passed to the factory, and getEntities hands it back
   * without copying.
   */
  private List<GtfsRoute> entities;
  private Map<String, GtfsRoute> byRouteIdMap = new HashMap<>();
  private ListMultimap<GtfsRouteType, GtfsRoute> byRouteTypeMap = ArrayListMultimap.create();
  private ListMultimap<String, GtfsRoute> byNetworkIdMap = ArrayListMultimap.create();

  /**
   * Leaves the indices empty; forHeaderAndEntities calls setupIndices right after this.
   */
  private GtfsRouteTableContainer(
      GtfsTableDescriptor<GtfsRoute> descriptor,
      CsvHeader header,
      List<GtfsRoute> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  public GtfsRouteTableContainer(
      GtfsTableDescriptor<GtfsRoute> descriptor,
      TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<GtfsRoute>();
  }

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

  public static GtfsRouteTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsRoute> descriptor,
      CsvHeader header,
      List<GtfsRoute> entities,
      NoticeContainer noticeContainer) {
    final GtfsRouteTableContainer table = new GtfsRouteTableContainer(descriptor, header, entities);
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
   * An id that is missing or was never indexed yields an empty Optional rather than null.
   */
  public Optional<GtfsRoute> byRouteId(String key) {
    return Optional.ofNullable(byRouteIdMap.getOrDefault(key, null));
  }

  /**
   * ArrayListMultimap returns an empty list, not null, for a type with no routes.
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
   * Routes are keyed by route_id alone, so only recordId is used and recordSubId is ignored.
   */
  @Override
  public Optional<GtfsRoute> byTranslationKey(String recordId, String recordSubId) {
    return Optional.ofNullable(byRouteIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsRoute newEntity : entities) {
      // Rows without a route_id are left out of the id index but are still indexed by type and
      // network in the second loop.
      if (!newEntity.hasRouteId()) {
    	continue;
      }
      GtfsRoute oldEntity = byRouteIdMap.getOrDefault(newEntity.routeId(), null);
      // The first row with a given id wins: if rows 2 and 5 both carry R1, the map keeps row 2 and
      // the notice cites rows 2 and 5.
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "route_id",
                newEntity.routeId()));
      } else {
        byRouteIdMap.put(newEntity.routeId(), newEntity);
      }
    }
	// This pass indexes every entity, including duplicates that were kept out of byRouteIdMap.
	for (GtfsRoute entity : entities) {
	  byRouteTypeMap.put(entity.routeType(), entity);
	  byNetworkIdMap.put(entity.networkId(), entity);
    }
  }
}
