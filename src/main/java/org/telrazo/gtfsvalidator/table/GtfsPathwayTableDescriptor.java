/*
 * Describes pathways.txt for the generic table loader: the file is optional and not recommended.
 * getColumns gives each column's header requirement, field level, case handling, caching and
 * number bounds. getFieldLoaders maps each column name to a loader that parses one cell with
 * RowParser, passes the value through addToCacheIfPresent with the FieldCache, and sets the
 * matching GtfsPathway.Builder field. Loaded rows reach GtfsPathwayTableContainer through
 * createContainerForHeaderAndEntities, which builds its indices. A table that could not be read
 * gets an empty container through createContainerForInvalidStatus. The number bounds appear twice,
 * once in the column descriptors and once in the loader calls, so a change to one must be matched
 * in the other.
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

/** Descriptor for GTFS pathways table. */
public final class GtfsPathwayTableDescriptor extends GtfsTableDescriptor<GtfsPathway> {

  /**
   * Marks pathways.txt as not required.
   */
  public GtfsPathwayTableDescriptor() {
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsPathwayTableContainer(this, tableStatus);
  }

  /**
   * Goes through the factory rather than a constructor so the pathway_id and stop indices are
   * built and duplicate keys are reported.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsPathway> entities, NoticeContainer noticeContainer) {
    return GtfsPathwayTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  /**
   * Returns a new, cleared builder on each call.
   */
  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsPathway.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsPathway.class;
  }

  /**
   * Columns are listed in a fixed order. The first five have a required header and REQUIRED field
   * level. The other seven are OPTIONAL with optional headers.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("pathway_id")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // from_stop_id and to_stop_id are marked cached, unlike pathway_id; their loaders pass each
    // value through addToCacheIfPresent with the FieldCache they receive.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("from_stop_id")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("to_stop_id")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("pathway_mode")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("is_bidirectional")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // length may be 0 under NON_NEGATIVE, while traversal_time and min_width use POSITIVE, which
    // excludes 0.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("length")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("traversal_time")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.POSITIVE)
            .build());
    // NON_ZERO excludes only 0, so a negative count such as -3 stays within bounds.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("stair_count")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_ZERO)
            .build());
    // No number bounds are set for max_slope, and its loader calls asFloat without bounds as well.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("max_slope")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("min_width")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.POSITIVE)
            .build());
    // signposted_as and reversed_signposted_as are the only columns marked mixed case, and both
    // are read with asText.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("signposted_as")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("reversed_signposted_as")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());
    return builder.build();
  }

  /**
   * Keys must match the column names in getColumns. Each loader reads the cell at columnIndex,
   * converts it to the loader's value type, sends it through addToCacheIfPresent and stores the
   * result on the builder.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        "pathway_id",
        new GtfsFieldLoader<GtfsPathway.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsPathway.Builder builder) {
            // asId is used for all three id columns: pathway_id, from_stop_id and to_stop_id.
            builder.setPathwayId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "from_stop_id",
        new GtfsFieldLoader<GtfsPathway.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsPathway.Builder builder) {
            builder.setFromStopId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "to_stop_id",
        new GtfsFieldLoader<GtfsPathway.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsPathway.Builder builder) {
            builder.setToStopId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "pathway_mode",
        new GtfsFieldLoader<GtfsPathway.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsPathway.Builder builder) {
            // GtfsPathwayMode::forNumber and GtfsPathwayMode.UNRECOGNIZED are handed to asEnum.
            // The loader's value type is Integer, so the number, not the enum constant, is cached
            // and stored.
            builder.setPathwayMode(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsPathwayMode::forNumber,
                        GtfsPathwayMode.UNRECOGNIZED),
                    fieldCache));
          }
        });
    builder.put(
        "is_bidirectional",
        new GtfsFieldLoader<GtfsPathway.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsPathway.Builder builder) {
            // Same pattern as pathway_mode, using GtfsPathwayIsBidirectional.
            builder.setIsBidirectional(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsPathwayIsBidirectional::forNumber,
                        GtfsPathwayIsBidirectional.UNRECOGNIZED),
                    fieldCache));
          }
        });
    builder.put(
        "length",
        new GtfsFieldLoader<GtfsPathway.Builder, Double>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Double> fieldCache,
              GtfsPathway.Builder builder) {
            // The bound here must match the NON_NEGATIVE set on the length column above.
            builder.setLength(
                addToCacheIfPresent(
                    rowParser.asFloat(
                        columnIndex, columnDescriptor, RowParser.NumberBounds.NON_NEGATIVE),
                    fieldCache));
          }
        });
    builder.put(
        "traversal_time",
        new GtfsFieldLoader<GtfsPathway.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsPathway.Builder builder) {
            // traversal_time is parsed as an integer, not a float, with the POSITIVE bound from
            // its column.
            builder.setTraversalTime(
                addToCacheIfPresent(
                    rowParser.asInteger(
                        columnIndex, columnDescriptor, RowParser.NumberBounds.POSITIVE),
                    fieldCache));
          }
        });
    builder.put(
        "stair_count",
        new GtfsFieldLoader<GtfsPathway.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsPathway.Builder builder) {
            // The bound here must match the NON_ZERO set on the stair_count column above.
            builder.setStairCount(
                addToCacheIfPresent(
                    rowParser.asInteger(columnIndex, columnDescriptor, RowParser.NumberBounds.NON_ZERO),
                    fieldCache));
          }
        });
    builder.put(
        "max_slope",
        new GtfsFieldLoader<GtfsPathway.Builder, Double>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Double> fieldCache,
              GtfsPathway.Builder builder) {
            // The two-argument asFloat is called, with no bound, matching the column descriptor.
            builder.setMaxSlope(
                addToCacheIfPresent(rowParser.asFloat(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "min_width",
        new GtfsFieldLoader<GtfsPathway.Builder, Double>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Double> fieldCache,
              GtfsPathway.Builder builder) {
            // The bound here must match the POSITIVE set on the min_width column above.
            builder.setMinWidth(
                addToCacheIfPresent(
                    rowParser.asFloat(
                        columnIndex, columnDescriptor, RowParser.NumberBounds.POSITIVE),
                    fieldCache));
          }
        });
    builder.put(
        "signposted_as",
        new GtfsFieldLoader<GtfsPathway.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsPathway.Builder builder) {
            builder.setSignpostedAs(
                addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "reversed_signposted_as",
        new GtfsFieldLoader<GtfsPathway.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsPathway.Builder builder) {
            builder.setReversedSignpostedAs(
                addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  /**
   * The same name as GtfsPathwayTableContainer.gtfsFilename; the two must stay equal.
   */
  @Override
  public String gtfsFilename() {
    return "pathways.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  /**
   * No per-column character limit is given for this table.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
