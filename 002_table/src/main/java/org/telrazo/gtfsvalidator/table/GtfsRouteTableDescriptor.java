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

/**
 * Describes the columns of routes.txt and how each field is parsed into a GtfsRoute.
 */
public final class GtfsRouteTableDescriptor extends GtfsTableDescriptor<GtfsRoute> {
  public GtfsRouteTableDescriptor() {
    // The feed needs a routes.txt file.
    setRequired(true);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsRouteTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsRoute> entities, NoticeContainer noticeContainer) {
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
  public boolean isRecommended() {
    return false;
  }

  /**
   * Empty means this file sets no per-column character limit.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }

  /**
   * route_id and route_type are the only columns whose header and value are both required. All
   * other columns are optional.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_id")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    // agency_id, route_color, route_text_color and network_id are the only columns marked as
    // cached. route_id is not.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("agency_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());

    // The free-text name and description columns are the only ones flagged as mixed case.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_short_name")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_long_name")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_desc")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_type")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_url")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_color")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_text_color")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());

    // This NON_NEGATIVE bound must match the one passed to asInteger in the route_sort_order
    // loader. The two are declared separately.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_sort_order")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
            .build());

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("continuous_pickup")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("continuous_drop_off")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("network_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());

    return builder.build();
  }

  /**
   * Each key must equal a column name from getColumns, so that its loader can be found for that
   * column.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();

    // route_id and agency_id are parsed as ids, not free text.
    builder.put(
        "route_id",
        new GtfsFieldLoader<GtfsRoute.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setRouteId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "agency_id",
        new GtfsFieldLoader<GtfsRoute.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setAgencyId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_short_name",
        new GtfsFieldLoader<GtfsRoute.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setRouteShortName(
                addToCacheIfPresent(
                    rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_long_name",
        new GtfsFieldLoader<GtfsRoute.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setRouteLongName(
                addToCacheIfPresent(
                    rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_desc",
        new GtfsFieldLoader<GtfsRoute.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setRouteDesc(
                addToCacheIfPresent(
                    rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_type",
        new GtfsFieldLoader<GtfsRoute.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsRoute.Builder builder) {
            // A number with no matching GtfsRouteType maps to UNRECOGNIZED instead of failing the
            // row. The loader's value type is Integer, so the builder receives the numeric code.
            builder.setRouteType(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsRouteType::forNumber,
                        GtfsRouteType.UNRECOGNIZED),
                    fieldCache));
          }
        });

    builder.put(
        "route_url",
        new GtfsFieldLoader<GtfsRoute.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setRouteUrl(
                addToCacheIfPresent(
                    rowParser.asUrl(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_color",
        new GtfsFieldLoader<GtfsRoute.Builder, GtfsColor>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsColor> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setRouteColor(
                addToCacheIfPresent(
                    rowParser.asColor(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_text_color",
        new GtfsFieldLoader<GtfsRoute.Builder, GtfsColor>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsColor> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setRouteTextColor(
                addToCacheIfPresent(
                    rowParser.asColor(columnIndex, columnDescriptor), fieldCache));
          }
        });

    builder.put(
        "route_sort_order",
        new GtfsFieldLoader<GtfsRoute.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsRoute.Builder builder) {
            // Negative values are rejected by the bound given here.
            builder.setRouteSortOrder(
                addToCacheIfPresent(
                    rowParser.asInteger(
                        columnIndex, columnDescriptor, RowParser.NumberBounds.NON_NEGATIVE),
                    fieldCache));
          }
        });

    builder.put(
        "continuous_pickup",
        new GtfsFieldLoader<GtfsRoute.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsRoute.Builder builder) {
            // continuous_pickup and continuous_drop_off share one enum. Unknown numbers map to
            // UNRECOGNIZED.
            builder.setContinuousPickup(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsContinuousPickupDropOff::forNumber,
                        GtfsContinuousPickupDropOff.UNRECOGNIZED),
                    fieldCache));
          }
        });

    builder.put(
        "continuous_drop_off",
        new GtfsFieldLoader<GtfsRoute.Builder, Integer>() {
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
                        columnIndex,
                        columnDescriptor,
                        GtfsContinuousPickupDropOff::forNumber,
                        GtfsContinuousPickupDropOff.UNRECOGNIZED),
                    fieldCache));
          }
        });

    builder.put(
        "network_id",
        new GtfsFieldLoader<GtfsRoute.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRoute.Builder builder) {
            builder.setNetworkId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });

    return builder.build();
  }

  /**
   * Must stay equal to GtfsRouteTableContainer.gtfsFilename(), since both name the same file.
   */
  @Override
  public String gtfsFilename() {
    return "routes.txt";
  }
}
