/*
 * Holds the parsed rows of networks.txt and indexes them by network_id. Rows are supplied through
 * forHeaderAndEntities, or through forEntities with an empty header. The index is built once from
 * the entity list in row order: the first row seen for each network_id is kept, and each later row
 * with the same id is reported as a DuplicateKeyNotice. byNetworkId and byTranslationKey both read
 * that shared map. Containers made from only a status, through forStatus or the public
 * constructor, have an empty entity list and an empty index.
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

/** Container to hold entities parsed from a valid networks.txt file in memory. */
public final class GtfsNetworkTableContainer
    extends GtfsTableContainer<GtfsNetwork, GtfsTableDescriptor<GtfsNetwork>> {

  /**
   * The key column list is shared by all instances and returned unchanged by getKeyColumnNames.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("network_id");

  /** Table entities. */
  private List<GtfsNetwork> entities;

  /* Indices */
  private Map<String, GtfsNetwork> byNetworkIdMap = new HashMap<>();

  /**
   * The status is fixed to PARSABLE_HEADERS_AND_ROWS; the index stays empty until setupIndices
   * runs, which forHeaderAndEntities does.
   */
  private GtfsNetworkTableContainer(
      GtfsTableDescriptor<GtfsNetwork> descriptor, CsvHeader header, List<GtfsNetwork> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Used when the file could not be parsed: the header is empty and the entity list starts empty,
   * so every lookup returns an empty Optional.
   */
  public GtfsNetworkTableContainer(GtfsTableDescriptor<GtfsNetwork> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsNetwork> getEntityClass() {
    return GtfsNetwork.class;
  }

  @Override
  public String gtfsFilename() {
    return "networks.txt";
  }

  @Override
  public List<GtfsNetwork> getEntities() {
    return entities;
  }

  public static GtfsNetworkTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsNetwork> descriptor,
      CsvHeader header,
      List<GtfsNetwork> entities,
      NoticeContainer noticeContainer) {
    GtfsNetworkTableContainer table = new GtfsNetworkTableContainer(descriptor, header, entities);
    // Indexing must follow construction, before any lookup, or byNetworkId finds nothing.
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsNetworkTableContainer forEntities(
      List<GtfsNetwork> entities, NoticeContainer noticeContainer) {
    // Builds a container from in-memory entities with a fresh descriptor and no CSV header,
    // indexing them like parsed rows.
    return forHeaderAndEntities(
        new GtfsNetworkTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsNetworkTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsNetworkTableContainer(new GtfsNetworkTableDescriptor(), tableStatus);
  }

  /** Returns an {@link Optional} {@link GtfsNetwork} by given network_id key. */
  public Optional<GtfsNetwork> byNetworkId(String key) {
    // An unknown or null key gives an empty Optional rather than null.
    return Optional.ofNullable(byNetworkIdMap.getOrDefault(key, null));
  }

  @Override
  public Optional<GtfsNetwork> byTranslationKey(String recordId, String recordSubId) {
    // Only recordId is used as the network_id; recordSubId is ignored for this table.
    return Optional.ofNullable(byNetworkIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /* Table container specific methods */

  private void setupIndices(NoticeContainer noticeContainer) {
    // Entities are scanned in list order, so if rows 2 and 5 share network_id "n1", row 2 stays
    // indexed and a notice is raised with row numbers 2 and 5.
    for (GtfsNetwork newEntity : entities) {
      // Rows without a network_id are neither indexed nor checked for duplicates.
      if (!newEntity.hasNetworkId()) {
        continue;
      }
      GtfsNetwork oldEntity = byNetworkIdMap.getOrDefault(newEntity.networkId(), null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "network_id",
                newEntity.networkId()));
        // The later duplicate is skipped, not stored, so the first row keeps its place in the
        // index.
        continue;
      }
      byNetworkIdMap.put(newEntity.networkId(), newEntity);
    }
  }
}
