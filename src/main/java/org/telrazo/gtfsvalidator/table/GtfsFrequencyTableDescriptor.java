/*
 * Describes the frequencies.txt table to the generic table loader: an optional, non-recommended
 * file with five columns, of which trip_id, start_time, end_time and headway_secs must appear in
 * the header. For each column name, getFieldLoaders supplies a loader that reads the cell through
 * a typed RowParser method and sets the value on a GtfsFrequency.Builder obtained from
 * createEntityBuilder. Once rows are parsed, or when the table cannot be read, the two factory
 * methods hand this descriptor to GtfsFrequencyTableContainer to hold the result.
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

/**
 * GTFS table descriptor: frequencies.txt.
 */
public final class GtfsFrequencyTableDescriptor extends GtfsTableDescriptor<GtfsFrequency> {

    /**
     * The file may be absent from a feed, so it is marked as not required.
     */
    public GtfsFrequencyTableDescriptor() {
        this.setRequired(false);
    }

    /**
     * The return type is the raw GtfsTableContainer, hence the unchecked suppression; this path
     * carries only a status and no parsed rows.
     */
    @SuppressWarnings("unchecked")
    @Override
    public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
        return new GtfsFrequencyTableContainer(this, tableStatus);
    }

    /**
     * Hands the parsed header, entities and notice container to the container's own factory rather
     * than the constructor, so the container can do its setup with access to the notice container.
     */
    @SuppressWarnings("unchecked")
    @Override
    public GtfsTableContainer createContainerForHeaderAndEntities(
            CsvHeader header, List<GtfsFrequency> entities, NoticeContainer noticeContainer) {
        return GtfsFrequencyTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
    }

    @Override
    public GtfsEntityBuilder createEntityBuilder() {
        // A new builder is returned on every call, so loaders filling one row never write into
        // another row's builder.
        return new GtfsFrequency.Builder();
    }

    @Override
    public Class getEntityClass() {
        return GtfsFrequency.class;
    }

    @Override
    public ImmutableList<GtfsColumnDescriptor> getColumns() {
        // The descriptors are added in the same order as the columns appear in the GTFS
        // frequencies specification; only exact_times is optional, with a header that may be
        // omitted.
        ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
        builder.add(
                GtfsColumnDescriptor.builder()
                        .setColumnName("trip_id")
                        .setHeaderRequired(true)
                        .setHeaderRecommended(false)
                        .setFieldLevel(FieldLevelEnum.REQUIRED)
                        .setIsMixedCase(false)
                        .setIsCached(false)
                        .build());
        // start_time and end_time are the only columns with caching enabled.
        builder.add(
                GtfsColumnDescriptor.builder()
                        .setColumnName("start_time")
                        .setHeaderRequired(true)
                        .setHeaderRecommended(false)
                        .setFieldLevel(FieldLevelEnum.REQUIRED)
                        .setIsMixedCase(false)
                        .setIsCached(true)
                        .build());
        builder.add(
                GtfsColumnDescriptor.builder()
                        .setColumnName("end_time")
                        .setHeaderRequired(true)
                        .setHeaderRecommended(false)
                        .setFieldLevel(FieldLevelEnum.REQUIRED)
                        .setIsMixedCase(false)
                        .setIsCached(true)
                        .build());
        // The POSITIVE bound declared here is repeated as an explicit argument in the headway_secs
        // loader, so changing one without the other makes the descriptor and the parsing disagree.
        builder.add(
                GtfsColumnDescriptor.builder()
                        .setColumnName("headway_secs")
                        .setHeaderRequired(true)
                        .setHeaderRecommended(false)
                        .setFieldLevel(FieldLevelEnum.REQUIRED)
                        .setIsMixedCase(false)
                        .setIsCached(false)
                        .setNumberBounds(RowParser.NumberBounds.POSITIVE)
                        .build());
        builder.add(
                GtfsColumnDescriptor.builder()
                        .setColumnName("exact_times")
                        .setHeaderRequired(false)
                        .setHeaderRecommended(false)
                        .setFieldLevel(FieldLevelEnum.OPTIONAL)
                        .setIsMixedCase(false)
                        .setIsCached(false)
                        .build());
        return builder.build();
    }

    @Override
    public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
        // Each map key must match a column name declared in getColumns, since loaders are looked
        // up by column name.
        ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
        builder.put("trip_id", new GtfsFieldLoader<GtfsFrequency.Builder, String>() {
            public void load(RowParser rowParser, int columnIndex, GtfsColumnDescriptor columnDescriptor, FieldCache<String> fieldCache, GtfsFrequency.Builder builder) {
                // The text from asText is passed through addToCacheIfPresent with this column's
                // field cache before it is set on the builder.
                builder.setTripId(addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
            }
        });
        builder.put("start_time", new GtfsFieldLoader<GtfsFrequency.Builder, GtfsTime>() {
            public void load(RowParser rowParser, int columnIndex, GtfsColumnDescriptor columnDescriptor, FieldCache<GtfsTime> fieldCache, GtfsFrequency.Builder builder) {
                // start_time and end_time are both parsed with asTime into GtfsTime values.
                builder.setStartTime(addToCacheIfPresent(rowParser.asTime(columnIndex, columnDescriptor), fieldCache));
            }
        });
        builder.put("end_time", new GtfsFieldLoader<GtfsFrequency.Builder, GtfsTime>() {
            public void load(RowParser rowParser, int columnIndex, GtfsColumnDescriptor columnDescriptor, FieldCache<GtfsTime> fieldCache, GtfsFrequency.Builder builder) {
                builder.setEndTime(addToCacheIfPresent(rowParser.asTime(columnIndex, columnDescriptor), fieldCache));
            }
        });
        builder.put("headway_secs", new GtfsFieldLoader<GtfsFrequency.Builder, Integer>() {
            public void load(RowParser rowParser, int columnIndex, GtfsColumnDescriptor columnDescriptor, FieldCache<Integer> fieldCache, GtfsFrequency.Builder builder) {
                // headway_secs is read as an integer with the POSITIVE bound given explicitly,
                // matching the bound in its column descriptor.
                builder.setHeadwaySecs(addToCacheIfPresent(rowParser.asInteger(columnIndex, columnDescriptor, RowParser.NumberBounds.POSITIVE), fieldCache));
            }
        });
        builder.put("exact_times", new GtfsFieldLoader<GtfsFrequency.Builder, Integer>() {
            public void load(RowParser rowParser, int columnIndex, GtfsColumnDescriptor columnDescriptor, FieldCache<Integer> fieldCache, GtfsFrequency.Builder builder) {
                // The cell is parsed with asEnum, which maps the number through
                // GtfsFrequencyExactTimes::forNumber and is given UNRECOGNIZED as the fallback
                // constant; the loader's value type is Integer.
                builder.setExactTimes(addToCacheIfPresent(rowParser.asEnum(columnIndex, columnDescriptor, GtfsFrequencyExactTimes::forNumber, GtfsFrequencyExactTimes.UNRECOGNIZED), fieldCache));
            }
        });
        return builder.build();
    }

    @Override
    public String gtfsFilename() {
        return "frequencies.txt";
    }

    @Override
    public boolean isRecommended() {
        return false;
    }

    @Override
    public Optional<Integer> maxCharsPerColumn() {
        // An empty Optional means this table declares no per-column character limit.
        return Optional.empty();
    }
}
