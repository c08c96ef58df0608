/*
 * Holds the parsed rows of booking_rules.txt and indexes them by booking_rule_id for lookup.
 * forHeaderAndEntities builds the container and then runs setupIndices once, so the map is filled
 * before any lookup happens. forStatus builds a container with no rows, whose map stays empty.
 * When ids repeat, a notice is reported and the first row keeps the key; rows without the id stay
 * in the entity list but are not indexed.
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

public final class GtfsBookingRulesTableContainer extends
    GtfsTableContainer<GtfsBookingRules, GtfsTableDescriptor<GtfsBookingRules>> {

  /**
   * The single key column, which is why byTranslationKey needs only the record id.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of(GtfsBookingRules.BOOKING_RULE_ID_FIELD_NAME);

  private List<GtfsBookingRules> entities;

  // Primary key maps.
  private Map<String, GtfsBookingRules> byBookingRuleIdMap = new HashMap<>();

  /**
   * Always marks the table as having parsable headers and rows, but does not fill the index;
   * setupIndices must run afterwards, as forHeaderAndEntities does.
   */
  private GtfsBookingRulesTableContainer(GtfsTableDescriptor<GtfsBookingRules> tableDescriptor,
      CsvHeader header, List<GtfsBookingRules> entities) {
    super(tableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Used for tables known only by status: the header is empty and the list starts empty, so every
   * lookup returns an empty Optional.
   */
  public GtfsBookingRulesTableContainer(
      GtfsTableDescriptor<GtfsBookingRules> tableDescriptor, TableStatus tableStatus) {
    super(tableDescriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsBookingRules> getEntityClass() {
    return GtfsBookingRules.class;
  }

  @Override
  public String gtfsFilename() {
    return GtfsBookingRules.FILENAME;
  }

  @Override
  public List<GtfsBookingRules> getEntities() {
    return this.entities;
  }

  /**
   * Creates a GtfsBookingRulesTableContainer with parsable headers and rows
   * for the given entities and sets up the lookup indices.
   */
  public static GtfsBookingRulesTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsBookingRules> tableDescriptor, CsvHeader header,
      List<GtfsBookingRules> entities, NoticeContainer noticeContainer) {
    GtfsBookingRulesTableContainer table =
        new GtfsBookingRulesTableContainer(tableDescriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  /** Sets up a table for the specified list of entities with an empty header. */
  public static GtfsBookingRulesTableContainer forEntities(
      List<GtfsBookingRules> entities, NoticeContainer noticeContainer) {
    return GtfsBookingRulesTableContainer.forHeaderAndEntities(
        new GtfsBookingRulesTableDescriptor(),
        CsvHeader.EMPTY,
        entities,
        noticeContainer);
  }

  public static GtfsBookingRulesTableContainer forStatus(
      TableStatus tableStatus) {
    return new GtfsBookingRulesTableContainer(new GtfsBookingRulesTableDescriptor(), tableStatus);
  }

  public Optional<GtfsBookingRules> byBookingRuleId(String recordId) {
    // An id that is absent, or whose row was never indexed, yields Optional.empty.
    return Optional.ofNullable(byBookingRuleIdMap.getOrDefault(recordId, null));
  }

  @Override
  public Optional<GtfsBookingRules> byTranslationKey(String recordId, String recordSubId) {
    // recordSubId is ignored because the key has only one column.
    return Optional.ofNullable(byBookingRuleIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsBookingRules newEntity : entities) {
      // Rows where booking_rule_id is not present are skipped, so they can never be found by id.
      if (!newEntity.hasBookingRuleId()) {
        continue;
      }
      GtfsBookingRules oldEntity =
          byBookingRuleIdMap.getOrDefault(newEntity.bookingRuleId(), null);
      // For example, if rows 2 and 5 both hold id r1, row 5 adds a DuplicateKeyNotice citing rows
      // 2 and 5, and the map keeps row 2.
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(gtfsFilename(), oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(), GtfsBookingRules.BOOKING_RULE_ID_FIELD_NAME,
                newEntity.bookingRuleId()));
        continue;
      }
      byBookingRuleIdMap.put(newEntity.bookingRuleId(), newEntity);
    }
  }
}
