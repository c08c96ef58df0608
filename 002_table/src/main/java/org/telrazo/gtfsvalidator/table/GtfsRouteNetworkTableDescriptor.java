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

/** Table descriptor for table RouteNetworkTable. */
public final class GtfsRouteNetworkTableDescriptor extends GtfsTableDescriptor<GtfsRouteNetwork> {

  /**
   * route_networks.txt is optional, so a feed without it is not treated as missing a required
   * file.
   */
  public GtfsRouteNetworkTableDescriptor() {
    setRequired(false);
  }

  /**
   * For a file that could not be parsed; the container has no rows.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsRouteNetworkTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsRouteNetwork> entities, NoticeContainer noticeContainer) {
    return GtfsRouteNetworkTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsRouteNetwork.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsRouteNetwork.class;
  }

  /**
   * Both headers are required. Only network_id is cached, since many routes can share one network.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> columns = ImmutableList.builder();
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_id")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("network_id")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    return columns.build();
  }

  /**
   * Keys must match the column names in getColumns. ImmutableMap.Builder.build throws on a
   * repeated key.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> fieldLoaders = ImmutableMap.builder();
    fieldLoaders.put(
        "route_id",
        new GtfsFieldLoader<GtfsRouteNetwork.Builder, /*Id*/ String>() {
          @Override
          public void load(
              RowParser rowParser,
              int position,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache</*Id*/ String> cache,
              GtfsRouteNetwork.Builder builder) {
            builder.setRouteId(addToCacheIfPresent(rowParser.asId(position, columnDescriptor), cache));
          }
        });
    fieldLoaders.put(
        "network_id",
        new GtfsFieldLoader<GtfsRouteNetwork.Builder, /*Id*/ String>() {
          @Override
          public void load(
              RowParser rowParser,
              int position,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache</*Id*/ String> cache,
              GtfsRouteNetwork.Builder builder) {
            builder.setNetworkId(addToCacheIfPresent(rowParser.asId(position, columnDescriptor), cache));
          }
        });
    return fieldLoaders.build();
  }

  /**
   * Must equal GtfsRouteNetworkTableContainer.gtfsFilename, which names the same file in notices.
   */
  @Override
  public String gtfsFilename() {
    return "route_networks.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  /**
   * Empty, so no per-column character limit is set for this table.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
