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
 * Container class for a <code>agency.txt</code> table representation.
 *
 * <p>It's not recommended to instantiate an instance through the constructor. Use static methods
 * such as {@link #forStatus} and {@link #forEntities} to instantiate table containers.
 *
 * <p>A table container is composed of all contents from a GTFS entity file and supporting APIs for
 * fetching information from it easily.
 */
public final class GtfsAgencyTableContainer
    extends GtfsTableContainer<GtfsAgency, GtfsTableDescriptor<GtfsAgency>> {

  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("agency_id");

  private List<GtfsAgency> entities;
  private Map<String, GtfsAgency> byAgencyIdMap;

  /**
   * Always marks the table PARSABLE_HEADERS_AND_ROWS and keeps the list as given. The index stays
   * empty until setupIndices runs, so go through forHeaderAndEntities.
   */
  private GtfsAgencyTableContainer(
      GtfsTableDescriptor<GtfsAgency> descriptor, CsvHeader header, List<GtfsAgency> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    byAgencyIdMap = new HashMap<>();
    this.entities = entities;
  }

  /**
   * Instantiates empty table container.
   *
   * @param tableStatus to set for this table
   */
  public GtfsAgencyTableContainer(
      GtfsTableDescriptor<GtfsAgency> descriptor, TableStatus tableStatus) {
    // No entities and no index, so every lookup on this container returns empty.
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    byAgencyIdMap = new HashMap<>();
    entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsAgency> getEntityClass() {
    return GtfsAgency.class;
  }

  @Override
  public String gtfsFilename() {
    return GtfsAgency.FILENAME;
  }

  /**
   * Getter for backing entity list.
   *
   * @return backing entity list of type {@link GtfsAgency}
   */
  @Override
  public List<GtfsAgency> getEntities() {
    // Returns the stored list itself. Changes made to it are not reflected in the agency_id index.
    return entities;
  }

  /**
   * Instantiates a table container and indexes the entities. The returned instance:
   *
   * <ul>
   *   <li>TableStatus.PARSABLE_HEADERS_AND_ROWS
   *   <li>has an internal reference to {@link CsvHeader}
   *   <li>provides access to all entities of type {@link GtfsAgency}
   * </ul>
   *
   * <p>A {@link DuplicateKeyNotice} is added for each repeated <code>agency_id</code>.
   *
   * @param descriptor of the table
   * @param header representing the CSV header
   * @param entities as a {@link List} of {@link GtfsAgency}
   * @param noticeContainer for validation notices
   * @return table container
   */
  public static GtfsAgencyTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsAgency> descriptor,
      CsvHeader header,
      List<GtfsAgency> entities,
      NoticeContainer noticeContainer) {

    GtfsAgencyTableContainer table =
        new GtfsAgencyTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  /**
   * Instantiates a table container containing entities, with {@link CsvHeader#EMPTY} as header.
   *
   * @param entities as a {@link List} of {@link GtfsAgency}
   * @param noticeContainer for validation notices
   * @return table container
   * @see #forHeaderAndEntities for notice generation.
   */
  public static GtfsAgencyTableContainer forEntities(
      List<GtfsAgency> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(new GtfsAgencyTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  /**
   * Instantiates an empty table container with the given status.
   *
   * <p>Has an internal reference to {@link CsvHeader#EMPTY}.
   *
   * @param status of the table
   * @return table container
   */
  public static GtfsAgencyTableContainer forStatus(TableStatus status) {
    return new GtfsAgencyTableContainer(
        new GtfsAgencyTableDescriptor(), status);
  }

  // Indexed field access.

  public Optional<GtfsAgency> byAgencyId(String key) {
    // An agency_id not in the index yields Optional.empty().
    return Optional.ofNullable(byAgencyIdMap.getOrDefault(key, null));
  }

  @Override
  public Optional<GtfsAgency> byTranslationKey(String recordId, String recordSubId) {
    // For agency.txt the translation record_id is the agency_id; recordSubId plays no part because
    // the table has a single key column.
    return Optional.ofNullable(byAgencyIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    // Only rows with agency_id present are indexed. Rows without it stay in entities but cannot be
    // found by byAgencyId. An agency_id set to "" counts as present and is indexed under "".
    for (GtfsAgency newEntity: entities) {
      if (newEntity.hasAgencyId()) {
        GtfsAgency oldEntity = byAgencyIdMap.getOrDefault(newEntity.agencyId(), null);
        // The first row with a given agency_id wins. For example, if rows 2 and 5 both hold "A",
        // byAgencyId("A") returns row 2 and one notice names rows 2 and 5.
        if (oldEntity == null) {
          byAgencyIdMap.put(newEntity.agencyId(), newEntity);
        } else {
          // Later duplicates are reported but not indexed. Three rows with the same id give two
          // notices, each naming the first row.
          noticeContainer.addValidationNotice(
              new DuplicateKeyNotice(
                  gtfsFilename(),
                  oldEntity.csvRowNumber(),
                  newEntity.csvRowNumber(),
                  GtfsAgency.AGENCY_ID_FIELD_NAME,
                  newEntity.agencyId()));
        }
      }
    }
  }
}
