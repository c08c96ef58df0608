/*
 * Describes the two-column route_networks.txt table to the table-loading code: which columns exist
 * and how strictly they are enforced, how each cell is parsed into a GtfsRouteNetwork.Builder, and
 * which container wraps the result. getColumns states the header and value rules, and
 * getFieldLoaders parses cells into builder fields. createEntityBuilder supplies the builder. The
 * two container factories wrap either the parsed header and rows or, when the table cannot be
 * used, a status alone.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Optional;

import org.telrazo.gtfsvalidator.annotation.FieldLevelEnum;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;
import org.telrazo.gtfsvalidator.parsing.FieldCache;
import org.telrazo.gtfsvalidator.parsing.RowParser;

/** Table descriptor for the route_networks.txt file. */
public final class GtfsRouteNetworkTableDescriptor
    extends GtfsTableDescriptor<GtfsRouteNetwork> {
  /**
   * The file is marked optional, so a feed that lacks it is not flagged for that reason.
   */
  public GtfsRouteNetworkTableDescriptor() {
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsRouteNetworkTableContainer(this, tableStatus);
  }

  /**
   * Delegates to the container's own factory and passes the notice container along, so problems
   * found while indexing the rows can be reported.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsRouteNetwork> entities, NoticeContainer noticeContainer) {
    return GtfsRouteNetworkTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsRouteNetwork.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsRouteNetwork.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    final ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    // Both columns must be present in the header and must have a value in every row.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_id")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // network_id is the only cached column in this table; route_id is not cached.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("network_id")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    final ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();

    // The map keys repeat the column names from getColumns; each loader parses its cell as an id,
    // passes it through addToCacheIfPresent with that column's field cache, and stores the result
    // on the builder.
    builder.put(
        "route_id",
        new GtfsFieldLoader<GtfsRouteNetwork.Builder, String>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRouteNetwork.Builder builder) {
            builder.setRouteId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "network_id",
        new GtfsFieldLoader<GtfsRouteNetwork.Builder, String>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRouteNetwork.Builder builder) {
            builder.setNetworkId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });

    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return "route_networks.txt";
  }

  /**
   * Neither required nor recommended, so the file is fully optional.
   */
  @Override
  public boolean isRecommended() {
    return false;
  }

  /**
   * Empty means this descriptor sets no per-column character limit of its own.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
