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

/**
 * GTFS table descriptor: location_group_stops.txt.
 */
public final class GtfsLocationGroupStopsTableDescriptor extends GtfsTableDescriptor<GtfsLocationGroupStops> {

    /**
     * The file is optional, so a feed may leave out location_group_stops.txt.
     */
    public GtfsLocationGroupStopsTableDescriptor() {
        this.setRequired(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
        return new GtfsLocationGroupStopsTableContainer(this, tableStatus);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GtfsTableContainer createContainerForHeaderAndEntities(
            CsvHeader header, List<GtfsLocationGroupStops> entities, NoticeContainer noticeContainer) {
        return GtfsLocationGroupStopsTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
    }

    @Override
    public GtfsEntityBuilder createEntityBuilder() {
        return new GtfsLocationGroupStops.Builder();
    }

    @Override
    public Class getEntityClass() {
        return GtfsLocationGroupStops.class;
    }

    /**
     * Both columns are required in the header and in every row. Their names must match the keys in
     * getFieldLoaders.
     */
    @Override
    public ImmutableList<GtfsColumnDescriptor> getColumns() {
        ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
        // Both columns are cached, because their values feed addToCacheIfPresent.
        builder.add(
                GtfsColumnDescriptor.builder()
                        .setColumnName("location_group_id")
                        .setHeaderRequired(true)
                        .setHeaderRecommended(false)
                        .setFieldLevel(FieldLevelEnum.REQUIRED)
                        .setIsMixedCase(false)
                        .setIsCached(true)
                        .build());
        builder.add(
                GtfsColumnDescriptor.builder()
                        .setColumnName("stop_id")
                        .setHeaderRequired(true)
                        .setHeaderRecommended(false)
                        .setFieldLevel(FieldLevelEnum.REQUIRED)
                        .setIsMixedCase(false)
                        .setIsCached(true)
                        .build());
        return builder.build();
    }

    /**
     * Each loader reads one column by index and sets the matching builder field. A new column
     * needs both a descriptor above and an entry here.
     */
    @Override
    public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
        ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
        builder.put("location_group_id", new GtfsFieldLoader<GtfsLocationGroupStops.Builder, String>() {
            public void load(RowParser rowParser, int columnIndex, GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache, GtfsLocationGroupStops.Builder builder) {
                // Both columns are read with asId, not asText, unlike trip_id in frequencies.txt.
                builder.setLocationGroupId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
            }
        });
        // No uniqueness is checked here. The pair is not indexed by this descriptor.
        builder.put("stop_id", new GtfsFieldLoader<GtfsLocationGroupStops.Builder, String>() {
            public void load(RowParser rowParser, int columnIndex, GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache, GtfsLocationGroupStops.Builder builder) {
                builder.setStopId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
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
        return Optional.empty();
    }
}
