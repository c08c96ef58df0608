/*
 * Describes location_group_stops.txt: which columns exist and how strict they are, how each cell
 * is loaded into the entity builder, and which container to create for a given outcome. The column
 * list and the loader map use the same two column names. Each loader reads one cell and sets the
 * matching field on the builder from createEntityBuilder.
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

public final class GtfsLocationGroupStopsTableDescriptor extends GtfsTableDescriptor<GtfsLocationGroupStops> {

  public GtfsLocationGroupStopsTableDescriptor() {
    // The file itself is optional for a feed, although both of its columns are marked required.
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    // Returns a container with the given status and no rows or index.
    return new GtfsLocationGroupStopsTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header,
      List<GtfsLocationGroupStops> entities,
      NoticeContainer noticeContainer) {
    // Goes through the factory so that the location group index is built from the entities.
    return GtfsLocationGroupStopsTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsLocationGroupStops.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsLocationGroupStops.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();

// Both columns must be in the header and have a field level of REQUIRED. Both are marked cached,
// which goes with the FieldCache handed to their loaders.
builder.add(GtfsColumnDescriptor.builder()
.setColumnName("location_group_id")
.setHeaderRequired(true)
.setFieldLevel(FieldLevelEnum.REQUIRED)
.setIsMixedCase(false)
.setIsCached(true)
.build());
builder.add(GtfsColumnDescriptor.builder()
.setColumnName("stop_id")
.setHeaderRequired(true)
.setFieldLevel(FieldLevelEnum.REQUIRED)
.setIsMixedCase(false)
.setIsCached(true)
.build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();

builder.put("location_group_id",
    new GtfsFieldLoader<GtfsLocationGroupStops.Builder, String>() {
      @Override
      public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<String> fieldCache,
          GtfsLocationGroupStops.Builder entityBuilder) {
        // Reads the cell as an id and passes it through the field cache before setting it. If the
        // value reaching the setter is null, the setter clears the field and its presence bit.
        entityBuilder.setLocationGroupId(
            addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
      }
    });
builder.put("stop_id",
    new GtfsFieldLoader<GtfsLocationGroupStops.Builder, String>() {
      @Override
      public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<String> fieldCache,
          GtfsLocationGroupStops.Builder entityBuilder) {
        // Takes the same path as location_group_id, but writes stop_id and its presence bit 0x2.
        entityBuilder.setStopId(
            addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
      }
    });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return "location_group_stops.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // Sets no per-table limit on characters per column.
    return Optional.empty();
  }
}
