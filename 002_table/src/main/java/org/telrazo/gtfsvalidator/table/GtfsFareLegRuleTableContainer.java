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
 * Table container for GTFS fare_leg_rules.txt file
 *
 * <p>Sample fare_leg_rules.txt file:
 *
 * <p><code>
 * leg_group_id,from_area_id,to_area_id,fare_product_id
 * 1,a,b,p1
 * 2,b,c,p2
 * 3,c,d,p3
 * </code>
 */
@SuppressWarnings("rawtypes")
public final class GtfsFareLegRuleTableContainer
    extends GtfsTableContainer<GtfsFareLegRule, GtfsTableDescriptor<GtfsFareLegRule>> {

  /**
   * This order must match both the CompositeKey fields and the order of values joined into the
   * duplicate-key notice. leg_group_id and rule_priority are not part of the key.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of(
          "network_id", "from_area_id", "to_area_id", "from_timeframe_group_id",
          "to_timeframe_group_id", "fare_product_id");

  /**
   * The list passed in is kept as the same reference. Both maps below are filled only by
   * setupIndices.
   */
  private List<GtfsFareLegRule> entities;
  /**
   * Holds the first row seen for each composite key; later duplicates are left out.
   */
  private Map<CompositeKey, GtfsFareLegRule> byCompositeKeyMap = new HashMap<>();
  /**
   * Holds every row, grouped by leg_group_id, in list order.
   */
  private ListMultimap<String, GtfsFareLegRule> byLegGroupIdMap = ArrayListMultimap.create();

  /**
   * The status is fixed to PARSABLE_HEADERS_AND_ROWS. The indices stay empty until setupIndices
   * runs, which forHeaderAndEntities does.
   */
  private GtfsFareLegRuleTableContainer(
      GtfsTableDescriptor<GtfsFareLegRule> tableDescriptor,
      CsvHeader header,
      List<GtfsFareLegRule> entities) {
    super(tableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Starts with an empty header and no rows, so both indices stay empty and lookups find nothing.
   */
  public GtfsFareLegRuleTableContainer(
      GtfsTableDescriptor<GtfsFareLegRule> tableDescriptor, TableStatus tableStatus) {
    super(tableDescriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsFareLegRule> getEntityClass() {
    return GtfsFareLegRule.class;
  }

  @Override
  public String gtfsFilename() {
    return "fare_leg_rules.txt";
  }

  @Override
  public List<GtfsFareLegRule> getEntities() {
    return entities;
  }

  /**
   * Returns a table container built from a given table descriptor, header and a list of entities
   */
  public static GtfsFareLegRuleTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsFareLegRule> tableDescriptor,
      CsvHeader header,
      List<GtfsFareLegRule> entities,
      NoticeContainer noticeContainer) {
    GtfsFareLegRuleTableContainer table = new GtfsFareLegRuleTableContainer(tableDescriptor, header, entities);
    // Indexing must run after construction, because it reads the entities the constructor stored.
    // Duplicate keys are reported to noticeContainer here.
    table.setupIndices(noticeContainer);
    return table;
  }

  /**
   * Returns a table container built from a given list of entities using default table descriptor and
   * empty header
   */
  public static GtfsFareLegRuleTableContainer forEntities(
      List<GtfsFareLegRule> entities, NoticeContainer noticeContainer) {
    // Uses a new default descriptor and an empty header.
    return forHeaderAndEntities(
        new GtfsFareLegRuleTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  /**
   * Returns a table container that indicates errors during loading by setting its {@code
   * tableStatus}
   */
  public static GtfsFareLegRuleTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsFareLegRuleTableContainer(new GtfsFareLegRuleTableDescriptor(), tableStatus);
  }

  /**
   * Returns a list of GtfsFareLegRule for a given value of field leg_group_id
   */
  public List<GtfsFareLegRule> byLegGroupId(String fieldValue) {
    // ArrayListMultimap.get returns an empty list, not null, for an unknown value. The list is a
    // live view, so changing it changes the index.
    return byLegGroupIdMap.get(fieldValue);
  }

  /**
   * Returns a map of value of field leg_group_id to list of table rows for the field value
   */
  public ListMultimap<String, GtfsFareLegRule> byLegGroupIdMap() {
    // Returns the index itself, not a copy.
    return byLegGroupIdMap;
  }

  /**
   * Returns an empty {@code Optional}.
   */
  @Override
  public Optional<GtfsFareLegRule> byTranslationKey(
      String recordId, String recordSubId) {
    // This table is not looked up by translation key.
    return Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {

    // Assumes that there is only one element per index.
    // Adds a notice in case the same key is encountered more than once.
    // Retains the first encountered element.
    for (GtfsFareLegRule newEntity : entities) {
      // All six key fields are compared, and unset optional fields count as null. Two rows that
      // differ only in leg_group_id or rule_priority are therefore duplicates.
      CompositeKey key =
          CompositeKey.builder()
              .setNetworkId(newEntity.networkId())
              .setFromAreaId(newEntity.fromAreaId())
              .setToAreaId(newEntity.toAreaId())
              .setFromTimeframeGroupId(newEntity.fromTimeframeGroupId())
              .setToTimeframeGroupId(newEntity.toTimeframeGroupId())
              .setFareProductId(newEntity.fareProductId())
              .build();
      GtfsFareLegRule oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      if (oldEntity != null) {
        // The reported values come from the first row. A null field prints as "null", for example
        // "n1,a,b,null,null,p1".
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                newEntity.csvRowNumber(),
                oldEntity.csvRowNumber(),
                String.join(",", KEY_COLUMN_NAMES),
                oldEntity.networkId()
                    + ","
                    + oldEntity.fromAreaId()
                    + ","
                    + oldEntity.toAreaId()
                    + ","
                    + oldEntity.fromTimeframeGroupId()
                    + ","
                    + oldEntity.toTimeframeGroupId()
                    + ","
                    + oldEntity.fareProductId()));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }
    // This index is built from all rows, including those rejected as duplicates above.
    for (GtfsFareLegRule entity : entities) {
      byLegGroupIdMap.put(entity.legGroupId(), entity);
    }
  }

  /**
   * AutoValue generates equals and hashCode over all six fields, nulls included. This is what lets
   * the key be used in a HashMap.
   */
  @AutoValue
  public abstract static class CompositeKey {

    @Nullable
    public abstract String networkId();

    @Nullable
    public abstract String fromAreaId();

    @Nullable
    public abstract String toAreaId();

    @Nullable
    public abstract String fromTimeframeGroupId();

    @Nullable
    public abstract String toTimeframeGroupId();

    @Nullable
    public abstract String fareProductId();

    public static CompositeKey.Builder builder() {
      return new AutoValue_GtfsFareLegRuleTableContainer_CompositeKey.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {

      public abstract CompositeKey.Builder setNetworkId(@Nullable String value);

      public abstract CompositeKey.Builder setFromAreaId(@Nullable String value);

      public abstract CompositeKey.Builder setToAreaId(@Nullable String value);

      public abstract CompositeKey.Builder setFromTimeframeGroupId(@Nullable String value);

      public abstract CompositeKey.Builder setToTimeframeGroupId(@Nullable String value);

      public abstract CompositeKey.Builder setFareProductId(@Nullable String value);

      public abstract CompositeKey build();
    }
  }
}
