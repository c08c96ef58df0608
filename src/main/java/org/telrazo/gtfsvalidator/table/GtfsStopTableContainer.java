/*
 * Holds the stops.txt rows and indexes them for lookup by stop_id and by zone_id. The static
 * factories build a container from parsed rows and call setupIndices. That method walks the rows
 * once, keeps the first stop for each stop_id and reports later repeats as a DuplicateKeyNotice.
 * The status-only constructor skips indexing, so every lookup on such a container finds nothing.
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

/** Container class for stops.txt records. */
public final class GtfsStopTableContainer
    extends GtfsTableContainer<GtfsStop, GtfsTableDescriptor<GtfsStop>> {

  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of(GtfsStop.STOP_ID_FIELD_NAME);

  private List<GtfsStop> entities;
  /** The first stop of each stop_id. */
  private Map<String, GtfsStop> byStopIdMap = new HashMap<>();
  /** Every stop that has a zone_id, by zone_id, in row order. */
  private ListMultimap<String, GtfsStop> byZoneIdMap = ArrayListMultimap.create();

  private GtfsStopTableContainer(
      GtfsTableDescriptor<GtfsStop> descriptor, CsvHeader header, List<GtfsStop> entities) {
    // The rows were parsed, so the status is fixed here rather than passed in.
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /** For a table with no parsed rows: every lookup returns empty. */
  public GtfsStopTableContainer(GtfsTableDescriptor<GtfsStop> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsStop> getEntityClass() {
    return GtfsStop.class;
  }

  @Override
  public String gtfsFilename() {
    return GtfsStop.FILENAME;
  }

  @Override
  public List<GtfsStop> getEntities() {
    return entities;
  }

  public static GtfsStopTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsStop> descriptor,
      CsvHeader header,
      List<GtfsStop> entities,
      NoticeContainer noticeContainer) {
    GtfsStopTableContainer table = new GtfsStopTableContainer(descriptor, header, entities);
    // The indices stay empty until this runs; it has to come after construction because it reads
    // entities.
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsStopTableContainer forEntities(
      List<GtfsStop> entities, NoticeContainer noticeContainer) {
    // Uses a new descriptor and an empty header, for callers that hold only entities.
    return forHeaderAndEntities(
        new GtfsStopTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsStopTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsStopTableContainer(new GtfsStopTableDescriptor(), tableStatus);
  }

  public Optional<GtfsStop> byStopId(String key) {
    // The map never holds null values, so an unknown stop_id gives Optional.empty().
    return Optional.ofNullable(byStopIdMap.getOrDefault(key, null));
  }

  /** Returns an empty list, not null, when no stop has this zone_id. */
  public List<GtfsStop> byZoneId(String key) {
    // Guava's multimap get returns a live view backed by the index, so changing the returned list
    // changes the index.
    return byZoneIdMap.get(key);
  }

  @Override
  public Optional<GtfsStop> byTranslationKey(String recordId, String recordSubId) {
    // Only recordId is used, matched against stop_id; recordSubId is ignored.
    return Optional.ofNullable(byStopIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsStop newEntity : entities) {
      // Rows without a stop_id are left out of the stop index but are still indexed by zone below.
      if (newEntity.hasStopId()) {
        // Example: if rows 2 and 5 both have stop_id "S1", row 2 stays in the index and the notice
        // names rows 2 and 5. Row 5 remains in entities.
        GtfsStop oldEntity = byStopIdMap.getOrDefault(newEntity.stopId(), null);
        if (oldEntity == null) {
          byStopIdMap.put(newEntity.stopId(), newEntity);
        } else {
          noticeContainer.addValidationNotice(
              new DuplicateKeyNotice(
                  gtfsFilename(),
                  oldEntity.csvRowNumber(),
                  newEntity.csvRowNumber(),
                  GtfsStop.STOP_ID_FIELD_NAME,
                  newEntity.stopId()));
        }
      }
      if (newEntity.hasZoneId()) {
        byZoneIdMap.put(newEntity.zoneId(), newEntity);
      }
    }
  }
}
