/*
 * Holds the parsed rows of feed_info.txt in the form the table machinery expects. It is built
 * either from a header and rows or, when only a table status is known, from that status alone.
 * Both paths go through the superclass constructor with a descriptor, a status and a header.
 * getEntities hands back the stored list as it is. Because the table has no key, getKeyColumnNames
 * returns an empty list and byTranslationKey always comes back empty.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

/** Container class for all {@link GtfsFeedInfo} entities of a GTFS feed. */
public final class GtfsFeedInfoTableContainer
    extends GtfsTableContainer<GtfsFeedInfo, GtfsTableDescriptor<GtfsFeedInfo>> {

  /** Empty: feed_info.txt has no key column, so no row is checked for a duplicate. */
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of();
  /**
   * Holds the caller's list itself, so later changes to that list show through getEntities.
   */
  private List<GtfsFeedInfo> entities;

  private GtfsFeedInfoTableContainer(
      GtfsTableDescriptor<GtfsFeedInfo> descriptor, CsvHeader header, List<GtfsFeedInfo> entities) {
    // The status is always PARSABLE_HEADERS_AND_ROWS here, whatever the rows hold, even for an
    // empty list.
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  public GtfsFeedInfoTableContainer(
      GtfsTableDescriptor<GtfsFeedInfo> descriptor, TableStatus tableStatus) {
    // With only a status there is no header, so CsvHeader.EMPTY is used. A fresh mutable list
    // keeps getEntities from ever returning null.
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsFeedInfo> getEntityClass() {
    return GtfsFeedInfo.class;
  }

  @Override
  public String gtfsFilename() {
    return GtfsFeedInfo.FILENAME;
  }

  @Override
  public List<GtfsFeedInfo> getEntities() {
    return entities;
  }

  /** No index to build and no notice to add: the container keeps the rows as given. */
  public static GtfsFeedInfoTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsFeedInfo> descriptor,
      CsvHeader header,
      List<GtfsFeedInfo> entities,
      NoticeContainer noticeContainer) {
    return new GtfsFeedInfoTableContainer(descriptor, header, entities);
  }

  public static GtfsFeedInfoTableContainer forEntities(
      List<GtfsFeedInfo> entities, NoticeContainer noticeContainer) {
    // Builds a container from rows alone, with a new descriptor and an empty header. The notice
    // container is passed on, but forHeaderAndEntities ignores it.
    return forHeaderAndEntities(
        new GtfsFeedInfoTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsFeedInfoTableContainer forStatus(TableStatus tableStatus) {
    // Each call makes its own descriptor rather than sharing one.
    return new GtfsFeedInfoTableContainer(new GtfsFeedInfoTableDescriptor(), tableStatus);
  }

  @Override
  public Optional<GtfsFeedInfo> byTranslationKey(String recordId, String recordSubId) {
    // Without a key column no row can be named by record_id.
    return Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }
}
