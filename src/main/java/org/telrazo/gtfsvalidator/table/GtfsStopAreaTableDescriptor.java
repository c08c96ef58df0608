/*
 * Describes the optional stop_areas.txt table: two required id columns, area_id and stop_id, each
 * with a loader that parses its cell as an id into GtfsStopArea.Builder. The container factories
 * hand the parsed rows to GtfsStopAreaTableContainer, whose forHeaderAndEntities also reports rows
 * that repeat an area and stop pair. Column names tie getColumns to the loader map, so a renamed
 * column must change in both.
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

public final class GtfsStopAreaTableDescriptor extends GtfsTableDescriptor<GtfsStopArea> {

  public GtfsStopAreaTableDescriptor() {
    // Marks stop_areas.txt as not required.
    setRequired(/*newValue=*/false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    // Returns an empty container for a table that could not be parsed; it carries only the status.
    return new GtfsStopAreaTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsStopArea> entities, NoticeContainer noticeContainer) {
    // Builds the container and its composite-key index in one step, and any duplicate pairs are
    // reported to noticeContainer.
    return GtfsStopAreaTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsStopArea.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsStopArea.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // Both columns are required in the header and the value, both are flagged as cached, and
    // together they form the container's key.
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.<GtfsColumnDescriptor>builder();
    builder.add(GtfsColumnDescriptor.builder()
        .setColumnName("area_id")
        .setHeaderRequired(true)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.REQUIRED)
        .setIsMixedCase(false)
        .setIsCached(true)
        .build());
    builder.add(GtfsColumnDescriptor.builder()
        .setColumnName("stop_id")
        .setHeaderRequired(true)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.REQUIRED)
        .setIsMixedCase(false)
        .setIsCached(true)
        .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    // Both loaders read the cell with asId and pass it through addToCacheIfPresent before setting
    // it on the builder.
    builder.put(
        "area_id",
        new GtfsFieldLoader<GtfsStopArea.Builder, String>() {
          @Override
          public void load(RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsStopArea.Builder builder) {
            builder.setAreaId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor),
                    fieldCache));
          }
        });
    builder.put(
        "stop_id",
        new GtfsFieldLoader<GtfsStopArea.Builder, String>() {
          @Override
          public void load(RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsStopArea.Builder builder) {
            builder.setStopId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor),
                    fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return "stop_areas.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // No per-column character limit is set for this table.
    return Optional.empty();
  }
}
