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

/** Container to hold entities parsed from a valid location_groups.txt file in memory. */
public final class GtfsLocationGroupsTableContainer
    extends GtfsTableContainer<GtfsLocationGroups, GtfsTableDescriptor<GtfsLocationGroups>> {

  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("location_group_id");

  /** Table entities. */
  private List<GtfsLocationGroups> entities;

  /* Indices */
  private Map<String, GtfsLocationGroups> byLocationGroupIdMap = new HashMap<>();

  /**
   * This constructor marks the table as fully parsed and stores the caller's list as given.
   * byLocationGroupIdMap is filled only by setupIndices.
   */
  private GtfsLocationGroupsTableContainer(
      GtfsTableDescriptor<GtfsLocationGroups> descriptor, CsvHeader header, List<GtfsLocationGroups> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * This constructor is for a table whose header or rows could not be parsed. The entity list and
   * index stay empty.
   */
  public GtfsLocationGroupsTableContainer(GtfsTableDescriptor<GtfsLocationGroups> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsLocationGroups> getEntityClass() {
    return GtfsLocationGroups.class;
  }

  @Override
  public String gtfsFilename() {
    return "location_groups.txt";
  }

  @Override
  public List<GtfsLocationGroups> getEntities() {
    return entities;
  }

  public static GtfsLocationGroupsTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsLocationGroups> descriptor,
      CsvHeader header,
      List<GtfsLocationGroups> entities,
      NoticeContainer noticeContainer) {
    GtfsLocationGroupsTableContainer table = new GtfsLocationGroupsTableContainer(descriptor, header, entities);
    // This call fills byLocationGroupIdMap and reports duplicate location_group_id values to
    // noticeContainer.
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsLocationGroupsTableContainer forEntities(
      List<GtfsLocationGroups> entities, NoticeContainer noticeContainer) {
    // Tables built this way get a fresh descriptor and an empty header, but they are indexed the
    // same way.
    return forHeaderAndEntities(
        new GtfsLocationGroupsTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsLocationGroupsTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsLocationGroupsTableContainer(new GtfsLocationGroupsTableDescriptor(), tableStatus);
  }

  /** Returns an {@link Optional} {@link GtfsLocationGroups} by given location_group_id key. */
  public Optional<GtfsLocationGroups> byLocationGroupId(String key) {
    // The Optional is empty for an unknown or null key, and for an id whose only rows were
    // skipped.
    return Optional.ofNullable(byLocationGroupIdMap.getOrDefault(key, null));
  }

  @Override
  public Optional<GtfsLocationGroups> byTranslationKey(String recordId, String recordSubId) {
    // Only recordId is used, since location_group_id alone is the key.
    return Optional.ofNullable(byLocationGroupIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /* Table container specific methods */

  private void setupIndices(NoticeContainer noticeContainer) {
    // Rows lacking location_group_id are left out of the index. If an id repeats, the earliest row
    // stays mapped and each later one raises a DuplicateKeyNotice with both row numbers.
    for (GtfsLocationGroups newEntity : entities) {
      if (!newEntity.hasLocationGroupId()) {
        continue;
      }
      GtfsLocationGroups oldEntity = byLocationGroupIdMap.getOrDefault(newEntity.locationGroupId(), null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                newEntity.csvRowNumber(),
                oldEntity.csvRowNumber(),
                "location_group_id",
                newEntity.locationGroupId()));
        continue;
      }
      byLocationGroupIdMap.put(newEntity.locationGroupId(), newEntity);
    }
  }
}
