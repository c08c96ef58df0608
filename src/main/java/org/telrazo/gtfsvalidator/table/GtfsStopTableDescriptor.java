/*
 * Describes stops.txt: its columns, how each cell is parsed into a GtfsStop.Builder, and which
 * container receives the parsed rows. getColumns and getFieldLoaders key on the same GtfsStop
 * column names, so a new column needs an entry in each. The create…() methods pass either the rows
 * or a failure status to GtfsStopTableContainer.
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

/** Descriptor for {@link GtfsStop}: stop_id and zone_id of stops.txt. */
public final class GtfsStopTableDescriptor extends GtfsTableDescriptor<GtfsStop> {

  public GtfsStopTableDescriptor() {
    // Marks the table as not required; isRecommended() below also returns false.
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsStopTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsStop> entities, NoticeContainer noticeContainer) {
    // Goes through the factory so that setupIndices runs and duplicate stop_ids are reported.
    return GtfsStopTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsStop.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsStop.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    // stop_id must appear in the header and in every row, and its values are not cached.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsStop.STOP_ID_FIELD_NAME)
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // zone_id may be missing from the header and from rows; setIsCached(true) routes its values
    // through the field cache.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsStop.ZONE_ID_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        GtfsStop.STOP_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsStop.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsStop.Builder builder) {
            // Parses the cell as an id and passes it through addToCacheIfPresent. A null result
            // reaches setStopId, which clears the field so that hasStopId() is false.
            builder.setStopId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsStop.ZONE_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsStop.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsStop.Builder builder) {
            builder.setZoneId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return GtfsStop.FILENAME;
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
