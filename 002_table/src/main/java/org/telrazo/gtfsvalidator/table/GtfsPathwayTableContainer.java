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

/** Table container for table PathwayTable. */
public final class GtfsPathwayTableContainer
    extends GtfsTableContainer<GtfsPathway, GtfsTableDescriptor<GtfsPathway>> {
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of("pathway_id");

  private List<GtfsPathway> entities;
  private Map<String, GtfsPathway> byPathwayIdMap =
      new HashMap<String, GtfsPathway>();
  private ListMultimap<String, GtfsPathway> byFromStopIdMap =
      ArrayListMultimap.create();
  private ListMultimap<String, GtfsPathway> byToStopIdMap =
      ArrayListMultimap.create();

  /**
   * Rows given here count as parsed, but the indices stay empty until setupIndices runs, so build
   * through forHeaderAndEntities.
   */
  private GtfsPathwayTableContainer(
      GtfsTableDescriptor<GtfsPathway> tableDescriptor,
      CsvHeader header,
      List<GtfsPathway> entities) {
    super(tableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Has no rows and an empty header, and its indices are never filled, so every lookup comes back
   * empty.
   */
  public GtfsPathwayTableContainer(
      GtfsTableDescriptor<GtfsPathway> tableDescriptor, TableStatus tableStatus) {
    super(tableDescriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<GtfsPathway>();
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
    return entities;
  }

  public static GtfsPathwayTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsPathway> tableDescriptor, CsvHeader header, List<GtfsPathway> entities, NoticeContainer noticeContainer) {
    GtfsPathwayTableContainer tableContainer =
        new GtfsPathwayTableContainer(tableDescriptor, header, entities);
    tableContainer.setupIndices(noticeContainer);
    return tableContainer;
  }

  public static GtfsPathwayTableContainer forEntities(
      List<GtfsPathway> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(new GtfsPathwayTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }
  
  public static GtfsPathwayTableContainer forStatus(
      TableStatus tableStatus) {
    return new GtfsPathwayTableContainer(new GtfsPathwayTableDescriptor(), tableStatus);
  }

  /**
   * Empty for an unknown id or for a row skipped while indexing. With duplicates, this is always
   * the first row with that id.
   */
  public Optional<GtfsPathway> byPathwayId(String id) {
    return Optional.ofNullable((GtfsPathway) byPathwayIdMap.getOrDefault(id, null));
  }

  /**
   * ListMultimap.get never returns null: an unknown stop id gives an empty list.
   */
  public List<GtfsPathway> byFromStopId(String id) {
    return byFromStopIdMap.get(id);
  }

  /**
   * Returns the index itself rather than a copy, so changes made through it change later lookups.
   */
  public ListMultimap<String, GtfsPathway> byFromStopIdMap() {
    return byFromStopIdMap;
  }

  public List<GtfsPathway> byToStopId(String id) {
    return byToStopIdMap.get(id);
  }

  public ListMultimap<String, GtfsPathway> byToStopIdMap() {
    return byToStopIdMap;
  }

  /**
   * Only pathway_id is a key, so the sub id is ignored.
   */
  @Override
  public Optional<GtfsPathway> byTranslationKey(String id, String unusedSubId) {
    return Optional.ofNullable((GtfsPathway) byPathwayIdMap.getOrDefault(id, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * Builds the indices once, right after construction. Rows without a pathway_id are left out of
   * the id index. The first row with a given id wins. Each later row with the same id adds a
   * DuplicateKeyNotice with both row numbers and is not indexed by id.
   */
  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsPathway entity : entities) {
      // Don't index invalid rows, which may contain some empty column values.
      if (!entity.hasPathwayId()) {
        continue;
      }
      GtfsPathway collision = byPathwayIdMap.getOrDefault(entity.pathwayId(), null);
      if (collision != null) {
        noticeContainer.addValidationNotice(new DuplicateKeyNotice(
              gtfsFilename(),
              entity.csvRowNumber(),
              collision.csvRowNumber(),
              "pathway_id",
              entity.pathwayId()));
        continue;
      }
      byPathwayIdMap.put(entity.pathwayId(), entity);
    }
    // This runs over every row, including those skipped above for a missing or duplicate
    // pathway_id, so lookups by stop see every row.
    for (GtfsPathway entity : entities) {
      byFromStopIdMap.put(entity.fromStopId(), entity);
      byToStopIdMap.put(entity.toStopId(), entity);
    }
  }
}
