/*
 * Holds the parsed fare_attributes.txt rows together with a lookup from fare_id to row.
 * forHeaderAndEntities builds the container from parsed rows and then calls setupIndices, which
 * fills byFareIdMap and reports repeated fare_id values. byFareId and byTranslationKey read only
 * that map. forEntities follows the same path with a new descriptor and CsvHeader.EMPTY. forStatus
 * and the public two-argument constructor give a row-less container whose lookups all return an
 * empty Optional.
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

/** Table containing {@link org.telrazo.gtfsvalidator.table.GtfsFareAttribute} elements */
public final class GtfsFareAttributeTableContainer
    extends GtfsTableContainer<GtfsFareAttribute, GtfsTableDescriptor<GtfsFareAttribute>> {
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("fare_id");
  /**
   * Holds the list reference passed in; getEntities hands back the same list.
   */
  private List<GtfsFareAttribute> entities;

  /** Index on fare_id */
  private Map<String, GtfsFareAttribute> byFareIdMap = new HashMap<>();

  /**
   * The status is always PARSABLE_HEADERS_AND_ROWS here; the index stays empty until setupIndices
   * runs, which forHeaderAndEntities does right after.
   */
  private GtfsFareAttributeTableContainer(
      GtfsTableDescriptor<GtfsFareAttribute> descriptor,
      CsvHeader header,
      List<GtfsFareAttribute> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Starts with an empty list and CsvHeader.EMPTY, so there is nothing to index.
   */
  public GtfsFareAttributeTableContainer(
      GtfsTableDescriptor<GtfsFareAttribute> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsFareAttribute> getEntityClass() {
    return GtfsFareAttribute.class;
  }

  @Override
  public String gtfsFilename() {
    return "fare_attributes.txt";
  }

  @Override
  public List<GtfsFareAttribute> getEntities() {
    return entities;
  }

  public static GtfsFareAttributeTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsFareAttribute> descriptor,
      CsvHeader header,
      List<GtfsFareAttribute> entities,
      NoticeContainer noticeContainer) {
    GtfsFareAttributeTableContainer table =
        new GtfsFareAttributeTableContainer(descriptor, header, entities);
    // Must run after construction; without it byFareId finds nothing and duplicate fare_id notices
    // are never raised.
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsFareAttributeTableContainer forEntities(
      List<GtfsFareAttribute> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsFareAttributeTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsFareAttributeTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsFareAttributeTableContainer(new GtfsFareAttributeTableDescriptor(), tableStatus);
  }

  /** Accessor by fare_id. */
  public Optional<GtfsFareAttribute> byFareId(String key) {
    // An unknown key yields Optional.empty(); for a repeated fare_id the first row is returned.
    return Optional.ofNullable(byFareIdMap.getOrDefault(key, null));
  }

  /**
   * Only recordId is looked up and recordSubId is ignored, so the result equals
   * byFareId(recordId).
   */
  @Override
  public Optional<GtfsFareAttribute> byTranslationKey(String recordId, String recordSubId) {
    // trying with primary key only now
    return Optional.ofNullable(byFareIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * The first occurrence wins. A later row with the same fare_id stays out of the index and is
   * reported with the earlier row's number first, then its own. Rows without a fare_id are
   * skipped and raise no notice here.
   */
  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsFareAttribute newEntity : entities) {
      if (!newEntity.hasFareId()) {
        continue;
      }
      // Example: rows 3 and 8 both have fare_id F1; row 3 is indexed, and row 8 yields a
      // DuplicateKeyNotice for fare_attributes.txt with 3, 8, "fare_id", "F1".
      GtfsFareAttribute oldEntity = byFareIdMap.getOrDefault(newEntity.fareId(), null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(), oldEntity.csvRowNumber(), newEntity.csvRowNumber(), "fare_id", newEntity.fareId()));
      } else {
        byFareIdMap.put(newEntity.fareId(), newEntity);
      }
    }
  }
}
