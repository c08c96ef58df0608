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
import org.telrazo.gtfsvalidator.type.GtfsTime;

/**
 * Descriptor for timeframes.txt. It declares the four columns and the loader that fills each
 * GtfsTimeframe field from a parsed row.
 */
public final class GtfsTimeframeTableDescriptor extends GtfsTableDescriptor<GtfsTimeframe> {
  public GtfsTimeframeTableDescriptor() {
    // The file is optional, so a feed without timeframes.txt is not rejected for its absence.
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus status) {
    return new GtfsTimeframeTableContainer(this, status);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsTimeframe> entities, NoticeContainer noticeContainer) {
    return GtfsTimeframeTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsTimeframe.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsTimeframe.class;
  }

  /**
   * Only service_id must appear in the header and have a value. The other three columns may be
   * missing from the header or blank in a row.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("timeframe_group_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("start_time")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("end_time")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("service_id")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    return builder.build();
  }

  /**
   * Each key here must match a column name in getColumns exactly. ImmutableMap.Builder.build
   * throws IllegalArgumentException if a name is put twice.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        "timeframe_group_id",
        new GtfsFieldLoader<GtfsTimeframe.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTimeframe.Builder entityBuilder) {
            // This column is parsed with asId, while service_id below goes through asText.
            entityBuilder.setTimeframeGroupId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "start_time",
        new GtfsFieldLoader<GtfsTimeframe.Builder, GtfsTime>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsTime> fieldCache,
              GtfsTimeframe.Builder entityBuilder) {
            // start_time and end_time are parsed independently, and nothing here checks that
            // end_time comes after start_time.
            entityBuilder.setStartTime(
                addToCacheIfPresent(
                    rowParser.asTime(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "end_time",
        new GtfsFieldLoader<GtfsTimeframe.Builder, GtfsTime>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsTime> fieldCache,
              GtfsTimeframe.Builder entityBuilder) {
            entityBuilder.setEndTime(
                addToCacheIfPresent(
                    rowParser.asTime(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "service_id",
        new GtfsFieldLoader<GtfsTimeframe.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsTimeframe.Builder entityBuilder) {
            entityBuilder.setServiceId(
                addToCacheIfPresent(
                    rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  @Override
  public String gtfsFilename() {
    return "timeframes.txt";
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // Empty means this table sets no column-width limit of its own.
    return Optional.empty();
  }
}
