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
 * Table containing {@link GtfsAgency} entities.
 */
public final class GtfsAgencyTableContainer
    extends GtfsTableContainer<GtfsAgency, GtfsTableDescriptor<GtfsAgency>> {
  /**
   * The primary key of agency.txt is the single column agency_id. This list is what
   * getKeyColumnNames reports.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("agency_id");
  private List<GtfsAgency> entities;

  /**
   * Only setupIndices fills this map. Rows without agency_id never appear in it, and for a
   * repeated id the first row wins.
   */
  private Map<String, GtfsAgency> byAgencyIdMap = new HashMap<>();

  private GtfsAgencyTableContainer(
      GtfsTableDescriptor<GtfsAgency> descriptor, CsvHeader header, List<GtfsAgency> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Used when the table could not be parsed into rows. The entity list is empty and no index is
   * built, so every lookup returns empty.
   */
  public GtfsAgencyTableContainer(
      GtfsTableDescriptor<GtfsAgency> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsAgency> getEntityClass() {
    return GtfsAgency.class;
  }

  @Override
  public String gtfsFilename() {
    return "agency.txt";
  }

  @Override
  public List<GtfsAgency> getEntities() {
    return entities;
  }

  public static GtfsAgencyTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsAgency> descriptor,
      CsvHeader header,
      List<GtfsAgency> entities,
      NoticeContainer noticeContainer) {
    GtfsAgencyTableContainer table = new GtfsAgencyTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsAgencyTableContainer forEntities(
      List<GtfsAgency> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsAgencyTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsAgencyTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsAgencyTableContainer(new GtfsAgencyTableDescriptor(), tableStatus);
  }

  public Optional<GtfsAgency> byAgencyId(String key) {
    return Optional.ofNullable(byAgencyIdMap.getOrDefault(key, null));
  }

  @Override
  public Optional<GtfsAgency> byTranslationKey(String recordId, String recordSubId) {
    // recordSubId is ignored because agency has a one-column key; lookup is by recordId alone.
    return Optional.ofNullable(byAgencyIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * Each repeat of an agency_id adds one DuplicateKeyNotice naming both its row and the first row.
   * The repeated entity stays in entities but cannot be reached by id.
   */
  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsAgency newEntity : entities) {
      if (!newEntity.hasAgencyId()) {
        continue;
      }
      GtfsAgency oldEntity = byAgencyIdMap.getOrDefault(newEntity.agencyId(), null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                newEntity.csvRowNumber(),
                oldEntity.csvRowNumber(),
                "agency_id",
                newEntity.agencyId()));
      } else {
        byAgencyIdMap.put(newEntity.agencyId(), newEntity);
      }
    }
  }
}
