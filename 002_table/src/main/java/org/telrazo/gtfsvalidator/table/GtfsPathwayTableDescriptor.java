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
import org.telrazo.gtfsvalidator.parsing.RowParser.NumberBounds;

/** Table descriptor for table PathwayTable. */
public final class GtfsPathwayTableDescriptor extends GtfsTableDescriptor<GtfsPathway> {

  /**
   * pathways.txt is optional, so a feed without it is not treated as missing a required file.
   */
  public GtfsPathwayTableDescriptor() {
    setRequired(false);
  }

  /**
   * For a file that could not be parsed; the container has no rows.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsPathwayTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsPathway> entities, NoticeContainer noticeContainer) {
    return GtfsPathwayTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsPathway.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsPathway.class;
  }

  /**
   * Columns whose header is required are the five with field level REQUIRED. The number bounds set
   * here are repeated in the matching loaders below, so change both together. Only from_stop_id
   * and to_stop_id are cached; these are the ids that the container groups rows by. The two
   * signposted columns are mixed-case text.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> columns = ImmutableList.builder();
    columns.add(GtfsColumnDescriptor.builder().setColumnName("pathway_id").setHeaderRequired(true).setHeaderRecommended(false).setFieldLevel(FieldLevelEnum.REQUIRED).setIsMixedCase(false).setIsCached(false).build());
    columns.add(GtfsColumnDescriptor.builder().setColumnName("from_stop_id").setHeaderRequired(true).setHeaderRecommended(false).setFieldLevel(FieldLevelEnum.REQUIRED).setIsMixedCase(false).setIsCached(true).build());
    columns.add(GtfsColumnDescriptor.builder().setColumnName("to_stop_id").setHeaderRequired(true).setHeaderRecommended(false).setFieldLevel(FieldLevelEnum.REQUIRED).setIsMixedCase(false).setIsCached(true).build());
    columns.add(GtfsColumnDescriptor.builder().setColumnName("pathway_mode").setHeaderRequired(true).setHeaderRecommended(false).setFieldLevel(FieldLevelEnum.REQUIRED).setIsMixedCase(false).setIsCached(false).build());
    columns.add(GtfsColumnDescriptor.builder().setColumnName("is_bidirectional").setHeaderRequired(true).setHeaderRecommended(false).setFieldLevel(FieldLevelEnum.REQUIRED).setIsMixedCase(false).setIsCached(false).build());
    columns.add(GtfsColumnDescriptor.builder().setColumnName("length").setHeaderRequired(false).setHeaderRecommended(false).setFieldLevel(FieldLevelEnum.OPTIONAL).setIsMixedCase(false).setIsCached(false).setNumberBounds(NumberBounds.NON_NEGATIVE).build());
    columns.add(GtfsColumnDescriptor.builder().setColumnName("traversal_time").setHeaderRequired(false).setHeaderRecommended(false).setFieldLevel(FieldLevelEnum.OPTIONAL).setIsMixedCase(false).setIsCached(false).setNumberBounds(NumberBounds.POSITIVE).build());
    columns.add(GtfsColumnDescriptor.builder().setColumnName("stair_count").setHeaderRequired(false).setHeaderRecommended(false).setFieldLevel(FieldLevelEnum.OPTIONAL).setIsMixedCase(false).setIsCached(false).setNumberBounds(NumberBounds.NON_ZERO).build());
    columns.add(GtfsColumnDescriptor.builder().setColumnName("max_slope").setHeaderRequired(false).setHeaderRecommended(false).setFieldLevel(FieldLevelEnum.OPTIONAL).setIsMixedCase(false).setIsCached(false).build());
    columns.add(GtfsColumnDescriptor.builder().setColumnName("min_width").setHeaderRequired(false).setHeaderRecommended(false).setFieldLevel(FieldLevelEnum.OPTIONAL).setIsMixedCase(false).setIsCached(false).setNumberBounds(NumberBounds.POSITIVE).build());
    columns.add(GtfsColumnDescriptor.builder().setColumnName("signposted_as").setHeaderRequired(false).setHeaderRecommended(false).setFieldLevel(FieldLevelEnum.OPTIONAL).setIsMixedCase(true).setIsCached(false).build());
    columns.add(GtfsColumnDescriptor.builder().setColumnName("reversed_signposted_as").setHeaderRequired(false).setHeaderRecommended(false).setFieldLevel(FieldLevelEnum.OPTIONAL).setIsMixedCase(true).setIsCached(false).build());
    return columns.build();
  }

  /**
   * Keys must match the column names in getColumns. ImmutableMap.Builder.build throws on a
   * repeated key, so a column can have only one loader.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> fieldLoaders = ImmutableMap.builder();
    fieldLoaders.put("pathway_id", new GtfsFieldLoader<GtfsPathway.Builder, /*Id*/ String>() {
        @Override
        public void load(RowParser rowParser, int position, GtfsColumnDescriptor columnDescriptor,
            FieldCache</*Id*/ String> cache, GtfsPathway.Builder builder) {
          builder.setPathwayId(
              addToCacheIfPresent(rowParser.asId(position, columnDescriptor), cache));
        }
      });
    fieldLoaders.put("from_stop_id", new GtfsFieldLoader<GtfsPathway.Builder, /*Id*/ String>() {
        @Override
        public void load(RowParser rowParser, int position, GtfsColumnDescriptor columnDescriptor,
            FieldCache</*Id*/ String> cache, GtfsPathway.Builder builder) {
          builder.setFromStopId(
              addToCacheIfPresent(rowParser.asId(position, columnDescriptor), cache));
        }
      });
    fieldLoaders.put("to_stop_id", new GtfsFieldLoader<GtfsPathway.Builder, /*Id*/ String>() {
        @Override
        public void load(RowParser rowParser, int position, GtfsColumnDescriptor columnDescriptor,
            FieldCache</*Id*/ String> cache, GtfsPathway.Builder builder) {
          builder.setToStopId(
              addToCacheIfPresent(rowParser.asId(position, columnDescriptor), cache));
        }
      });
    // UNRECOGNIZED is passed for codes that forNumber does not map, so an unknown mode gives a
    // value instead of no value.
    fieldLoaders.put("pathway_mode", new GtfsFieldLoader<GtfsPathway.Builder, /*Enum*/ Integer>() {
        @Override
        public void load(RowParser rowParser, int position, GtfsColumnDescriptor columnDescriptor,
            FieldCache</*Enum*/ Integer> cache, GtfsPathway.Builder builder) {
          builder.setPathwayMode(
              addToCacheIfPresent(rowParser.asEnum(position, columnDescriptor, GtfsPathwayMode::forNumber, GtfsPathwayMode.UNRECOGNIZED), cache));
        }
      });
    // Same handling as pathway_mode: codes that forNumber does not map become UNRECOGNIZED.
    fieldLoaders.put("is_bidirectional", new GtfsFieldLoader<GtfsPathway.Builder, /*Enum*/ Integer>() {
        @Override
        public void load(RowParser rowParser, int position, GtfsColumnDescriptor columnDescriptor,
            FieldCache</*Enum*/ Integer> cache, GtfsPathway.Builder builder) {
          builder.setIsBidirectional(
              addToCacheIfPresent(rowParser.asEnum(position, columnDescriptor, GtfsPathwayIsBidirectional::forNumber, GtfsPathwayIsBidirectional.UNRECOGNIZED), cache));
        }
      });
    // NON_NEGATIVE matches the column bound: a length of 0 is accepted and -1 is not.
    fieldLoaders.put("length", new GtfsFieldLoader<GtfsPathway.Builder, Double>() {
        @Override
        public void load(RowParser rowParser, int position, GtfsColumnDescriptor columnDescriptor,
            FieldCache<Double> cache, GtfsPathway.Builder builder) {
          builder.setLength(
              addToCacheIfPresent(rowParser.asFloat(position, columnDescriptor, NumberBounds.NON_NEGATIVE), cache));
        }
      });
    // POSITIVE matches the column bound: 0 is rejected, and 1 is the smallest accepted time.
    fieldLoaders.put("traversal_time", new GtfsFieldLoader<GtfsPathway.Builder, Integer>() {
        @Override
        public void load(RowParser rowParser, int position, GtfsColumnDescriptor columnDescriptor,
            FieldCache<Integer> cache, GtfsPathway.Builder builder) {
          builder.setTraversalTime(
              addToCacheIfPresent(rowParser.asInteger(position, columnDescriptor, NumberBounds.POSITIVE), cache));
        }
      });
    // NON_ZERO allows negatives, so -3 is accepted here and 0 is not.
    fieldLoaders.put("stair_count", new GtfsFieldLoader<GtfsPathway.Builder, Integer>() {
        @Override
        public void load(RowParser rowParser, int position, GtfsColumnDescriptor columnDescriptor,
            FieldCache<Integer> cache, GtfsPathway.Builder builder) {
          builder.setStairCount(
              addToCacheIfPresent(rowParser.asInteger(position, columnDescriptor, NumberBounds.NON_ZERO), cache));
        }
      });
    // No bound is given, so zero and negative slopes pass this loader.
    fieldLoaders.put("max_slope", new GtfsFieldLoader<GtfsPathway.Builder, Double>() {
        @Override
        public void load(RowParser rowParser, int position, GtfsColumnDescriptor columnDescriptor,
            FieldCache<Double> cache, GtfsPathway.Builder builder) {
          builder.setMaxSlope(
              addToCacheIfPresent(rowParser.asFloat(position, columnDescriptor), cache));
        }
      });
    // POSITIVE matches the column bound: a width of 0 is rejected.
    fieldLoaders.put("min_width", new GtfsFieldLoader<GtfsPathway.Builder, Double>() {
        @Override
        public void load(RowParser rowParser, int position, GtfsColumnDescriptor columnDescriptor,
            FieldCache<Double> cache, GtfsPathway.Builder builder) {
          builder.setMinWidth(
              addToCacheIfPresent(rowParser.asFloat(position, columnDescriptor, NumberBounds.POSITIVE), cache));
        }
      });
    fieldLoaders.put("signposted_as", new GtfsFieldLoader<GtfsPathway.Builder, String>() {
        @Override
        public void load(RowParser rowParser, int position, GtfsColumnDescriptor columnDescriptor,
            FieldCache<String> cache, GtfsPathway.Builder builder) {
          builder.setSignpostedAs(
              addToCacheIfPresent(rowParser.asText(position, columnDescriptor), cache));
        }
      });
    fieldLoaders.put("reversed_signposted_as", new GtfsFieldLoader<GtfsPathway.Builder, String>() {
        @Override
        public void load(RowParser rowParser, int position, GtfsColumnDescriptor columnDescriptor,
            FieldCache<String> cache, GtfsPathway.Builder builder) {
          builder.setReversedSignpostedAs(
              addToCacheIfPresent(rowParser.asText(position, columnDescriptor), cache));
        }
      });
    return fieldLoaders.build();
  }

  /**
   * Must equal GtfsPathwayTableContainer.gtfsFilename, which names the same file in notices.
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
   * Empty, so no per-column character limit is set for this table.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
