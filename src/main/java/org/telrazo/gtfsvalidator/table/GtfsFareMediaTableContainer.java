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

/** Table container for entities from `fare_media.txt`. */
public final class GtfsFareMediaTableContainer
    extends GtfsTableContainer<GtfsFareMedia, GtfsTableDescriptor<GtfsFareMedia>> {
  /**
   * The single key column of this table; getKeyColumnNames() returns this list.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("fare_media_id");

  /**
   * Stores the given list as is and always marks the table as parsed; the index is not built here,
   * so forHeaderAndEntities must call setupIndices afterwards.
   */
  private GtfsFareMediaTableContainer(
      GtfsTableDescriptor<GtfsFareMedia> descriptor, CsvHeader header, List<GtfsFareMedia> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Used for tables that could not be parsed: empty header, empty mutable list, and an index that
   * stays empty, so every lookup returns an empty Optional.
   */
  public GtfsFareMediaTableContainer(
      GtfsTableDescriptor<GtfsFareMedia> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public final Class<GtfsFareMedia> getEntityClass() {
    return GtfsFareMedia.class;
  }

  @Override
  public final String gtfsFilename() {
    return "fare_media.txt";
  }

  @Override
  public final List<GtfsFareMedia> getEntities() {
    return entities;
  }

  /**
   * Returns a new table container with the provided header and entities.
   *
   * @param descriptor optional table-specific information
   * @param header table header
   * @param entities collection of table entities
   * @param noticeContainer notice container
   */
  public static GtfsFareMediaTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsFareMedia> descriptor,
      CsvHeader header,
      List<GtfsFareMedia> entities,
      NoticeContainer noticeContainer) {
    GtfsFareMediaTableContainer table =
        new GtfsFareMediaTableContainer(descriptor, header, entities);
    // Must run after construction because it walks the entities set by the constructor; without it
    // byFareMediaId finds nothing.
    table.setupIndices(noticeContainer);
    return table;
  }

  /**
   * Returns a new table container with default table headers and provided entities. The function is
   * needed to create a table in a table loader.
   *
   * @param entities all table entities
   * @param noticeContainer notice container
   */
  public static GtfsFareMediaTableContainer forEntities(
      List<GtfsFareMedia> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
            new GtfsFareMediaTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  /**
   * Returns a table container without header or entities. That container is needed to create a
   * dummy table container for a table in a table loader.
   *
   * @param tableStatus status of the table container
   */
  public static GtfsFareMediaTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsFareMediaTableContainer(new GtfsFareMediaTableDescriptor(), tableStatus);
  }

  /**
   * Returns entity by `fare_media_id` or empty optional in case of missing entity.
   */
  public Optional<GtfsFareMedia> byFareMediaId(String key) {
    // An unknown key gives null from getOrDefault, which becomes an empty Optional.
    return Optional.ofNullable(byFareMediaIdMap.getOrDefault(key, null));
  }

  private Map<String, GtfsFareMedia> byFareMediaIdMap = new HashMap<String, GtfsFareMedia>();

  @Override
  public Optional<GtfsFareMedia> byTranslationKey(String recordId, String recordSubId) {
    // Only recordId is used; recordSubId is ignored for this table.
    return Optional.ofNullable(byFareMediaIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * Sets up indices for later lookup by unique keys. Generates notices once indexing problems are
   * found. Notice are added to the provided notice container.
   *
   * @param noticeContainer notice container
   */
  private void setupIndices(NoticeContainer noticeContainer) {
    GtfsFareMedia oldEntity;
    for (GtfsFareMedia newEntity : entities) {
      // Rows without fare_media_id are neither indexed nor checked for duplicates.
      if (!newEntity.hasFareMediaId()) {
        continue;
      }
      oldEntity = byFareMediaIdMap.getOrDefault(newEntity.fareMediaId(), null);
      // The first row with an id wins. If rows 2 and 5 both use "m1", the notice carries rows 2
      // and 5, and byFareMediaId("m1") returns row 2.
      if (oldEntity != null) {
        // This entity has an id already claimed by an older entity
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "fare_media_id",
                newEntity.fareMediaId()));
      } else {
        byFareMediaIdMap.put(newEntity.fareMediaId(), newEntity);
      }
    }
  }

  private List<GtfsFareMedia> entities;
}
