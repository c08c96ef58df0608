/*
 * Holds the parsed rows of areas.txt and an index from area_id to the first row that carries each
 * id. forHeaderAndEntities builds the container from parsed rows and then runs setupIndices, which
 * fills the index and reports each later repeat of an id as a DuplicateKeyNotice. The status-only
 * constructor leaves both the list and the index empty. byAreaId and byTranslationKey both read
 * the same index.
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

/**
 * Table containing {@link GtfsArea} entities.
 */
public final class GtfsAreaTableContainer
    extends GtfsTableContainer<GtfsArea, GtfsTableDescriptor<GtfsArea>> {
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("area_id");
  /**
   * Stored by reference in the private constructor, so the index built by setupIndices reflects
   * the list as it was when the factory ran.
   */
  private List<GtfsArea> entities;

  /**
   * Filled only by setupIndices; a container made by the status constructor keeps it empty, so
   * every lookup returns empty.
   */
  private Map<String, GtfsArea> byAreaIdMap = new HashMap<>();

  /**
   * Fixes the status to PARSABLE_HEADERS_AND_ROWS; it is called only from forHeaderAndEntities,
   * which builds the index straight after.
   */
  private GtfsAreaTableContainer(
      GtfsTableDescriptor<GtfsArea> descriptor, CsvHeader header, List<GtfsArea> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Used for a file that failed to load: the header is CsvHeader.EMPTY and the entity list starts
   * empty.
   */
  public GtfsAreaTableContainer(
      GtfsTableDescriptor<GtfsArea> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsArea> getEntityClass() {
    return GtfsArea.class;
  }

  @Override
  public String gtfsFilename() {
    return "areas.txt";
  }

  @Override
  public List<GtfsArea> getEntities() {
    return entities;
  }

  public static GtfsAreaTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsArea> descriptor,
      CsvHeader header,
      List<GtfsArea> entities,
      NoticeContainer noticeContainer) {
    // The index must be built after construction, because setupIndices walks the entities field
    // set here.
    GtfsAreaTableContainer table = new GtfsAreaTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  /**
   * Uses a fresh descriptor and an empty header, for callers that already have entity objects and
   * no CSV header.
   */
  public static GtfsAreaTableContainer forEntities(
      List<GtfsArea> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsAreaTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsAreaTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsAreaTableContainer(new GtfsAreaTableDescriptor(), tableStatus);
  }

  public Optional<GtfsArea> byAreaId(String key) {
    // getOrDefault with a null default behaves like get, so an unknown id yields an empty
    // Optional.
    return Optional.ofNullable(byAreaIdMap.getOrDefault(key, null));
  }

  @Override
  public Optional<GtfsArea> byTranslationKey(String recordId, String recordSubId) {
    // Only recordId is used as the area_id; recordSubId is ignored because the single key column
    // leaves nothing to match it against.
    return Optional.ofNullable(byAreaIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * Entities without an area_id are skipped. For a repeated id the first row stays indexed: if the
   * rows at CSV row numbers 2 and 5 both have area_id "z1", the map keeps the row-2 entity and the
   * notice reports 2 as the old row and 5 as the new one.
   */
  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsArea newEntity : entities) {
      if (!newEntity.hasAreaId()) {
        continue;
      }
      GtfsArea oldEntity = byAreaIdMap.getOrDefault(newEntity.areaId(), null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "area_id",
                newEntity.areaId()));
      } else {
        byAreaIdMap.put(newEntity.areaId(), newEntity);
      }
    }
  }
}
