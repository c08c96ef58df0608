/*
 * Describes timeframes.txt to the generic table machinery: its columns and how strictly each is
 * required, a parser for each column that fills a GtfsTimeframe.Builder, and the container to
 * create. One container factory takes a parsed row list and reports duplicate keys while building
 * it. The other takes only a table status and holds no rows.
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
import org.telrazo.gtfsvalidator.type.GtfsTime;

public final class GtfsTimeframeTableDescriptor extends GtfsTableDescriptor<GtfsTimeframe> {

  public GtfsTimeframeTableDescriptor() {
    // The file itself is optional in a feed.
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    // Gives a container with no rows and an empty header; the status records why.
    return new GtfsTimeframeTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader csvHeader, List<GtfsTimeframe> entities,
      NoticeContainer noticeContainer) {
    // The indices are built right away, so duplicate-key notices are added to noticeContainer
    // during this call.
    return GtfsTimeframeTableContainer.forHeaderAndEntities(
      this, csvHeader, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    // Returns a fresh builder with every field at its default and no presence bits set.
    return new GtfsTimeframe.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsTimeframe.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // Columns are added in the same order as the accessors of GtfsTimeframe.
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();

    // timeframe_group_id is required in both header and row. start_time and end_time are optional in
    // both; a row missing either keeps that field's default with its presence bit clear.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsTimeframe.TIMEFRAME_GROUP_ID_FIELD_NAME)
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsTimeframe.START_TIME_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsTimeframe.END_TIME_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // service_id is required in both header and row, and is the only column with caching turned off.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsTimeframe.SERVICE_ID_FIELD_NAME)
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();

    // Keys are the same column names as in getColumns(). Each loader parses its cell, passes the
    // result through addToCacheIfPresent with that column's cache, and hands it to the setter,
    // where a null clears the field and its presence bit.
    builder.put(GtfsTimeframe.TIMEFRAME_GROUP_ID_FIELD_NAME, new GtfsFieldLoader<GtfsTimeframe.Builder, String>() {
      @Override
      public void load(RowParser rowParser, int columnIndex,
          GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache, GtfsTimeframe.Builder target) {
        target.setTimeframeGroupId(
          addToCacheIfPresent(
            rowParser.asId(columnIndex, columnDescriptor), fieldCache));
      }
    });
    // Both time columns are parsed with asTime into GtfsTime; the start-before-end rule is
    // declared on the schema, not checked here.
    builder.put(GtfsTimeframe.START_TIME_FIELD_NAME, new GtfsFieldLoader<GtfsTimeframe.Builder, GtfsTime>() {
      @Override
      public void load(RowParser rowParser, int columnIndex,
          GtfsColumnDescriptor columnDescriptor, FieldCache<GtfsTime> fieldCache, GtfsTimeframe.Builder target) {
        target.setStartTime(
          addToCacheIfPresent(
            rowParser.asTime(columnIndex, columnDescriptor), fieldCache));
      }
    });
    builder.put(GtfsTimeframe.END_TIME_FIELD_NAME, new GtfsFieldLoader<GtfsTimeframe.Builder, GtfsTime>() {
      @Override
      public void load(RowParser rowParser, int columnIndex,
          GtfsColumnDescriptor columnDescriptor, FieldCache<GtfsTime> fieldCache, GtfsTimeframe.Builder target) {
        target.setEndTime(
          addToCacheIfPresent(
            rowParser.asTime(columnIndex, columnDescriptor), fieldCache));
      }
    });
    // service_id is parsed as an id, like timeframe_group_id, even though its column descriptor
    // turns caching off.
    builder.put(GtfsTimeframe.SERVICE_ID_FIELD_NAME, new GtfsFieldLoader<GtfsTimeframe.Builder, String>() {
      @Override
      public void load(RowParser rowParser, int columnIndex,
          GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache, GtfsTimeframe.Builder target) {
        target.setServiceId(
          addToCacheIfPresent(
            rowParser.asId(columnIndex, columnDescriptor), fieldCache));
      }
    });

    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return GtfsTimeframe.FILENAME;
  }

  @Override
  public boolean isRecommended() {
    // Not a recommended file, in line with setRequired(false) in the constructor.
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // This table sets no maximum characters per column of its own.
    return Optional.empty();
  }

}
