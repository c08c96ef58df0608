/*
 * Holds the parsed rows of attributions.txt and indexes them by attribution_id, keeping the first
 * row for each id. Built through forHeaderAndEntities, it runs setupIndices right after
 * construction; each repeated id adds a DuplicateKeyNotice to the supplied notice container
 * instead of replacing the indexed row. A container made only from a table status has no rows, so
 * its lookups always return empty. byAttributionId and byTranslationKey share one map.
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
 * Table containing {@link GtfsAttribution} entities.
 */
public final class GtfsAttributionTableContainer
    extends GtfsTableContainer<GtfsAttribution, GtfsTableDescriptor<GtfsAttribution>> {
  /**
   * attribution_id is the only key column this table reports.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of("attribution_id");
  /**
   * Keeps the list passed to the private constructor itself, with no copy; a status-only container
   * gets a new empty list instead.
   */
  private List<GtfsAttribution> entities;

  /**
   * Populated only by setupIndices, which runs only on the forHeaderAndEntities path.
   */
  private Map<String, GtfsAttribution> byAttributionIdMap = new HashMap<>();

  /**
   * Private and always paired with setupIndices in forHeaderAndEntities; the status is fixed to
   * PARSABLE_HEADERS_AND_ROWS.
   */
  private GtfsAttributionTableContainer(
      GtfsTableDescriptor<GtfsAttribution> descriptor,
      CsvHeader header,
      List<GtfsAttribution> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Public constructor for a table that has only a status; it uses CsvHeader.EMPTY and an empty
   * entity list, and builds no index.
   */
  public GtfsAttributionTableContainer(
      GtfsTableDescriptor<GtfsAttribution> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsAttribution> getEntityClass() {
    return GtfsAttribution.class;
  }

  @Override
  public String gtfsFilename() {
    return "attributions.txt";
  }

  @Override
  public List<GtfsAttribution> getEntities() {
    return entities;
  }

  public static GtfsAttributionTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsAttribution> descriptor,
      CsvHeader header,
      List<GtfsAttribution> entities,
      NoticeContainer noticeContainer) {
    // The order matters: the entities field has to be set by the constructor before setupIndices
    // iterates over it.
    GtfsAttributionTableContainer table =
        new GtfsAttributionTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsAttributionTableContainer forEntities(
      List<GtfsAttribution> entities, NoticeContainer noticeContainer) {
    // Supplies a new descriptor and an empty header, so entities built in code can be indexed and
    // checked for duplicate ids.
    return forHeaderAndEntities(
        new GtfsAttributionTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsAttributionTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsAttributionTableContainer(new GtfsAttributionTableDescriptor(), tableStatus);
  }

  public Optional<GtfsAttribution> byAttributionId(String key) {
    // A missing id gives an empty Optional, because the default passed to getOrDefault is null.
    return Optional.ofNullable(byAttributionIdMap.getOrDefault(key, null));
  }

  @Override
  public Optional<GtfsAttribution> byTranslationKey(String recordId, String recordSubId) {
    // The translation record id is looked up as an attribution_id, and the sub-id is not
    // consulted.
    return Optional.ofNullable(byAttributionIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * Rows with no attribution_id are neither indexed nor checked. When an id repeats, the map keeps
   * the earlier row, and the notice names the earlier row number, then the later one. For example,
   * rows 3 and 7 both holding "a1" give a notice reporting 3 and 7, with the row-3 entity left in
   * the map.
   */
  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsAttribution newEntity : entities) {
      if (!newEntity.hasAttributionId()) {
        continue;
      }
      GtfsAttribution oldEntity = byAttributionIdMap.getOrDefault(newEntity.attributionId(), null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "attribution_id",
                newEntity.attributionId()));
      } else {
        byAttributionIdMap.put(newEntity.attributionId(), newEntity);
      }
    }
  }
}
