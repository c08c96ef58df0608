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

/** Table container for entities from `fare_products.txt`. */
public final class GtfsFareProductTableContainer
    extends GtfsTableContainer<GtfsFareProduct, GtfsTableDescriptor<GtfsFareProduct>> {
  /**
   * A row is unique by the pair of fare_product_id and fare_media_id, not by fare_product_id
   * alone.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of("fare_product_id", "fare_media_id");

  private GtfsFareProductTableContainer(
      GtfsTableDescriptor<GtfsFareProduct> descriptor, CsvHeader header, List<GtfsFareProduct> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  public GtfsFareProductTableContainer(
      GtfsTableDescriptor<GtfsFareProduct> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public final Class<GtfsFareProduct> getEntityClass() {
    return GtfsFareProduct.class;
  }

  @Override
  public final String gtfsFilename() {
    return "fare_products.txt";
  }

  @Override
  public final List<GtfsFareProduct> getEntities() {
    return entities;
  }

  /**
   * Returns a new table container with the provided header and entities.
   *
   * @param descriptor optional table-specific information
   * @param header table header
   * @param entities collection of table entities
   * @param noticeContainer notice container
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

  /**
   * Returns a new table container with default table headers and provided entities. The function is
   * needed to create a table in a table loader.
   *
   * @param entities all table entities
   * @param noticeContainer notice container
   */
  public static GtfsFareProductTableContainer forEntities(
      List<GtfsFareProduct> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
            new GtfsFareProductTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  /**
   * Returns a table container without header or entities. That container is needed to create a
   * dummy table container for a table in a table loader.
   *
   * @param tableStatus status of the table container
   */
  public static GtfsFareProductTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsFareProductTableContainer(new GtfsFareProductTableDescriptor(), tableStatus);
  }

  /**
   * Returns all entities with the given `fare_product_id`, or an empty list if there are none.
   */
  public List<GtfsFareProduct> byFareProductId(String key) {
    // ListMultimap.get returns an empty list for an unknown key, never null.
    return byFareProductIdMap.get(key);
  }

  /**
   * Returns a multimap of entities indexed by `fare_product_id`.
   */
  public ListMultimap<String, GtfsFareProduct> byFareProductIdMap() {
    // Returns the internal multimap itself, not a copy.
    return byFareProductIdMap;
  }

  private Map<CompositeKey, GtfsFareProduct> byCompositeKeyMap = new HashMap<CompositeKey, GtfsFareProduct>();
  private ListMultimap<String, GtfsFareProduct> byFareProductIdMap = ArrayListMultimap.create();

  @Override
  public Optional<GtfsFareProduct> byTranslationKey(String recordId, String recordSubId) {
    // Rows of this table are never found by translation key.
    return Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * Sets up indices for later lookup by unique keys. Generates notices once indexing problems are
   * found. Notice are added to the provided notice container.
   *
   * @param noticeContainer notice container
   */
  private void setupIndices(NoticeContainer noticeContainer) {
    GtfsFareProduct oldEntity;
    for (GtfsFareProduct newEntity : entities) {
      // The getters return "" for absent fields, so rows without fare_media_id share the key
      // ("p1", "") and are compared like any other value. Unlike fare media, rows without an id
      // are not skipped.
      CompositeKey key =
          CompositeKey.builder().setFareProductId(newEntity.fareProductId()).setFareMediaId(newEntity.fareMediaId()).build();
      oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      // The first row with a key wins. The reported value is the old row's pair joined by a comma,
      // e.g. "p1,m1"; this equals the new row's pair because the keys match.
      if (oldEntity != null) {
        // This entity has an id already claimed by an older entity
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                newEntity.csvRowNumber(),
                oldEntity.csvRowNumber(),
                "fare_product_id,fare_media_id",
                oldEntity.fareProductId() + "," + oldEntity.fareMediaId()));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }
    // Indexes every row, duplicates included, in file order. byFareProductId("p1") therefore
    // returns the rows for media m1 and m2, plus any duplicate rows.
    for (GtfsFareProduct entity : entities) {
      byFareProductIdMap.put(entity.fareProductId(), entity);
    }
  }

  /**
   * AutoValue generates equals and hashCode over both fields, which byCompositeKeyMap needs to
   * find equal keys.
   */
  @AutoValue
  public abstract static class CompositeKey {
    /**
     * Nullable is allowed, but setupIndices always passes the entity getters' non-null values.
     */
    @Nullable
    public abstract String fareProductId();
    @Nullable
    public abstract String fareMediaId();

    public static Builder builder() {
      return new AutoValue_GtfsFareProductTableContainer_CompositeKey.Builder();
    }

    /** Builds instances of type {@link CompositeKey}. */
    @AutoValue.Builder
    public abstract static class Builder  {
      public abstract Builder setFareProductId(@Nullable String fareProductId);
      public abstract Builder setFareMediaId(@Nullable String fareMediaId);
      public abstract CompositeKey build();
    }
  }

  private List<GtfsFareProduct> entities;
}
