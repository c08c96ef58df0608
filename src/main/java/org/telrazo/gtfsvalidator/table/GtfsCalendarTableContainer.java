/*
 * Holds the parsed calendar.txt rows together with a lookup from service_id to row. Rows arrive
 * through forHeaderAndEntities, which builds the container and then runs setupIndices, so
 * byServiceId and byTranslationKey can answer and repeated service_id values are reported.
 * forEntities takes the same path with a new descriptor and an empty header. forStatus and the
 * public two-argument constructor make a container with no rows, so its index stays empty and
 * every lookup returns an empty Optional.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.telrazo.gtfsvalidator.notice.DuplicateKeyNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

/** Table containing {@link org.telrazo.gtfsvalidator.table.GtfsCalendar} elements */
public final class GtfsCalendarTableContainer
    extends GtfsTableContainer<GtfsCalendar, GtfsTableDescriptor<GtfsCalendar>> {
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("service_id");
  /**
   * Holds the caller's list reference as given; getEntities returns that same list.
   */
  private List<GtfsCalendar> entities;

  /** Index on service_id */
  private Map<String, GtfsCalendar> byServiceIdMap = new HashMap<>();

  /**
   * The status is always PARSABLE_HEADERS_AND_ROWS for a container built from rows; setupIndices
   * must still be called afterwards, which forHeaderAndEntities does.
   */
  private GtfsCalendarTableContainer(
      GtfsTableDescriptor<GtfsCalendar> descriptor,
      CsvHeader header,
      List<GtfsCalendar> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * No rows and CsvHeader.EMPTY, so no index is needed and setupIndices is not called.
   */
  public GtfsCalendarTableContainer(
      GtfsTableDescriptor<GtfsCalendar> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsCalendar> getEntityClass() {
    return GtfsCalendar.class;
  }

  @Override
  public String gtfsFilename() {
    return "calendar.txt";
  }

  @Override
  public List<GtfsCalendar> getEntities() {
    return entities;
  }

  public static GtfsCalendarTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsCalendar> descriptor,
      CsvHeader header,
      List<GtfsCalendar> entities,
      NoticeContainer noticeContainer) {
    GtfsCalendarTableContainer table =
        new GtfsCalendarTableContainer(descriptor, header, entities);
    // Skipping this step leaves byServiceIdMap empty and emits no duplicate notices.
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsCalendarTableContainer forEntities(
      List<GtfsCalendar> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsCalendarTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsCalendarTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsCalendarTableContainer(new GtfsCalendarTableDescriptor(), tableStatus);
  }

  /** Accessor by service_id. */
  public Optional<GtfsCalendar> byServiceId(String key) {
    // An unknown key gives Optional.empty(); for a repeated service_id the first row is returned.
    return Optional.ofNullable(byServiceIdMap.getOrDefault(key, null));
  }

  /**
   * Only recordId is used and recordSubId is ignored, so this matches byServiceId(recordId).
   */
  @Override
  public Optional<GtfsCalendar> byTranslationKey(String recordId, String recordSubId) {
    // trying with primary key only now
    return Optional.ofNullable(byServiceIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * The first occurrence wins. A later row with the same service_id stays out of the index and is
   * reported with the earlier row's number first, then its own. Rows without a service_id are
   * skipped and raise no notice here.
   */
  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsCalendar newEntity : entities) {
      if (!newEntity.hasServiceId()) {
        continue;
      }
      // Example: rows 2 and 5 both have service_id WK; row 2 is indexed, and row 5 yields a notice
      // with 2, 5, "service_id", "WK".
      GtfsCalendar oldEntity = byServiceIdMap.getOrDefault(newEntity.serviceId(), null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "service_id",
                newEntity.serviceId()));
      } else {
        byServiceIdMap.put(newEntity.serviceId(), newEntity);
      }
    }
  }
}
