/*
 * Describes the calendar_dates.txt table to the generic loader: an optional file with three
 * header-required columns: service_id, date and exception_type. getFieldLoaders maps each of those
 * column names to a loader that reads the cell from a RowParser into a GtfsCalendarDate.Builder.
 * The builder comes from createEntityBuilder. The two container hooks hand finished rows, or a
 * failure status, to GtfsCalendarDateTableContainer, and the rows path goes through its indexing
 * factory.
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
import org.telrazo.gtfsvalidator.type.GtfsDate;

public final class GtfsCalendarDateTableDescriptor
    extends GtfsTableDescriptor<GtfsCalendarDate> {

  public GtfsCalendarDateTableDescriptor() {
    // Marks the table as not required, which matches isRecommended returning false.
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    // Builds a container with an empty entity list and no lookups.
    return new GtfsCalendarDateTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
    CsvHeader header, List<GtfsCalendarDate> entities, NoticeContainer noticeContainer) {
    // Goes through the factory rather than a constructor so that the lookups are built and
    // duplicate (service_id, date) pairs are reported to noticeContainer.
    return GtfsCalendarDateTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    // Each call returns a new builder, so no builder state is shared between calls.
    return new GtfsCalendarDate.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsCalendarDate.class;
  }


  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    final ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();

    // Both key columns are marked as cached; their loaders pass each parsed value through
    // addToCacheIfPresent with the given FieldCache.
    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("service_id")
        .setHeaderRequired(true)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.REQUIRED)
        .setIsMixedCase(false)
        .setIsCached(true)
        .build());

    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("date")
        .setHeaderRequired(true)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.REQUIRED)
        .setIsMixedCase(false)
        .setIsCached(true)
        .build());

    // Unlike the two key columns, caching is off for this column.
    builder.add(
      GtfsColumnDescriptor.builder()
        .setColumnName("exception_type")
        .setHeaderRequired(true)
        .setHeaderRecommended(false)
        .setFieldLevel(FieldLevelEnum.REQUIRED)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build());

    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    final ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();

    // The map keys must match the column names declared in getColumns, because a loader is found
    // by its column name.
    builder.put(
      "service_id",
      new GtfsFieldLoader<GtfsCalendarDate.Builder, String>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<String> fieldCache,
          GtfsCalendarDate.Builder builder) {
          // Parses the cell as an id, using the column descriptor's settings, and stores the
          // cached result as the service id.
          builder.setServiceId(
            addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "date",
      new GtfsFieldLoader<GtfsCalendarDate.Builder, GtfsDate>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<GtfsDate> fieldCache,
          GtfsCalendarDate.Builder builder) {
          builder.setDate(
            addToCacheIfPresent(rowParser.asDate(columnIndex, columnDescriptor), fieldCache));
        }
      });

    builder.put(
      "exception_type",
      new GtfsFieldLoader<GtfsCalendarDate.Builder, Integer>() {
        @Override
        public void load(
          RowParser rowParser,
          int columnIndex,
          GtfsColumnDescriptor columnDescriptor,
          FieldCache<Integer> fieldCache,
          GtfsCalendarDate.Builder builder) {
          // The cell is read as an enum through GtfsCalendarDateExceptionType::forNumber, with
          // UNRECOGNIZED passed as the fallback value.
          builder.setExceptionType(
            addToCacheIfPresent(rowParser.asEnum(columnIndex, columnDescriptor,
              GtfsCalendarDateExceptionType::forNumber, GtfsCalendarDateExceptionType.UNRECOGNIZED), fieldCache));
        }
      });

    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return "calendar_dates.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // Returning empty sets no per-column character limit for this table.
    return Optional.empty();
  }
}
