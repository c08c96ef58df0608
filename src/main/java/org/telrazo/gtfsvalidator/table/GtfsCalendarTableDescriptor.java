/*
 * Describes calendar.txt to the generic loading code: its ten columns, how each cell becomes a
 * field of a GtfsCalendar.Builder, and which container holds the result. getColumns marks every
 * column as header-required and REQUIRED, and only the two date columns are cached.
 * getFieldLoaders maps each column name to a loader that parses the cell with RowParser, passes
 * the value through addToCacheIfPresent, and hands the result to the matching builder setter.
 * Parsed rows then go to GtfsCalendarTableContainer.forHeaderAndEntities, which indexes them by
 * service_id. createContainerForInvalidStatus yields an empty container instead.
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

/** Table descriptor for {@link org.telrazo.gtfsvalidator.table.GtfsCalendar}. */
public final class GtfsCalendarTableDescriptor extends GtfsTableDescriptor<GtfsCalendar> {
  public GtfsCalendarTableDescriptor() {

    // This marks the table itself as optional, which is separate from the per-column header and
    // field-level flags set in getColumns.
    setRequired(false);
  }

  /**
   * Gives a container with the given status, no rows and an empty service_id index.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsCalendarTableContainer(this, tableStatus);
  }

  /**
   * Passes this descriptor, not a new one, so the container refers to the same instance that
   * parsed the rows; duplicate service_id notices are added to noticeContainer during this call.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsCalendar> entities, NoticeContainer noticeContainer) {
    return GtfsCalendarTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  /**
   * The loaders from getFieldLoaders are typed on GtfsCalendar.Builder, so they expect the builder
   * returned here.
   */
  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsCalendar.Builder();
  }

  /**
   * The same class the container reports, so descriptor and container agree on the entity type.
   */
  @Override
  public Class getEntityClass() {
    return GtfsCalendar.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // Insertion order fixes the list order: service_id, the seven weekday columns, then start_date
    // and end_date. Every column sets headerRequired true, headerRecommended false,
    // FieldLevelEnum.REQUIRED and isMixedCase false; only start_date and end_date set isCached
    // true. The uniqueness noted for service_id is not set here; it is checked in the container's
    // setupIndices.
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();

    // Field service_id: attributes [required, unique]
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("service_id")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    // Field monday: attributes [required]
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("monday")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    // Field tuesday: attributes [required]
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("tuesday")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    // Field wednesday: attributes [required]
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("wednesday")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    // Field thursday: attributes [required]
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("thursday")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    // Field friday: attributes [required]
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("friday")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    // Field saturday: attributes [required]
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("saturday")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    // Field sunday: attributes [required]
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("sunday")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    // Field start_date: attributes [required]
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("start_date")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());

    // Field end_date: attributes [required]
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("end_date")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());

    // A new list is built on each call, in insertion order.
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    // Keys must match the column names in getColumns exactly; ImmutableMap.Builder.build throws
    // IllegalArgumentException if the same key is put twice.
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();

    // Field service_id: attributes [required, unique]
    builder.put(
        "service_id",
        new GtfsFieldLoader<GtfsCalendar.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsCalendar.Builder builder) {
            // asId reads the cell as an identifier, and the setter stores whatever
            // addToCacheIfPresent returns for it.
            builder.setServiceId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });

    // Field monday: attributes [required]
    builder.put(
        "monday",
        new GtfsFieldLoader<GtfsCalendar.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsCalendar.Builder builder) {
            // asEnum resolves the cell through GtfsCalendarService.forNumber and is given
            // GtfsCalendarService.UNRECOGNIZED as its fallback; the loader's value type is
            // Integer, matching its FieldCache<Integer>.
            builder.setMonday(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsCalendarService::forNumber,
                        GtfsCalendarService.UNRECOGNIZED),
                    fieldCache));
          }
        });

    // Field tuesday: attributes [required]
    builder.put(
        "tuesday",
        new GtfsFieldLoader<GtfsCalendar.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsCalendar.Builder builder) {
            // Identical to the monday loader apart from the setter, so a change to how day flags
            // are parsed has to be made in all seven day loaders.
            builder.setTuesday(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsCalendarService::forNumber,
                        GtfsCalendarService.UNRECOGNIZED),
                    fieldCache));
          }
        });

    // Field wednesday: attributes [required]
    builder.put(
        "wednesday",
        new GtfsFieldLoader<GtfsCalendar.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsCalendar.Builder builder) {
            // Same conversion as monday, stored through setWednesday.
            builder.setWednesday(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsCalendarService::forNumber,
                        GtfsCalendarService.UNRECOGNIZED),
                    fieldCache));
          }
        });

    // Field thursday: attributes [required]
    builder.put(
        "thursday",
        new GtfsFieldLoader<GtfsCalendar.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsCalendar.Builder builder) {
            // Same conversion as monday, stored through setThursday.
            builder.setThursday(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsCalendarService::forNumber,
                        GtfsCalendarService.UNRECOGNIZED),
                    fieldCache));
          }
        });

    // Field friday: attributes [required]
    builder.put(
        "friday",
        new GtfsFieldLoader<GtfsCalendar.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsCalendar.Builder builder) {
            // Same conversion as monday, stored through setFriday.
            builder.setFriday(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsCalendarService::forNumber,
                        GtfsCalendarService.UNRECOGNIZED),
                    fieldCache));
          }
        });

    // Field saturday: attributes [required]
    builder.put(
        "saturday",
        new GtfsFieldLoader<GtfsCalendar.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsCalendar.Builder builder) {
            // Same conversion as monday, stored through setSaturday.
            builder.setSaturday(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsCalendarService::forNumber,
                        GtfsCalendarService.UNRECOGNIZED),
                    fieldCache));
          }
        });

    // Field sunday: attributes [required]
    builder.put(
        "sunday",
        new GtfsFieldLoader<GtfsCalendar.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsCalendar.Builder builder) {
            // The last of the seven day loaders; the key "sunday" above must stay in step with the
            // column name in getColumns.
            builder.setSunday(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsCalendarService::forNumber,
                        GtfsCalendarService.UNRECOGNIZED),
                    fieldCache));
          }
        });

    // Field start_date: attributes [required]
    builder.put(
        "start_date",
        new GtfsFieldLoader<GtfsCalendar.Builder, GtfsDate>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsDate> fieldCache,
              GtfsCalendar.Builder builder) {
            // asDate turns the cell into a GtfsDate; start_date is one of the two columns whose
            // descriptor sets isCached true.
            builder.setStartDate(
                addToCacheIfPresent(
                    rowParser.asDate(columnIndex, columnDescriptor), fieldCache));
          }
        });

    // Field end_date: attributes [required]
    builder.put(
        "end_date",
        new GtfsFieldLoader<GtfsCalendar.Builder, GtfsDate>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsDate> fieldCache,
              GtfsCalendar.Builder builder) {
            // Parsed the same way as start_date and stored through setEndDate.
            builder.setEndDate(
                addToCacheIfPresent(
                    rowParser.asDate(columnIndex, columnDescriptor), fieldCache));
          }
        });

    // Each call builds a new map holding ten entries, one anonymous loader per column.
    return builder.build();
  }

  /**
   * Same filename as GtfsCalendarTableContainer.gtfsFilename, which also names the file in its
   * duplicate notices.
   */
  @Override
  public String gtfsFilename() {
    return "calendar.txt";
  }

  /**
   * Combined with setRequired(false) in the constructor, the table is neither required nor
   * recommended.
   */
  @Override
  public boolean isRecommended() {
    return false;
  }

  /**
   * No per-column character limit is set for this table.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
