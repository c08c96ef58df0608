/*
 * Holds the parsed rider_categories.txt rows and an index from rider_category_id to the first row
 * that used it. forHeaderAndEntities builds the container and then runs setupIndices, which fills
 * the index and reports each later row with an already seen id as a DuplicateKeyNotice.
 * forEntities does the same with a fresh descriptor and an empty header. forStatus and the public
 * constructor instead make an empty container for a table with no parsed rows, so every lookup
 * returns empty. byRiderCategoryId and byTranslationKey both read the same index.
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

/** Container class for rider_categories.txt records. */
public final class GtfsRiderCategoriesTableContainer
    extends GtfsTableContainer<GtfsRiderCategories, GtfsTableDescriptor<GtfsRiderCategories>> {

  /**
   * The single key column, which is also the only column setupIndices indexes on.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of(GtfsRiderCategories.RIDER_CATEGORY_ID_FIELD_NAME);

  /**
   * Stored as passed in, not copied, and returned as is by getEntities().
   */
  private List<GtfsRiderCategories> entities;
  /** The first row of each rider_category_id. */
  private Map<String, GtfsRiderCategories> byRiderCategoryIdMap = new HashMap<>();

  /**
   * Private, so a parsed table always goes through forHeaderAndEntities, which builds the index.
   * The status is fixed at PARSABLE_HEADERS_AND_ROWS.
   */
  private GtfsRiderCategoriesTableContainer(
      GtfsTableDescriptor<GtfsRiderCategories> descriptor,
      CsvHeader header,
      List<GtfsRiderCategories> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /** For a table with no parsed rows: every lookup returns empty. */
  public GtfsRiderCategoriesTableContainer(
      GtfsTableDescriptor<GtfsRiderCategories> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsRiderCategories> getEntityClass() {
    return GtfsRiderCategories.class;
  }

  @Override
  public String gtfsFilename() {
    return GtfsRiderCategories.FILENAME;
  }

  @Override
  public List<GtfsRiderCategories> getEntities() {
    return entities;
  }

  public static GtfsRiderCategoriesTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsRiderCategories> descriptor,
      CsvHeader header,
      List<GtfsRiderCategories> entities,
      NoticeContainer noticeContainer) {
    GtfsRiderCategoriesTableContainer table =
        new GtfsRiderCategoriesTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsRiderCategoriesTableContainer forEntities(
      List<GtfsRiderCategories> entities, NoticeContainer noticeContainer) {
    // Builds a new descriptor on each call and passes an empty header. The duplicate-id check
    // still runs against the given notice container.
    return forHeaderAndEntities(
        new GtfsRiderCategoriesTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsRiderCategoriesTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsRiderCategoriesTableContainer(
        new GtfsRiderCategoriesTableDescriptor(), tableStatus);
  }

  public Optional<GtfsRiderCategories> byRiderCategoryId(String key) {
    // getOrDefault with null behaves like get, so an unknown or null key gives Optional.empty().
    return Optional.ofNullable(byRiderCategoryIdMap.getOrDefault(key, null));
  }

  @Override
  public Optional<GtfsRiderCategories> byTranslationKey(String recordId, String recordSubId) {
    // recordSubId is ignored because the table has one key column. The result is the same as
    // byRiderCategoryId(recordId).
    return Optional.ofNullable(byRiderCategoryIdMap.getOrDefault(recordId, null));
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsRiderCategories newEntity : entities) {
      // Rows without an id stay out of the index and raise no duplicate notice.
      if (!newEntity.hasRiderCategoryId()) {
        continue;
      }
      GtfsRiderCategories oldEntity =
          byRiderCategoryIdMap.getOrDefault(newEntity.riderCategoryId(), null);
      // The first row wins. Example: if CSV rows 2 and 5 both hold id adult, the map keeps row 2
      // and the notice carries rows 2 and 5 with the value adult.
      if (oldEntity == null) {
        byRiderCategoryIdMap.put(newEntity.riderCategoryId(), newEntity);
      } else {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                GtfsRiderCategories.RIDER_CATEGORY_ID_FIELD_NAME,
                newEntity.riderCategoryId()));
      }
    }
  }
}
