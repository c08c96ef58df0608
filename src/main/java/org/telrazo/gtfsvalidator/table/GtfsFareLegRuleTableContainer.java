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

/**
 * Container specific to the "fare_leg_rules.txt" file that can access
 * {@link org.telrazo.gtfsvalidator.table.GtfsFareLegRule} entities
 * through indices.
 */
public final class GtfsFareLegRuleTableContainer extends GtfsTableContainer<GtfsFareLegRule, GtfsTableDescriptor<GtfsFareLegRule>> {
  /**
   * Compound entity keys, used for indexing items without a 'key' field, i.e. missing a unique identifier in gtfs spec.
   */
   private static final ImmutableList<String> KEY_COLUMN_NAMES =  ImmutableList.of("network_id", "from_area_id", "to_area_id", "from_timeframe_group_id", "to_timeframe_group_id", "fare_product_id");

  /**
   * Entities contained, in the same order as in table
   */
  private List<GtfsFareLegRule> entities;

  /**
   * Map to hold the Entities related to the compound keys in the table (if defined)
   */
  private Map<CompositeKey, GtfsFareLegRule> byCompositeKeyMap = new HashMap<>();

  /**
   * Multimap to hold the Entities related to leg_group_id in the table
   */
  private ListMultimap<String, GtfsFareLegRule> byLegGroupIdMap = ArrayListMultimap.create();

  /**
   * Indices stay empty until setupIndices runs; forHeaderAndEntities always calls it.
   */
  private GtfsFareLegRuleTableContainer(GtfsTableDescriptor<GtfsFareLegRule> descriptor,  CsvHeader header, List<GtfsFareLegRule> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Used for tables that failed to load: no header, no entities, and empty indices.
   */
  public GtfsFareLegRuleTableContainer(GtfsTableDescriptor<GtfsFareLegRule> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsFareLegRule> getEntityClass() {
    return GtfsFareLegRule.class;
  }

  @Override
  public String gtfsFilename() {
    return GtfsFareLegRule.FILENAME;
  }

  @Override
  public List<GtfsFareLegRule> getEntities() {
    return entities;
  }

  public static GtfsFareLegRuleTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsFareLegRule> descriptor, CsvHeader header, List<GtfsFareLegRule> entities, NoticeContainer noticeContainer)  {
    GtfsFareLegRuleTableContainer table = new GtfsFareLegRuleTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  /**
   * Uses a new descriptor and an empty header, so no header information is available.
   */
  public static GtfsFareLegRuleTableContainer forEntities(List<GtfsFareLegRule> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(new GtfsFareLegRuleTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsFareLegRuleTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsFareLegRuleTableContainer(new GtfsFareLegRuleTableDescriptor(), tableStatus);
  }


  /**
   * Returns all rows that have the given {@code leg_group_id}.
   */
  public List<GtfsFareLegRule> byLegGroupId(String key) {
    // ArrayListMultimap returns an empty list, never null, for an unknown key. Rows without
    // leg_group_id are indexed under "".
    return byLegGroupIdMap.get(key);
  }

  public ListMultimap<String, GtfsFareLegRule> byLegGroupIdMap() {
      return byLegGroupIdMap;
  }

  /**
   * Translation keys are not supported for this table; always returns {@code Optional.empty()}.
   */
  @Override
  public Optional<GtfsFareLegRule> byTranslationKey(String recordId, String recordSubId) {
    return Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    // The first row seen for a key wins; later rows with an equal key get a DuplicateKeyNotice
    // citing the first row and are not indexed. The key is built from getter values, not has bits,
    // so an unset field and one set to "" compare equal. leg_group_id and rule_priority are not
    // part of the key.
    for (GtfsFareLegRule newEntity : entities) {
      // Process entities with defined compound key

      // First fill the key builder with all defined columns
      CompositeKey key = CompositeKey.builder()
      .setNetworkId(newEntity.networkId())
      .setFromAreaId(newEntity.fromAreaId())
      .setToAreaId(newEntity.toAreaId())
      .setFromTimeframeGroupId(newEntity.fromTimeframeGroupId())
      .setToTimeframeGroupId(newEntity.toTimeframeGroupId())
      .setFareProductId(newEntity.fareProductId())
      .build();

      GtfsFareLegRule oldEntity = byCompositeKeyMap.getOrDefault(key,null);
      if (oldEntity != null) {
        // Key already exists
        noticeContainer.addValidationNotice(
          new DuplicateKeyNotice(
            gtfsFilename(),
            oldEntity.csvRowNumber(),
            newEntity.csvRowNumber(),
            key.getDefinedKeys(oldEntity),
            key.getDefinedValues(oldEntity)));
      } else {
        // First entry for this key
        byCompositeKeyMap.put(key, newEntity);
      }
    }

    // Process OPTIONAL columns

    // Process legGroupId()
    for (GtfsFareLegRule entity : entities) {
      // Every row is indexed, duplicates of the composite key included, in table order.
      byLegGroupIdMap.put(entity.legGroupId(), entity);
    }
  }

  /**
   * Inner class {CompositeKey} enables compound keys indexing to load table in memory.
   */
  @AutoValue
  public abstract static class CompositeKey {
    /**
     * AutoValue equality compares all six values, so two keys match only when every one is equal
     * (null equals null).
     */
    @Nullable public abstract String networkId();
    @Nullable public abstract String fromAreaId();
    @Nullable public abstract String toAreaId();
    @Nullable public abstract String fromTimeframeGroupId();
    @Nullable public abstract String toTimeframeGroupId();
    @Nullable public abstract String fareProductId();

    /**
     * Returns csv header line with all key column names that have been defined on given entity
     */
    public String getDefinedKeys(GtfsFareLegRule entity) {
      List<String> keys = new ArrayList<>();

      if (entity.hasNetworkId()) {
      keys.add(GtfsFareLegRule.NETWORK_ID_FIELD_NAME);
      }
      if (entity.hasFromAreaId()) {
      keys.add(GtfsFareLegRule.FROM_AREA_ID_FIELD_NAME);
      }
      if (entity.hasToAreaId()) {
      keys.add(GtfsFareLegRule.TO_AREA_ID_FIELD_NAME);
      }
      if (entity.hasFromTimeframeGroupId()) {
      keys.add(GtfsFareLegRule.FROM_TIMEFRAME_GROUP_ID_FIELD_NAME);
      }
      if (entity.hasToTimeframeGroupId()) {
      keys.add(GtfsFareLegRule.TO_TIMEFRAME_GROUP_ID_FIELD_NAME);
      }
      if (entity.hasFareProductId()) {
      keys.add(GtfsFareLegRule.FARE_PRODUCT_ID_FIELD_NAME);
      }
      // An empty list joins to "".
      return String.join(",", keys);
    }

    /**
     * Returns csv line with all key values that have been defined on given entity
     */
    public Object getDefinedValues(GtfsFareLegRule entity) {
      List<Object> values = new ArrayList<>();

        if (entity.hasNetworkId()) {
      values.add(entity.networkId());
      }
      if (entity.hasFromAreaId()) {
      values.add(entity.fromAreaId());
      }
      if (entity.hasToAreaId()) {
      values.add(entity.toAreaId());
      }
      if (entity.hasFromTimeframeGroupId()) {
      values.add(entity.fromTimeframeGroupId());
      }
      if (entity.hasToTimeframeGroupId()) {
      values.add(entity.toTimeframeGroupId());
      }
      if (entity.hasFareProductId()) {
      values.add(entity.fareProductId());
      }
      // With no key field set, the list is empty and this returns null.
      return values.stream().reduce((a, b) -> a.toString() + "," + b.toString()).orElse(null);
    }

    public static CompositeKey.Builder builder() {
      return new AutoValue_GtfsFareLegRuleTableContainer_CompositeKey.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setNetworkId(@Nullable String networkId);
      public abstract Builder setFromAreaId(@Nullable String fromAreaId);
      public abstract Builder setToAreaId(@Nullable String toAreaId);
      public abstract Builder setFromTimeframeGroupId(@Nullable String fromTimeframeGroupId);
      public abstract Builder setToTimeframeGroupId(@Nullable String toTimeframeGroupId);
      public abstract Builder setFareProductId(@Nullable String fareProductId);
      public abstract CompositeKey build();
    }
  }
}
