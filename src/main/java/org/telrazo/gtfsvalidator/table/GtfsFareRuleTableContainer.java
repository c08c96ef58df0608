/*
 * Holds the parsed rows of fare_rules.txt and indexes them by fare ID and by route ID.
 * forHeaderAndEntities and forEntities wrap a row list and run setupIndices at once. setupIndices
 * first reports rows that share all five key fields, then fills both multimaps. forStatus and the
 * public constructor give an empty container whose indices stay empty. The indices are built only
 * at creation, so later changes to the entity list are not reflected in them.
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

/** Table container for reading and validating fare_rules.txt. */
public final class GtfsFareRuleTableContainer
    extends GtfsTableContainer<GtfsFareRule, GtfsTableDescriptor<GtfsFareRule>> {
  /**
   * The five columns that together identify one fare rule; setupIndices builds its CompositeKey
   * from the same fields in the same order.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of("fare_id", "route_id", "origin_id", "destination_id", "contains_id");
  private List<GtfsFareRule> entities;
  /**
   * Used only during setupIndices, to remember the first row seen for each composite key.
   */
  private Map<CompositeKey, GtfsFareRule> byCompositeKeyMap = new HashMap<>();
  /**
   * Both multimaps hold every row, duplicates included; ArrayListMultimap accepts null keys, so a
   * rule whose ID getter returns null is filed under null.
   */
  private ListMultimap<String, GtfsFareRule> byFareIdMap = ArrayListMultimap.create();
  private ListMultimap<String, GtfsFareRule> byRouteIdMap = ArrayListMultimap.create();

  private GtfsFareRuleTableContainer(
      GtfsTableDescriptor<GtfsFareRule> gtfsTableDescriptor,
      CsvHeader header,
      List<GtfsFareRule> entities) {
    // Only the factories reach this constructor, so a container built here always has the status
    // PARSABLE_HEADERS_AND_ROWS.
    super(gtfsTableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  public GtfsFareRuleTableContainer(
      GtfsTableDescriptor<GtfsFareRule> gtfsTableDescriptor, TableStatus tableStatus) {
    // For a table that could not be parsed: the header and entity list are empty and setupIndices
    // is never called.
    super(gtfsTableDescriptor, tableStatus, CsvHeader.EMPTY);
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsFareRule> getEntityClass() {
    return GtfsFareRule.class;
  }

  @Override
  public String gtfsFilename() {
    return "fare_rules.txt";
  }

  @Override
  public List<GtfsFareRule> getEntities() {
    return entities;
  }

  public static GtfsFareRuleTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsFareRule> descriptor,
      CsvHeader header,
      List<GtfsFareRule> entities,
      NoticeContainer noticeContainer) {
    GtfsFareRuleTableContainer table =
        new GtfsFareRuleTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsFareRuleTableContainer forEntities(
      List<GtfsFareRule> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsFareRuleTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsFareRuleTableContainer forStatus(TableStatus tableStatus) {
    GtfsFareRuleTableContainer table =
        new GtfsFareRuleTableContainer(new GtfsFareRuleTableDescriptor(), tableStatus);
    return table;
  }

  public List<GtfsFareRule> byFareId(String fareId) {
    // For an unknown fare ID this returns an empty list, never null; the list is a live view, so
    // changes to it write into the index.
    return byFareIdMap.get(fareId);
  }

  public ListMultimap<String, GtfsFareRule> byFareIdMap() {
    return byFareIdMap;
  }

  public List<GtfsFareRule> byRouteId(String routeId) {
    return byRouteIdMap.get(routeId);
  }

  public ListMultimap<String, GtfsFareRule> byRouteIdMap() {
    return byRouteIdMap;
  }

  @Override
  public Optional<GtfsFareRule> byTranslationKey(String recordId, String recordSubId) {
    // This is not a translation table.
    return Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * Runs once, after entities is set; a second run would report every row as a duplicate and add
   * each rule to the multimaps again.
   */
  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsFareRule newEntity : entities) {
      CompositeKey key =
          CompositeKey.builder()
              .setFareId(newEntity.fareId())
              .setRouteId(newEntity.routeId())
              .setOriginId(newEntity.originId())
              .setDestinationId(newEntity.destinationId())
              .setContainsId(newEntity.containsId())
              .build();
      // The map keeps only the first row for a key, so each later repeat is compared with it: rows
      // 2, 5 and 9 with equal keys yield two notices, (2, 5) and (2, 9).
      GtfsFareRule oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      if (oldEntity != null) {
        // The notice value joins the first row's five fields with commas; string concatenation
        // writes a null field as "null".
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "fare_id,route_id,origin_id,destination_id,contains_id",
                oldEntity.fareId()
                    + ","
                    + oldEntity.routeId()
                    + ","
                    + oldEntity.originId()
                    + ","
                    + oldEntity.destinationId()
                    + ","
                    + oldEntity.containsId()));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }
    // Runs over the full list, so duplicate rows still appear in byFareId and byRouteId results.
    for (GtfsFareRule rule : entities) {
      byFareIdMap.put(rule.fareId(), rule);
      byRouteIdMap.put(rule.routeId(), rule);
    }
  }

  /** POJO representing multiple fields to be used as composite key. */
  @AutoValue
  public abstract static class CompositeKey {
    /**
     * AutoValue generates equals and hashCode over all five fields, so two rows that both leave a
     * field null match on that field.
     */
    @Nullable
    public abstract String fareId();

    @Nullable
    public abstract String routeId();

    @Nullable
    public abstract String originId();

    @Nullable
    public abstract String destinationId();

    @Nullable
    public abstract String containsId();

    public static Builder builder() {
      return new AutoValue_GtfsFareRuleTableContainer_CompositeKey.Builder();
    }

    /** Builder class for {@link GtfsFareRuleTableContainer.CompositeKey}. */
    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setFareId(@Nullable String fareId);

      public abstract Builder setRouteId(@Nullable String routeId);

      public abstract Builder setOriginId(@Nullable String originId);

      public abstract Builder setDestinationId(@Nullable String destinationId);

      public abstract Builder setContainsId(@Nullable String containsId);

      public abstract CompositeKey build();
    }
  }
}
