/*
 * Holds the parsed rows of fare_products.txt and builds two lookups over them: a map from the
 * composite key (fare product id, fare media id, rider category id) to the first row with that
 * key, and a multimap from fare product id to every row. The static factories forHeaderAndEntities
 * and forEntities construct the table and then call setupIndices, so the lookups are filled before
 * the table is returned. forStatus and the public constructor instead create an empty table
 * carrying only a status. During indexing, duplicate composite keys are reported to the
 * NoticeContainer as DuplicateKeyNotice, and the earlier row is kept.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.notice.DuplicateKeyNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

public final class GtfsFareProductTableContainer
    extends GtfsTableContainer<GtfsFareProduct, GtfsTableDescriptor<GtfsFareProduct>> {

  /**
   * Same three columns, in the same order, as the fields of CompositeKey.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of("fare_product_id", "fare_media_id", "rider_category_id");
  private List<GtfsFareProduct> entities;
  private Map<CompositeKey, GtfsFareProduct> byCompositeKeyMap;
  private ListMultimap<String, GtfsFareProduct> byFareProductIdMap;

  /**
   * Only forHeaderAndEntities calls this constructor, and it runs setupIndices right after, so the
   * maps are never left empty while the entity list holds rows.
   */
  private GtfsFareProductTableContainer(
      GtfsTableDescriptor<GtfsFareProduct> descriptor, CsvHeader header, List<GtfsFareProduct> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    byCompositeKeyMap = new HashMap<>();
    byFareProductIdMap = ArrayListMultimap.create();
    this.entities = entities;
  }

  /**
   * Used for a table that has a status but no rows: the header is empty, the list is empty and
   * both lookups stay empty.
   */
  public GtfsFareProductTableContainer(GtfsTableDescriptor<GtfsFareProduct> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    byCompositeKeyMap = new HashMap<>();
    byFareProductIdMap = ArrayListMultimap.create();
    entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsFareProduct> getEntityClass() {
    return GtfsFareProduct.class;
  }

  @Override
  public String gtfsFilename() {
    return "fare_products.txt";
  }

  @Override
  public List<GtfsFareProduct> getEntities() {
    return entities;
  }

  /**
   * The entity list is stored as passed in, and setupIndices must run before the table is handed
   * out, because byFareProductId reads the multimap it fills.
   */
  public static GtfsFareProductTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsFareProduct> descriptor,
      CsvHeader header,
      List<GtfsFareProduct> entities,
      NoticeContainer noticeContainer) {
    GtfsFareProductTableContainer table =
        new GtfsFareProductTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsFareProductTableContainer forEntities(
      List<GtfsFareProduct> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsFareProductTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsFareProductTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsFareProductTableContainer(new GtfsFareProductTableDescriptor(), tableStatus);
  }

  /**
   * An ArrayListMultimap returns an empty list, not null, for an id with no rows.
   */
  public List<GtfsFareProduct> byFareProductId(String key) {
    return byFareProductIdMap.get(key);
  }

  public ListMultimap<String, GtfsFareProduct> byFareProductIdMap() {
    return byFareProductIdMap;
  }

  /**
   * This table has no translation lookup, so this always returns empty.
   */
  @Override
  public Optional<GtfsFareProduct> byTranslationKey(String recordId, String recordSubId) {
    return Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * There are two passes: the first deduplicates on the composite key, and the second indexes
   * every row by fare product id, duplicates included. For example, rows 2 and 5 both holding
   * ("fp1", "", "") produce one notice with old row 2 and new row 5. The composite map keeps row
   * 2, while byFareProductId("fp1") returns both rows in list order.
   */
  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsFareProduct newEntity : entities) {
      // Absent optional ids hold the builder default "", so a row that omits fare_media_id matches
      // another row that also omits it.
      CompositeKey key =
          CompositeKey.builder()
              .setFareProductId(newEntity.fareProductId())
              .setFareMediaId(newEntity.fareMediaId())
              .setRiderCategoryId(newEntity.riderCategoryId())
              .build();
      GtfsFareProduct oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      if (oldEntity != null) {
        // The notice names only the key columns present in the earlier row, with that row's
        // values.
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                key.getDefinedKeys(oldEntity),
                key.getDefinedValues(oldEntity)));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }
    for (GtfsFareProduct entity : entities) {
      byFareProductIdMap.put(entity.fareProductId(), entity);
    }
  }

  @AutoValue
  public abstract static class CompositeKey {

    @Nullable
    public abstract String fareProductId();

    @Nullable
    public abstract String fareMediaId();

    @Nullable
    public abstract String riderCategoryId();

    /**
     * Uses the entity's presence bits rather than this key's values. For example, with
     * fare_product_id and rider_category_id present, the result is
     * "fare_product_id,rider_category_id"; with none present, it is the empty string.
     */
    public String getDefinedKeys(GtfsFareProduct entity) {
      List<String> keys = new ArrayList<>();
      if (entity.hasFareProductId()) {
        keys.add("fare_product_id");
      }
      if (entity.hasFareMediaId()) {
        keys.add("fare_media_id");
      }
      if (entity.hasRiderCategoryId()) {
        keys.add("rider_category_id");
      }
      return String.join(",", keys);
    }

    /**
     * Lists values in the same order as getDefinedKeys. Several values are joined with commas, for
     * example "fp1,child". A single value is returned unchanged, and null is returned when no key
     * field is present.
     */
    public Object getDefinedValues(GtfsFareProduct entity) {
      List<Object> values = new ArrayList<>();
      if (entity.hasFareProductId()) {
        values.add(entity.fareProductId());
      }
      if (entity.hasFareMediaId()) {
        values.add(entity.fareMediaId());
      }
      if (entity.hasRiderCategoryId()) {
        values.add(entity.riderCategoryId());
      }
      return values.stream().reduce((a, b) -> a.toString() + "," + b.toString()).orElse(null);
    }

    public static Builder builder() {
      return new AutoValue_GtfsFareProductTableContainer_CompositeKey.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

      public abstract Builder setFareProductId(@Nullable String value);

      public abstract Builder setFareMediaId(@Nullable String value);

      public abstract Builder setRiderCategoryId(@Nullable String value);

      public abstract CompositeKey build();
    }
  }
}
