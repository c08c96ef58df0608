/*
 * Holds the parsed rows of fare_transfer_rules.txt and indexes them by a five-column composite
 * key. Rows are loaded through forHeaderAndEntities, which builds the container and then runs
 * setupIndices; each later row whose key matches an earlier one is reported as a
 * DuplicateKeyNotice. Containers made only from a TableStatus get an empty header and an empty
 * list, and their index is never built.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.notice.DuplicateKeyNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

public final class GtfsFareTransferRuleTableContainer
    extends GtfsTableContainer<
        GtfsFareTransferRule, GtfsTableDescriptor<GtfsFareTransferRule>> {

  /**
   * These five columns form the key; duration_limit_type and fare_transfer_type are left out, so
   * two rows that differ only in those columns are reported as duplicates.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of(
          GtfsFareTransferRule.FROM_LEG_GROUP_ID_FIELD_NAME,
          GtfsFareTransferRule.TO_LEG_GROUP_ID_FIELD_NAME,
          GtfsFareTransferRule.DURATION_LIMIT_FIELD_NAME,
          GtfsFareTransferRule.TRANSFER_COUNT_FIELD_NAME,
          GtfsFareTransferRule.FARE_PRODUCT_ID_FIELD_NAME);

  /**
   * Stored as passed in and kept in input order; a duplicate row stays in this list even though it
   * is not in the index.
   */
  private List<GtfsFareTransferRule> entities;

  /**
   * Maps each composite key to the first row seen with it; only setupIndices fills it.
   */
  private Map<CompositeKey, GtfsFareTransferRule> byCompositeKeyMap = new HashMap<>();

  /**
   * Sets no index by itself, which is why callers go through forHeaderAndEntities rather than
   * using this constructor directly.
   */
  private GtfsFareTransferRuleTableContainer(
      GtfsTableDescriptor<GtfsFareTransferRule> tableDescriptor,
      CsvHeader header,
      List<GtfsFareTransferRule> entities) {
    super(tableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Used for tables that could not be parsed: empty header, empty row list, and no index step.
   */
  public GtfsFareTransferRuleTableContainer(
      GtfsTableDescriptor<GtfsFareTransferRule> tableDescriptor, TableStatus tableStatus) {
    super(tableDescriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsFareTransferRule> getEntityClass() {
    return GtfsFareTransferRule.class;
  }

  @Override
  public String gtfsFilename() {
    return GtfsFareTransferRule.FILENAME;
  }

  @Override
  public List<GtfsFareTransferRule> getEntities() {
    return entities;
  }

  @Override
  public Optional<GtfsFareTransferRule> byTranslationKey(String recordId, String recordSubId) {
    // Rows of this table are never found by translation key; the result is always empty.
    return Optional.empty();
  }

  public static GtfsFareTransferRuleTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsFareTransferRule> tableDescriptor,
      CsvHeader header,
      List<GtfsFareTransferRule> entities,
      NoticeContainer noticeContainer) {
    GtfsFareTransferRuleTableContainer table =
        new GtfsFareTransferRuleTableContainer(tableDescriptor, header, entities);
    // Indexing runs after construction, so duplicate notices are added to noticeContainer before
    // the table is returned.
    table.setupIndices(noticeContainer);
    return table;
  }

  /** Creates a {@link GtfsFareTransferRuleTableContainer} object from the given entities. */
  public static GtfsFareTransferRuleTableContainer forEntities(
      List<GtfsFareTransferRule> entities, NoticeContainer noticeContainer) {
    // With a new descriptor and an empty header, this serves callers that build rows in code
    // rather than reading a CSV header.
    return forHeaderAndEntities(
        new GtfsFareTransferRuleTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  /** Creates a {@link GtfsFareTransferRuleTableContainer} object that has the given status. */
  public static GtfsFareTransferRuleTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsFareTransferRuleTableContainer(new GtfsFareTransferRuleTableDescriptor(), tableStatus);
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /** Container class to store composite key values of {@link GtfsFareTransferRule}. */
  @AutoValue
  public abstract static class CompositeKey {
    /**
     * The key compares values only, not whether a column was present: a row with transfer_count
     * left blank (default 0) and one with an explicit 0 build equal keys, other columns being
     * equal.
     */
    @Nullable
    public abstract String fromLegGroupId();

    @Nullable
    public abstract String toLegGroupId();

    public abstract int durationLimit();

    public abstract int transferCount();

    @Nullable
    public abstract String fareProductId();

    /**
     * Returns the comma-separated names of the keys that are present for {@code entity}.
     *
     * <p>Used to output included keys in error fields even if they have default values.
     */
    public String getDefinedKeys(GtfsFareTransferRule entity) {
      // Reads only the entity's has-flags, so a column given an empty or zero value is still
      // listed; for example, a row with just from_leg_group_id and fare_product_id present gives
      // "from_leg_group_id,fare_product_id".
      List<String> keys = new ArrayList<>();
      if (entity.hasFromLegGroupId()) {
        keys.add(GtfsFareTransferRule.FROM_LEG_GROUP_ID_FIELD_NAME);
      }
      if (entity.hasToLegGroupId()) {
        keys.add(GtfsFareTransferRule.TO_LEG_GROUP_ID_FIELD_NAME);
      }
      if (entity.hasDurationLimit()) {
        keys.add(GtfsFareTransferRule.DURATION_LIMIT_FIELD_NAME);
      }
      if (entity.hasTransferCount()) {
        keys.add(GtfsFareTransferRule.TRANSFER_COUNT_FIELD_NAME);
      }
      if (entity.hasFareProductId()) {
        keys.add(GtfsFareTransferRule.FARE_PRODUCT_ID_FIELD_NAME);
      }

      return String.join(",", keys);
    }

    /**
     * Returns the comma-separated values that are associated with the keys contained in {@code
     * entity}, or null if there are none.
     *
     * <p>Used to output entity-specific values in error fields even if they have default values.
     * This should return the same string matching keys from {@link #getDefinedKeys(GtfsFareTransferRule)}.
     */
    public Object getDefinedValues(GtfsFareTransferRule entity) {
      // Values are added in the same order as getDefinedKeys, so the nth value lines up with the
      // nth key name.
      List<Object> values = new ArrayList<>();
      if (entity.hasFromLegGroupId()) {
        values.add(entity.fromLegGroupId());
      }
      if (entity.hasToLegGroupId()) {
        values.add(entity.toLegGroupId());
      }
      if (entity.hasDurationLimit()) {
        values.add(entity.durationLimit());
      }
      if (entity.hasTransferCount()) {
        values.add(entity.transferCount());
      }
      if (entity.hasFareProductId()) {
        values.add(entity.fareProductId());
      }

      // Joins the values with commas, for example "g1", "g2" and 600 give "g1,g2,600"; with no
      // values it returns null, and with exactly one value that value comes back unchanged, such
      // as an Integer.
      return values.stream()
          .reduce(
              (a, b) -> {
                return a.toString() + "," + b.toString();
              })
          .orElse(null);
    }

    /** Returns a {@link CompositeKey} builder. */
    public static Builder builder() {
      // AutoValue generates the implementation class, so its name follows from this nested class
      // path.
      return new AutoValue_GtfsFareTransferRuleTableContainer_CompositeKey.Builder();
    }

    /** Builds a {@link CompositeKey}, used for mapping {@link GtfsFareTransferRule} by composite keys. */
    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setFromLegGroupId(@Nullable String value);

      public abstract Builder setToLegGroupId(@Nullable String value);

      public abstract Builder setDurationLimit(int value);

      public abstract Builder setTransferCount(int value);

      public abstract Builder setFareProductId(@Nullable String value);

      public abstract CompositeKey build();
    }
  }

  /** Generates a map of {@link GtfsFareTransferRule} entities by unique composite key. */
  private void setupIndices(NoticeContainer noticeContainer) {
    // Walking the list in order makes the earliest row for a key the one kept in the index.
    for (GtfsFareTransferRule newEntity : entities) {
      CompositeKey key =
          CompositeKey.builder()
              .setFromLegGroupId(newEntity.fromLegGroupId())
              .setToLegGroupId(newEntity.toLegGroupId())
              .setDurationLimit(newEntity.durationLimit())
              .setTransferCount(newEntity.transferCount())
              .setFareProductId(newEntity.fareProductId())
              .build();
      GtfsFareTransferRule oldEntity = byCompositeKeyMap.getOrDefault(key, null);

      if (oldEntity != null) {
        // The notice names the first row and the repeating row, and lists the key columns and
        // values as the first row defined them.
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                key.getDefinedKeys(oldEntity),
                key.getDefinedValues(oldEntity)));
      } else {
        // Only rows with a new key go in; duplicates are reported but not stored here.
        byCompositeKeyMap.put(key, newEntity);
      }
    }
  }
}
