/*
 * Holds every parsed leg join rule row in a plain list, with no key index. The private constructor
 * serves forHeaderAndEntities and forEntities, which mark the table as having parsable headers and
 * rows. The public constructor and forStatus record any other status, with an empty header and an
 * empty list.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

/** Container class for all {@link GtfsFareLegJoinRule} entities of a GTFS feed. */
public final class GtfsFareLegJoinRuleTableContainer
    extends GtfsTableContainer<GtfsFareLegJoinRule, GtfsTableDescriptor<GtfsFareLegJoinRule>> {

  /** Empty: the rows are not indexed by a key, so none is checked for a duplicate. */
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of();
  /**
   * Kept as passed in, not copied, and returned as is by getEntities, so later changes to the
   * caller's list show here.
   */
  private List<GtfsFareLegJoinRule> entities;

  private GtfsFareLegJoinRuleTableContainer(
      GtfsTableDescriptor<GtfsFareLegJoinRule> descriptor,
      CsvHeader header,
      List<GtfsFareLegJoinRule> entities) {
    // This constructor always records this status, whatever the rows hold.
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  public GtfsFareLegJoinRuleTableContainer(
      GtfsTableDescriptor<GtfsFareLegJoinRule> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    // A new mutable list, so a container built from a status alone has zero rows rather than null.
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsFareLegJoinRule> getEntityClass() {
    return GtfsFareLegJoinRule.class;
  }

  @Override
  public String gtfsFilename() {
    return GtfsFareLegJoinRule.FILENAME;
  }

  @Override
  public List<GtfsFareLegJoinRule> getEntities() {
    return entities;
  }

  /** No index to build and no notice to add: the container keeps the rows as given. */
  public static GtfsFareLegJoinRuleTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsFareLegJoinRule> descriptor,
      CsvHeader header,
      List<GtfsFareLegJoinRule> entities,
      NoticeContainer noticeContainer) {
    return new GtfsFareLegJoinRuleTableContainer(descriptor, header, entities);
  }

  public static GtfsFareLegJoinRuleTableContainer forEntities(
      List<GtfsFareLegJoinRule> entities, NoticeContainer noticeContainer) {
    // Uses a fresh descriptor and CsvHeader.EMPTY, so the caller supplies only the rows.
    return forHeaderAndEntities(
        new GtfsFareLegJoinRuleTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsFareLegJoinRuleTableContainer forStatus(TableStatus tableStatus) {
    // Uses the same fresh descriptor as forEntities, but the list of rows starts empty.
    return new GtfsFareLegJoinRuleTableContainer(
        new GtfsFareLegJoinRuleTableDescriptor(), tableStatus);
  }

  @Override
  public Optional<GtfsFareLegJoinRule> byTranslationKey(String recordId, String recordSubId) {
    // Without a key index no row can be named by record_id.
    return Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }
}
