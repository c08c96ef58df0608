/*
 * Declares the routes.txt schema for the table loader: thirteen columns with their header and
 * value requirements, a parser for each column that fills a GtfsRoute.Builder, and the containers
 * that hold the parsed routes. getColumns states the rules per column. getFieldLoaders turns each
 * cell into a builder field and is keyed by the same column names. createEntityBuilder supplies a
 * new builder on each call. The two container factories wrap either parsed rows, which get
 * indexed, or a failure status with no rows.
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
import org.telrazo.gtfsvalidator.type.GtfsColor;

/** Table descriptor for the routes.txt file. */
public final class GtfsRouteTableDescriptor extends GtfsTableDescriptor<GtfsRoute> {

  /**
   * Unlike route_networks.txt, routes.txt is marked required.
   */
  public GtfsRouteTableDescriptor() {
    setRequired(true);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    // The resulting container has no rows and empty indices, so all of its route lookups miss.
    return new GtfsRouteTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsRoute> entities, NoticeContainer noticeContainer) {
    // The container builds its route_id, route_type and network_id indices here and reports
    // duplicate route ids into noticeContainer.
    return GtfsRouteTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsRoute.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsRoute.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // Only route_id and route_type are required both in the header and in every row; the other
    // eleven columns are optional on both counts.
    final ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_id")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // agency_id, route_color, route_text_color and network_id are the four cached columns; the
    // free-text name and description columns are not.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("agency_id")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // Mixed case is set only on the three free-text columns: route_short_name, route_long_name and
    // route_desc.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_short_name")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_long_name")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_desc")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());
    // route_type is the second required column; its loader maps each cell to a GtfsRouteType
    // constant.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_type")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_url")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_color")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_text_color")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // The NON_NEGATIVE bound here is repeated in the route_sort_order loader, which passes its own
    // copy to asInteger, so keep the two in step when changing either.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_sort_order")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("continuous_pickup")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("continuous_drop_off")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // network_id is optional in this table but required in route_networks.txt.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("network_id")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    // The keys repeat the column names from getColumns, one loader per column. Each loader passes
    // its parsed value through addToCacheIfPresent with that column's field cache before storing
    // it on the builder.
    final ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();

    builder.put(
        "route_id",
        new GtfsFieldLoader<GtfsRoute.Builder, String>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            // Ids go through asId, the same parser used for agency_id and network_id.
            builder.setRouteId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "agency_id",
        new GtfsFieldLoader<GtfsRoute.Builder, String>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setAgencyId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_short_name",
        new GtfsFieldLoader<GtfsRoute.Builder, String>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            // Free-text columns go through asText rather than asId.
            builder.setRouteShortName(
                addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_long_name",
        new GtfsFieldLoader<GtfsRoute.Builder, String>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setRouteLongName(
                addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_desc",
        new GtfsFieldLoader<GtfsRoute.Builder, String>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setRouteDesc(
                addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_type",
        new GtfsFieldLoader<GtfsRoute.Builder, Integer>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsRoute.Builder builder) {
            // GtfsRouteType.forNumber maps 3 to BUS and returns null for an unlisted number such
            // as 9; UNRECOGNIZED is handed to asEnum alongside it.
            builder.setRouteType(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex, columnDescriptor, GtfsRouteType::forNumber, GtfsRouteType.UNRECOGNIZED),
                    fieldCache));
          }
        });

    builder.put(
        "route_url",
        new GtfsFieldLoader<GtfsRoute.Builder, String>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            // Parsed with asUrl rather than asText.
            builder.setRouteUrl(
                addToCacheIfPresent(rowParser.asUrl(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_color",
        new GtfsFieldLoader<GtfsRoute.Builder, GtfsColor>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsColor> fieldCache,
              GtfsRoute.Builder builder) {
            // Both color columns parse through asColor into GtfsColor values, so their loaders and
            // field caches are typed GtfsColor rather than String.
            builder.setRouteColor(
                addToCacheIfPresent(rowParser.asColor(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_text_color",
        new GtfsFieldLoader<GtfsRoute.Builder, GtfsColor>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsColor> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setRouteTextColor(
                addToCacheIfPresent(rowParser.asColor(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_sort_order",
        new GtfsFieldLoader<GtfsRoute.Builder, Integer>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsRoute.Builder builder) {
            // Passes NON_NEGATIVE explicitly, matching the bound set on the column descriptor.
            builder.setRouteSortOrder(
                addToCacheIfPresent(
                    rowParser.asInteger(
                        columnIndex, columnDescriptor, RowParser.NumberBounds.NON_NEGATIVE),
                    fieldCache));
          }
        });

    builder.put(
        "continuous_pickup",
        new GtfsFieldLoader<GtfsRoute.Builder, Integer>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsRoute.Builder builder) {
            // continuous_pickup and continuous_drop_off both use GtfsContinuousPickupDropOff for
            // the number mapping and for the UNRECOGNIZED fallback.
            builder.setContinuousPickup(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex, columnDescriptor, GtfsContinuousPickupDropOff::forNumber, GtfsContinuousPickupDropOff.UNRECOGNIZED),
                    fieldCache));
          }
        });

    builder.put(
        "continuous_drop_off",
        new GtfsFieldLoader<GtfsRoute.Builder, Integer>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setContinuousDropOff(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex, columnDescriptor, GtfsContinuousPickupDropOff::forNumber, GtfsContinuousPickupDropOff.UNRECOGNIZED),
                    fieldCache));
          }
        });

    builder.put(
        "network_id",
        new GtfsFieldLoader<GtfsRoute.Builder, String>(){
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            // Parsed the same way as route_id; the container later groups routes by this value in
            // byNetworkIdMap.
            builder.setNetworkId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });

    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    // GtfsRouteTableContainer returns the same name, and its duplicate-key notices cite it.
    return "routes.txt";
  }

  @Override
  public boolean isRecommended() {
    // The file is not flagged as recommended; the constructor already marks it required.
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // No per-column character limit is set for this table.
    return Optional.empty();
  }
}
