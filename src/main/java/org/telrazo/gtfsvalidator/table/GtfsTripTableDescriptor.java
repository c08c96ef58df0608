/*
 * Describes trips.txt to the generic table loader. The file is marked required, and ten columns
 * are listed with their header, field-level, case and cache rules. Each column name maps to a
 * loader that fills a GtfsTrip.Builder: identifiers are read with asId, free text with asText and
 * three coded columns with asEnum. Each value then goes through addToCacheIfPresent with that
 * column's cache before the builder setter. Parsed rows go to
 * GtfsTripTableContainer.forHeaderAndEntities, and a status-only table gets a container built from
 * that status. The column list and loader map must use identical names, since loaders are keyed by
 * column name.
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

public final class GtfsTripTableDescriptor extends GtfsTableDescriptor<GtfsTrip> {

  /**
   * Fixed at construction: every instance marks trips.txt as required, unlike the translations
   * descriptor.
   */
  public GtfsTripTableDescriptor() {
    setRequired(true);
  }

  /**
   * Builds a container holding only this descriptor and the given status, with no header or
   * entities; parsed rows take the factory below instead.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsTripTableContainer(this, tableStatus);
  }

  /**
   * Passes header, entities and the notice container straight to the container's static factory,
   * which owns any checks made on them there.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsTrip> entities, NoticeContainer noticeContainer) {
    return GtfsTripTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  /**
   * Returns a fresh builder per call; every loader in getFieldLoaders is typed on
   * GtfsTrip.Builder, so this must stay the same builder type.
   */
  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsTrip.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsTrip.class;
  }

  /**
   * Builds a new list on each call. Only trip_id, route_id and service_id must appear in the
   * header and be filled in each row; the other seven are optional. trip_headsign and
   * trip_short_name, the two free-text fields, are the only columns marked mixed case. Caching is
   * on for route_id, service_id, block_id and shape_id, which are references that typically repeat
   * across trips, and off for trip_id and for the text and coded columns.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    return new ImmutableList.Builder<GtfsColumnDescriptor>()
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("trip_id")
                .setHeaderRequired(true)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.REQUIRED)
                .setIsMixedCase(false)
                .setIsCached(false)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("route_id")
                .setHeaderRequired(true)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.REQUIRED)
                .setIsMixedCase(false)
                .setIsCached(true)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("service_id")
                .setHeaderRequired(true)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.REQUIRED)
                .setIsMixedCase(false)
                .setIsCached(true)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("trip_headsign")
                .setHeaderRequired(false)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.OPTIONAL)
                .setIsMixedCase(true)
                .setIsCached(false)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("trip_short_name")
                .setHeaderRequired(false)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.OPTIONAL)
                .setIsMixedCase(true)
                .setIsCached(false)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("direction_id")
                .setHeaderRequired(false)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.OPTIONAL)
                .setIsMixedCase(false)
                .setIsCached(false)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("block_id")
                .setHeaderRequired(false)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.OPTIONAL)
                .setIsMixedCase(false)
                .setIsCached(true)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("shape_id")
                .setHeaderRequired(false)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.OPTIONAL)
                .setIsMixedCase(false)
                .setIsCached(true)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("wheelchair_accessible")
                .setHeaderRequired(false)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.OPTIONAL)
                .setIsMixedCase(false)
                .setIsCached(false)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("bikes_allowed")
                .setHeaderRequired(false)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.OPTIONAL)
                .setIsMixedCase(false)
                .setIsCached(false)
                .build())
        .build();
  }

  /**
   * Ten loaders, one per column, keyed by the names used in getColumns. Guava's
   * ImmutableMap.Builder.build throws on a duplicate key, so a repeated name fails when this
   * method runs. Each loader's second type parameter fixes its cache type: String for id and text
   * columns, Integer for the three coded ones.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    return new ImmutableMap.Builder<String, GtfsFieldLoader>()
        .put(
            "trip_id",
            new GtfsFieldLoader<GtfsTrip.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTrip.Builder entityBuilder) {
                // trip_id is read with asId, the same reader as route_id, service_id, block_id and
                // shape_id, though its descriptor alone among these has caching off.
                entityBuilder.setTripId(
                    addToCacheIfPresent(rowParser.asId(index, columnDescriptor), cache));
              }
            })
        .put(
            "route_id",
            new GtfsFieldLoader<GtfsTrip.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTrip.Builder entityBuilder) {
                entityBuilder.setRouteId(
                    addToCacheIfPresent(rowParser.asId(index, columnDescriptor), cache));
              }
            })
        .put(
            "service_id",
            new GtfsFieldLoader<GtfsTrip.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTrip.Builder entityBuilder) {
                entityBuilder.setServiceId(
                    addToCacheIfPresent(rowParser.asId(index, columnDescriptor), cache));
              }
            })
        .put(
            "trip_headsign",
            new GtfsFieldLoader<GtfsTrip.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTrip.Builder entityBuilder) {
                // Headsign and short name are read as text rather than ids; their descriptors are
                // the only two marked mixed case.
                entityBuilder.setTripHeadsign(
                    addToCacheIfPresent(rowParser.asText(index, columnDescriptor), cache));
              }
            })
        .put(
            "trip_short_name",
            new GtfsFieldLoader<GtfsTrip.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTrip.Builder entityBuilder) {
                entityBuilder.setTripShortName(
                    addToCacheIfPresent(rowParser.asText(index, columnDescriptor), cache));
              }
            })
        .put(
            "direction_id",
            new GtfsFieldLoader<GtfsTrip.Builder, Integer>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<Integer> cache,
                  GtfsTrip.Builder entityBuilder) {
                // direction_id is read as a coded number. asEnum receives
                // GtfsTripDirectionId::forNumber to map the integer and the UNRECOGNIZED constant
                // as its last argument. The loader's value and cache are typed Integer, not the
                // enum type.
                entityBuilder.setDirectionId(
                    addToCacheIfPresent(
                        rowParser.asEnum(
                            index,
                            columnDescriptor,
                            GtfsTripDirectionId::forNumber,
                            GtfsTripDirectionId.UNRECOGNIZED),
                        cache));
              }
            })
        .put(
            "block_id",
            new GtfsFieldLoader<GtfsTrip.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTrip.Builder entityBuilder) {
                // block_id and shape_id are ids whose descriptors have caching on, like route_id
                // and service_id.
                entityBuilder.setBlockId(
                    addToCacheIfPresent(rowParser.asId(index, columnDescriptor), cache));
              }
            })
        .put(
            "shape_id",
            new GtfsFieldLoader<GtfsTrip.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTrip.Builder entityBuilder) {
                entityBuilder.setShapeId(
                    addToCacheIfPresent(rowParser.asId(index, columnDescriptor), cache));
              }
            })
        .put(
            "wheelchair_accessible",
            new GtfsFieldLoader<GtfsTrip.Builder, Integer>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<Integer> cache,
                  GtfsTrip.Builder entityBuilder) {
                // Same asEnum pattern as direction_id, but the mapping comes from
                // GtfsWheelchairBoarding, a type whose name differs from the column's.
                entityBuilder.setWheelchairAccessible(
                    addToCacheIfPresent(
                        rowParser.asEnum(
                            index,
                            columnDescriptor,
                            GtfsWheelchairBoarding::forNumber,
                            GtfsWheelchairBoarding.UNRECOGNIZED),
                        cache));
              }
            })
        .put(
            "bikes_allowed",
            new GtfsFieldLoader<GtfsTrip.Builder, Integer>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<Integer> cache,
                  GtfsTrip.Builder entityBuilder) {
                // Same asEnum pattern, with GtfsBikesAllowed::forNumber and its UNRECOGNIZED
                // constant; value and cache are Integer.
                entityBuilder.setBikesAllowed(
                    addToCacheIfPresent(
                        rowParser.asEnum(
                            index,
                            columnDescriptor,
                            GtfsBikesAllowed::forNumber,
                            GtfsBikesAllowed.UNRECOGNIZED),
                        cache));
              }
            })
        .build();
  }

  @Override
  public String gtfsFilename() {
    // Name of the feed file whose rows this descriptor describes.
    return "trips.txt";
  }

  @Override
  public boolean isRecommended() {
    // Not recommended; whether the file is required comes separately from the constructor's
    // setRequired(true).
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // Empty means this table sets no per-column character limit of its own.
    return Optional.empty();
  }
}
