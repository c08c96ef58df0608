/*
 * Holds the parsed rows of pathways.txt and builds lookup indices over them once, at creation.
 * forHeaderAndEntities builds the container with PARSABLE_HEADERS_AND_ROWS status and then calls
 * setupIndices. setupIndices fills a map by pathway_id, where the first row wins and later
 * duplicates are reported as DuplicateKeyNotice. It also fills two multimaps by from_stop_id and
 * to_stop_id. The status constructor instead gives an empty header, entity list and indices, so
 * every lookup on such a container finds nothing. The lookup methods only read these indices and
 * never change them.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.telrazo.gtfsvalidator.notice.DuplicateKeyNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

/** Container for GTFS pathways table that has intermediate indices used for optimization. */
public final class GtfsPathwayTableContainer
    extends GtfsTableContainer<GtfsPathway, GtfsTableDescriptor<GtfsPathway>> {

  /**
   * The table's single key column, returned by getKeyColumnNames.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of("pathway_id");

  /** All entities of the table. */
  private List<GtfsPathway> entities;

  /** Entities indexed by pathway_id. */
  private Map<String, GtfsPathway> byPathwayIdMap;

  /** Entities indexed by from_stop_id. */
  private ListMultimap<String, GtfsPathway> byFromStopIdMap;

  /** Entities indexed by to_stop_id. */
  private ListMultimap<String, GtfsPathway> byToStopIdMap;

  /**
   * Leaves all three indices empty, so a container made here answers no lookups until setupIndices
   * runs, as forHeaderAndEntities does right after. The entity list is stored as given.
   */
  private GtfsPathwayTableContainer(
      GtfsTableDescriptor<GtfsPathway> tableDescriptor,
      CsvHeader header,
      List<GtfsPathway> entities) {
    super(tableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
    this.byPathwayIdMap = new HashMap<>();
    this.byFromStopIdMap = ArrayListMultimap.create();
    this.byToStopIdMap = ArrayListMultimap.create();
  }

  /**
   * Used when the table could not be parsed; the header is CsvHeader.EMPTY and no rows or indices
   * exist.
   */
  public GtfsPathwayTableContainer(
      GtfsTableDescriptor<GtfsPathway> tableDescriptor, TableStatus tableStatus) {
    super(tableDescriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
    this.byPathwayIdMap = new HashMap<>();
    this.byFromStopIdMap = ArrayListMultimap.create();
    this.byToStopIdMap = ArrayListMultimap.create();
  }

  @Override
  public Class<GtfsPathway> getEntityClass() {
    return GtfsPathway.class;
  }

  @Override
  public String gtfsFilename() {
    return "pathways.txt";
  }

  @Override
  public List<GtfsPathway> getEntities() {
    return this.entities;
  }

  public static GtfsPathwayTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsPathway> tableDescriptor,
      CsvHeader header,
      List<GtfsPathway> entities,
      NoticeContainer noticeContainer) {
    GtfsPathwayTableContainer table =
        new GtfsPathwayTableContainer(tableDescriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  /**
   * Uses a fresh descriptor and an empty header, but duplicate pathway_id rows are still reported
   * to noticeContainer.
   */
  public static GtfsPathwayTableContainer forEntities(
      List<GtfsPathway> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsPathwayTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsPathwayTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsPathwayTableContainer(new GtfsPathwayTableDescriptor(), tableStatus);
  }

  /**
   * Returns the first row with this id, because setupIndices never indexes later duplicates; empty
   * for an unknown id.
   */
  public Optional<GtfsPathway> byPathwayId(String key) {
    return Optional.ofNullable(byPathwayIdMap.getOrDefault(key, null));
  }

  /**
   * ArrayListMultimap.get gives an empty list rather than null for an unknown stop id; matching
   * rows come in list order.
   */
  public List<GtfsPathway> byFromStopId(String key) {
    return byFromStopIdMap.get(key);
  }

  public ListMultimap<String, GtfsPathway> byFromStopIdMap() {
    return byFromStopIdMap;
  }

  public List<GtfsPathway> byToStopId(String key) {
    return byToStopIdMap.get(key);
  }

  public ListMultimap<String, GtfsPathway> byToStopIdMap() {
    return byToStopIdMap;
  }

  /**
   * The sub id is ignored, so this is the same lookup as byPathwayId.
   */
  @Override
  public Optional<GtfsPathway> byTranslationKey(String recordId, String unusedRecordSubId) {
    return Optional.ofNullable(byPathwayIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    // Index by pathway_id, also collects DuplicateKeyNotice instances.
    for (GtfsPathway newEntity : entities) {
      // A row without pathway_id is left out of the id index but still goes into both stop indices
      // below.
      if (!newEntity.hasPathwayId()) {
        continue;
      }
      GtfsPathway oldEntity = byPathwayIdMap.getOrDefault(newEntity.pathwayId(), null);
      // Example: rows 5 and 9 both have id "p1", so the notice carries 5 then 9 and the map keeps
      // row 5.
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "pathway_id",
                newEntity.pathwayId()));
        continue;
      }
      byPathwayIdMap.put(newEntity.pathwayId(), newEntity);
    }

    // Index by from_stop_id and to_stop_id;
    for (GtfsPathway entity : entities) {
      // Every row is indexed here, including rows skipped above for a missing or duplicate
      // pathway_id.
      byFromStopIdMap.put(entity.fromStopId(), entity);
      byToStopIdMap.put(entity.toStopId(), entity);
    }
  }
}
