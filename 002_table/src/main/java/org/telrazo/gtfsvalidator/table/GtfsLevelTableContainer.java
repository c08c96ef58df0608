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

/** Container to hold entities parsed from a valid levels.txt file in memory. */
public final class GtfsLevelTableContainer
    extends GtfsTableContainer<GtfsLevel, GtfsTableDescriptor<GtfsLevel>> {

  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("level_id");

  /** Table entities. */
  private List<GtfsLevel> entities;

  /* Indices */
  private Map<String, GtfsLevel> byLevelIdMap = new HashMap<>();

  /**
   * This constructor always sets PARSABLE_HEADERS_AND_ROWS and keeps the given list without
   * copying it. The index stays empty until setupIndices runs, so use forHeaderAndEntities.
   */
  private GtfsLevelTableContainer(
      GtfsTableDescriptor<GtfsLevel> descriptor, CsvHeader header, List<GtfsLevel> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * This constructor is for a table that failed to parse. It has no entities, the header is empty,
   * and every lookup returns empty.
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
    // Indexing must happen before the table is returned, because the lookups read only the map.
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsLevelTableContainer forEntities(
      List<GtfsLevel> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsLevelTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsLevelTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsLevelTableContainer(new GtfsLevelTableDescriptor(), tableStatus);
  }

  /** Returns an {@link Optional} {@link GtfsLevel} by given level_id key. */
  public Optional<GtfsLevel> byLevelId(String key) {
    // A level_id that is absent, or that only a later duplicate row used, gives an empty Optional.
    return Optional.ofNullable(byLevelIdMap.getOrDefault(key, null));
  }

  @Override
  public Optional<GtfsLevel> byTranslationKey(String recordId, String recordSubId) {
    // The key is the single column level_id, so recordSubId is ignored.
    return Optional.ofNullable(byLevelIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /* Table container specific methods */

  private void setupIndices(NoticeContainer noticeContainer) {
    // Rows without level_id are skipped. For a repeated level_id the first row is kept, and each
    // later row adds a notice naming both rows and is not indexed.
    for (GtfsLevel newEntity : entities) {
      if (!newEntity.hasLevelId()) {
        continue;
      }
      GtfsLevel oldEntity = byLevelIdMap.getOrDefault(newEntity.levelId(), null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                newEntity.csvRowNumber(),
                oldEntity.csvRowNumber(),
                "level_id",
                newEntity.levelId()));
        continue;
      }
      byLevelIdMap.put(newEntity.levelId(), newEntity);
    }
  }
}
