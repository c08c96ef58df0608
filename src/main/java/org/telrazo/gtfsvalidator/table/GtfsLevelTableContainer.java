/*
 * Holds the parsed rows of levels.txt and indexes them by level_id, one entity per id. The factory
 * methods construct the container and then run setupIndices, which fills the map and reports each
 * repeated id to the notice container. The status-only path leaves both the list and the map
 * empty. Lookups by level id and by translation key both read that one map.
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

/** Container class for all {@link GtfsLevel} entities of a GTFS feed. */
public final class GtfsLevelTableContainer
    extends GtfsTableContainer<GtfsLevel, GtfsTableDescriptor<GtfsLevel>> {

  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("level_id");
  private List<GtfsLevel> entities;
  /**
   * Holds the first entity seen for each level_id. Only setupIndices fills it.
   */
  private Map<String, GtfsLevel> byLevelIdMap = new HashMap<>();

  private GtfsLevelTableContainer(
      GtfsTableDescriptor<GtfsLevel> descriptor, CsvHeader header, List<GtfsLevel> entities) {
    // The status is fixed because rows were parsed. Indices are not built here, which is why
    // callers go through forHeaderAndEntities.
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Used when the table supplies no rows. The entity list and the index stay empty, so every
   * lookup returns an empty Optional.
   */
  public GtfsLevelTableContainer(GtfsTableDescriptor<GtfsLevel> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsLevel> getEntityClass() {
    return GtfsLevel.class;
  }

  @Override
  public String gtfsFilename() {
    return "levels.txt";
  }

  @Override
  public List<GtfsLevel> getEntities() {
    return entities;
  }

  public static GtfsLevelTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsLevel> descriptor,
      CsvHeader header,
      List<GtfsLevel> entities,
      NoticeContainer noticeContainer) {
    GtfsLevelTableContainer table = new GtfsLevelTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsLevelTableContainer forEntities(
      List<GtfsLevel> entities, NoticeContainer noticeContainer) {
    return GtfsLevelTableContainer.forHeaderAndEntities(
        new GtfsLevelTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsLevelTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsLevelTableContainer(new GtfsLevelTableDescriptor(), tableStatus);
  }

  public java.util.Optional<GtfsLevel> byLevelId(String key) {
    // A key with no entry gives Optional.empty(). This includes the id of a row that lacked
    // level_id.
    return java.util.Optional.ofNullable(this.byLevelIdMap.getOrDefault(key, null));
  }

  @Override
  public java.util.Optional<GtfsLevel> byTranslationKey(String recordId, String recordSubId) {
    // Only recordId is matched against level_id; recordSubId does not affect the result.
    return java.util.Optional.ofNullable(this.byLevelIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsLevel newEntity : entities) {
      // Rows without level_id stay in the entity list but are left out of the index, so byLevelId
      // cannot find them.
      if (!newEntity.hasLevelId()) {
        continue;
      }
      // The first row with a given id keeps its place in the map, and each later row is reported
      // against it. Example: rows 2, 5 and 7 all with id L1 leave row 2 in the map and yield
      // notices for rows (2, 5) and (2, 7).
      GtfsLevel oldEntity = byLevelIdMap.getOrDefault(newEntity.levelId(), null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "level_id",
                newEntity.levelId()));
      } else {
        this.byLevelIdMap.put(newEntity.levelId(), newEntity);
      }
    }
  }
}
