/*
 * Describes the optional shapes.txt table: five columns with their header and value requirements,
 * one loader per column, and factories for the container that holds the parsed rows. Column names
 * link the three parts. A header cell is matched to an entry of getColumns, and the loader stored
 * under the same name parses that cell into the matching GtfsShape.Builder setter.
 * createContainerForHeaderAndEntities takes the built entities, while
 * createContainerForInvalidStatus covers a table with no usable content. The descriptor keeps no
 * row state, and getColumns and getFieldLoaders build a new list or map on every call.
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

public final class GtfsShapeTableDescriptor extends GtfsTableDescriptor<GtfsShape> {

  public GtfsShapeTableDescriptor() {
    // Passing false marks shapes.txt as an optional file; isRecommended below also returns false,
    // so neither flag is set.
    setRequired(/*newValue=*/false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    // Used when the table has no usable content: the container receives only the status, with no
    // header or rows.
    return new GtfsShapeTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsShape> entities, NoticeContainer noticeContainer) {
    // Delegates to the shape container's static factory, passing this descriptor along with the
    // header, the parsed rows and the notice container.
    return GtfsShapeTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    // A new, empty builder on each call; the column loaders fill it one field at a time.
    return new GtfsShape.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsShape.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // Columns are listed as shape_id, latitude, longitude, sequence and distance. The first four
    // are required in both the header and the value, while shape_dist_traveled is optional on both
    // counts.
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.<GtfsColumnDescriptor>builder();
    // shape_id is the only column of this table that is flagged as cached.
    builder.add(GtfsColumnDescriptor.builder()
        .setColumnName("shape_id")
        .setHeaderRequired(true)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.REQUIRED)
        .setIsMixedCase(false)
        .setIsCached(true)
        .build());
    builder.add(GtfsColumnDescriptor.builder()
        .setColumnName("shape_pt_lat")
        .setHeaderRequired(true)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.REQUIRED)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());
    builder.add(GtfsColumnDescriptor.builder()
        .setColumnName("shape_pt_lon")
        .setHeaderRequired(true)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.REQUIRED)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());
    // The NON_NEGATIVE bound declared here is repeated in the shape_pt_sequence loader's asInteger
    // call, so change both together.
    builder.add(GtfsColumnDescriptor.builder()
        .setColumnName("shape_pt_sequence")
        .setHeaderRequired(true)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.REQUIRED)
        .setIsMixedCase(false)
        .setIsCached(false)
        .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
        .build());
    // Optional column: the header may omit it and a row may leave it empty, unlike the four
    // columns above.
    builder.add(GtfsColumnDescriptor.builder()
        .setColumnName("shape_dist_traveled")
        .setHeaderRequired(false)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.OPTIONAL)
        .setIsMixedCase(false)
        .setIsCached(false)
        .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
        .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    // Each key must equal a column name from getColumns. Each loader parses the cell at
    // columnIndex, passes the result through addToCacheIfPresent with that column's cache, and
    // stores what comes back on the builder.
    builder.put(
        "shape_id",
        new GtfsFieldLoader<GtfsShape.Builder, String>() {
          @Override
          public void load(RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsShape.Builder builder) {
            builder.setShapeId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor),
                    fieldCache));
          }
        });
    builder.put(
        "shape_pt_lat",
        new GtfsFieldLoader<GtfsShape.Builder, Double>() {
          @Override
          public void load(RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Double> fieldCache,
              GtfsShape.Builder builder) {
            builder.setShapePtLat(
                addToCacheIfPresent(
                    rowParser.asLatitude(columnIndex, columnDescriptor),
                    fieldCache));
          }
        });
    builder.put(
        "shape_pt_lon",
        new GtfsFieldLoader<GtfsShape.Builder, Double>() {
          @Override
          public void load(RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Double> fieldCache,
              GtfsShape.Builder builder) {
            builder.setShapePtLon(
                addToCacheIfPresent(
                    rowParser.asLongitude(columnIndex, columnDescriptor),
                    fieldCache));
          }
        });
    builder.put(
        "shape_pt_sequence",
        new GtfsFieldLoader<GtfsShape.Builder, Integer>() {
          @Override
          public void load(RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsShape.Builder builder) {
            // Parsed as an integer under the same non-negative bound that getColumns declares for
            // this column.
            builder.setShapePtSequence(
                addToCacheIfPresent(
                    rowParser.asInteger(
                        columnIndex,
                        columnDescriptor,
                        RowParser.NumberBounds.NON_NEGATIVE),
                    fieldCache));
          }
        });
    builder.put(
        "shape_dist_traveled",
        new GtfsFieldLoader<GtfsShape.Builder, Double>() {
          @Override
          public void load(RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Double> fieldCache,
              GtfsShape.Builder builder) {
            // Distance is read with asFloat under the non-negative bound also declared in
            // getColumns, and the result feeds this Double-typed loader.
            builder.setShapeDistTraveled(
                addToCacheIfPresent(
                    rowParser.asFloat(
                        columnIndex,
                        columnDescriptor,
                        RowParser.NumberBounds.NON_NEGATIVE),
                    fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return "shapes.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // No maximum character count per column is set for this table.
    return Optional.empty();
  }
}
