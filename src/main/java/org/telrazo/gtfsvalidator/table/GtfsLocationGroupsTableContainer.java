/*
 * Holds the parsed rows of location_groups.txt and indexes them by location_group_id, one entity
 * per id. forHeaderAndEntities and forEntities construct the container and then run setupIndices,
 * which fills the map and reports each repeated id to the notice container. The status-only
 * constructor leaves the list and the map empty. Both byLocationGroupId and byTranslationKey read
 * that map.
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

/** Container class for all {@link GtfsLocationGroups} entities of a GTFS feed. */
public final class GtfsLocationGroupsTableContainer
    extends GtfsTableContainer<GtfsLocationGroups, GtfsTableDescriptor<GtfsLocationGroups>> {

  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of("location_group_id");
  private List<GtfsLocationGroups> entities;
  /**
   * Keeps the first entity seen for each id. Only setupIndices fills it.
   */
  private Map<String, GtfsLocationGroups> byLocationGroupIdMap = new HashMap<>();

  private GtfsLocationGroupsTableContainer(
      GtfsTableDescriptor<GtfsLocationGroups> descriptor,
      CsvHeader header,
      List<GtfsLocationGroups> entities) {
    // Called only from the factory, which indexes afterwards. Calling this constructor alone would
    // leave the map empty.
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  public GtfsLocationGroupsTableContainer(GtfsTableDescriptor<GtfsLocationGroups> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    // A fresh list, so getEntities returns an empty list rather than null for tables without rows.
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
    GtfsLocationGroupsTableContainer table =
        new GtfsLocationGroupsTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsLocationGroupsTableContainer forEntities(
      List<GtfsLocationGroups> entities, NoticeContainer noticeContainer) {
    // Uses a new descriptor and an empty header, to build a container from entities alone.
    return GtfsLocationGroupsTableContainer.forHeaderAndEntities(
        new GtfsLocationGroupsTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsLocationGroupsTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsLocationGroupsTableContainer(new GtfsLocationGroupsTableDescriptor(), tableStatus);
  }

  public java.util.Optional<GtfsLocationGroups> byLocationGroupId(String key) {
    // An id missing from the map gives Optional.empty(). This includes the id of a row that lacked
    // the column.
    return java.util.Optional.ofNullable(this.byLocationGroupIdMap.getOrDefault(key, null));
  }

  @Override
  public java.util.Optional<GtfsLocationGroups> byTranslationKey(
      String recordId, String recordSubId) {
    // Translation records are matched by recordId alone; recordSubId is not consulted.
    return java.util.Optional.ofNullable(this.byLocationGroupIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsLocationGroups newEntity : entities) {
      // A row without an id cannot be keyed, so it stays in the entity list but not in the index.
      if (!newEntity.hasLocationGroupId()) {
        continue;
      }
      GtfsLocationGroups oldEntity =
          byLocationGroupIdMap.getOrDefault(newEntity.locationGroupId(), null);
      // On a repeat, the earlier row keeps its slot. Example: G1 at rows 3 and 9 leaves row 3 in
      // the map and adds a notice naming rows 3 and 9 and the value G1. A further G1 at row 12 is
      // reported against row 3 again.
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "location_group_id",
                newEntity.locationGroupId()));
      } else {
        this.byLocationGroupIdMap.put(newEntity.locationGroupId(), newEntity);
      }
    }
  }
}
