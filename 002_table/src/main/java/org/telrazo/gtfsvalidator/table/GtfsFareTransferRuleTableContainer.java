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

/** Table container for reading and validating fare_transfer_rules.txt. */
public final class GtfsFareTransferRuleTableContainer
    extends GtfsTableContainer<GtfsFareTransferRule, GtfsTableDescriptor<GtfsFareTransferRule>> {
  /**
   * The order must match the CompositeKey fields and the column text of the DuplicateKeyNotice in
   * setupIndices.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of(
          "from_leg_group_id", "to_leg_group_id", "duration_limit", "transfer_count", "fare_product_id");
  private List<GtfsFareTransferRule> entities;
  /**
   * Holds the first row for each key only. Unlike the fare rule container, there are no other
   * lookup indices.
   */
  private Map<CompositeKey, GtfsFareTransferRule> byCompositeKeyMap = new HashMap<>();

  /**
   * Keeps the given list by reference. setupIndices must run afterwards, as forHeaderAndEntities
   * does.
   */
  private GtfsFareTransferRuleTableContainer(
      GtfsTableDescriptor<GtfsFareTransferRule> gtfsTableDescriptor,
      CsvHeader header,
      List<GtfsFareTransferRule> entities) {
    super(gtfsTableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  public GtfsFareTransferRuleTableContainer(
      GtfsTableDescriptor<GtfsFareTransferRule> gtfsTableDescriptor, TableStatus tableStatus) {
    super(gtfsTableDescriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsFareTransferRule> getEntityClass() {
    return GtfsFareTransferRule.class;
  }

  @Override
  public String gtfsFilename() {
    return "fare_transfer_rules.txt";
  }

  @Override
  public List<GtfsFareTransferRule> getEntities() {
    return entities;
  }

  public static GtfsFareTransferRuleTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsFareTransferRule> descriptor,
      CsvHeader header,
      List<GtfsFareTransferRule> entities,
      NoticeContainer noticeContainer) {
    GtfsFareTransferRuleTableContainer table =
        new GtfsFareTransferRuleTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsFareTransferRuleTableContainer forEntities(
      List<GtfsFareTransferRule> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsFareTransferRuleTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsFareTransferRuleTableContainer forStatus(TableStatus tableStatus) {
    GtfsFareTransferRuleTableContainer table =
        new GtfsFareTransferRuleTableContainer(new GtfsFareTransferRuleTableDescriptor(), tableStatus);
    return table;
  }

  @Override
  public Optional<GtfsFareTransferRule> byTranslationKey(String recordId, String recordSubId) {
    // This is not a translation table.
    return Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * Reports each row whose five key values equal those of an earlier row, and the earlier row
   * stays in the map. Calling this twice would report first rows against themselves.
   */
  private void setupIndices(NoticeContainer noticeContainer) {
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
        // The two ints are appended as decimal text, and a null id prints as the text null.
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                newEntity.csvRowNumber(),
                oldEntity.csvRowNumber(),
                "from_leg_group_id,to_leg_group_id,duration_limit,transfer_count,fare_product_id",
                oldEntity.fromLegGroupId()
                    + ","
                    + oldEntity.toLegGroupId()
                    + ","
                    + oldEntity.durationLimit()
                    + ","
                    + oldEntity.transferCount()
                    + ","
                    + oldEntity.fareProductId()));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }
  }

  /** POJO representing multiple fields to be used as composite key. */
  @AutoValue
  public abstract static class CompositeKey {
    @Nullable
    public abstract String fromLegGroupId();

    @Nullable
    public abstract String toLegGroupId();

    /**
     * durationLimit and transferCount are primitive ints, so they are never null in a key.
     * AutoValue's build() fails if either setter is skipped. Rows compare on whatever int the
     * entity returns.
     */
    public abstract int durationLimit();

    public abstract int transferCount();

    @Nullable
    public abstract String fareProductId();

    public static Builder builder() {
      return new AutoValue_GtfsFareTransferRuleTableContainer_CompositeKey.Builder();
    }

    /** Builder class for {@link GtfsFareTransferRuleTableContainer.CompositeKey}. */
    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setFromLegGroupId(@Nullable String fromLegGroupId);

      public abstract Builder setToLegGroupId(@Nullable String toLegGroupId);

      public abstract Builder setDurationLimit(int durationLimit);

      public abstract Builder setTransferCount(int transferCount);

      public abstract Builder setFareProductId(@Nullable String fareProductId);

      public abstract CompositeKey build();
    }
  }
}
