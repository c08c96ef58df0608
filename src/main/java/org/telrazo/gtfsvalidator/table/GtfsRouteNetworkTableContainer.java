/*
 * Holds the parsed rows of route_networks.txt and indexes them by route_id so that callers can
 * look up one row per route. The forHeaderAndEntities factory stores the rows and then builds the
 * index, reporting repeated route_id values as notices. forEntities does the same with a new
 * descriptor and an empty header. forStatus makes an empty container whose index stays empty, so
 * its lookups always return an empty Optional.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.telrazo.gtfsvalidator.notice.DuplicateKeyNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

/** Table container for table RouteNetworkTable. */
public final class GtfsRouteNetworkTableContainer
    extends GtfsTableContainer<GtfsRouteNetwork, GtfsTableDescriptor<GtfsRouteNetwork>> {
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("route_id");

  private List<GtfsRouteNetwork> entities;
  /**
   * Filled only by setupIndices; the first row seen for each route_id stays in the map.
   */
  private Map<String, GtfsRouteNetwork> byRouteIdMap = new HashMap<String, GtfsRouteNetwork>();

  /**
   * Does not build the index, so it is reached only through forHeaderAndEntities, which calls
   * setupIndices straight after.
   */
  private GtfsRouteNetworkTableContainer(
      GtfsTableDescriptor<GtfsRouteNetwork> tableDescriptor,
      CsvHeader header,
      List<GtfsRouteNetwork> entities) {
    super(tableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  public GtfsRouteNetworkTableContainer(
      GtfsTableDescriptor<GtfsRouteNetwork> tableDescriptor, TableStatus tableStatus) {
    super(tableDescriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<GtfsRouteNetwork>();
  }

  @Override
  public Class<GtfsRouteNetwork> getEntityClass() {
    return GtfsRouteNetwork.class;
  }

  @Override
  public String gtfsFilename() {
    return "route_networks.txt";
  }

  @Override
  public List<GtfsRouteNetwork> getEntities() {
    return entities;
  }

  public static GtfsRouteNetworkTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsRouteNetwork> tableDescriptor,
      CsvHeader header,
      List<GtfsRouteNetwork> entities,
      NoticeContainer noticeContainer) {
    GtfsRouteNetworkTableContainer tableContainer =
        new GtfsRouteNetworkTableContainer(tableDescriptor, header, entities);
    tableContainer.setupIndices(noticeContainer);
    return tableContainer;
  }

  public static GtfsRouteNetworkTableContainer forEntities(
      List<GtfsRouteNetwork> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsRouteNetworkTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsRouteNetworkTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsRouteNetworkTableContainer(new GtfsRouteNetworkTableDescriptor(), tableStatus);
  }

  /**
   * A missing id finds no entry, so getOrDefault yields null and the result is an empty Optional.
   */
  public Optional<GtfsRouteNetwork> byRouteId(String id) {
    return Optional.ofNullable(byRouteIdMap.getOrDefault(id, null));
  }

  @Override
  public Optional<GtfsRouteNetwork> byTranslationKey(String id, String unusedSubId) {
    return Optional.ofNullable(byRouteIdMap.getOrDefault(id, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsRouteNetwork entity : entities) {
      // Don't index invalid rows, which may contain some empty column values.
      if (!entity.hasRouteId()) {
        continue;
      }
      // If rows numbered 2 and 5 both have route_id R1, row 2 stays indexed, the notice records
      // both row numbers, and row 5 is skipped.
      GtfsRouteNetwork collision = byRouteIdMap.getOrDefault(entity.routeId(), null);
      if (collision != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                collision.csvRowNumber(),
                entity.csvRowNumber(),
                "route_id",
                entity.routeId()));
        continue;
      }
      byRouteIdMap.put(entity.routeId(), entity);
    }
  }
}
