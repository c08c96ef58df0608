/*
 * Holds the parsed transfers.txt rows and indexes them by a six-part key of stop, trip and route
 * ids. forHeaderAndEntities builds the container and then runs setupIndices, which fills
 * byCompositeKeyMap and reports each repeated key as a DuplicateKeyNotice. byTranslationKey later
 * looks rows up in that map. A container made from a TableStatus alone has an empty header, an
 * empty entity list and an empty index. CompositeKey is an AutoValue value type, so two keys with
 * equal parts are equal map keys.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.auto.value.AutoValue;
import com.google.common.base.Strings;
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

/** Table container for GTFS transfers. */
public final class GtfsTransferTableContainer
    extends GtfsTableContainer<GtfsTransfer, GtfsTableDescriptor<GtfsTransfer>> {

  /**
   * Same columns and order as the CompositeKey parts and getDefinedKeys. transfer_type and
   * min_transfer_time are not part of the key.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of(
          GtfsTransfer.FROM_STOP_ID_FIELD_NAME,
          GtfsTransfer.TO_STOP_ID_FIELD_NAME,
          GtfsTransfer.FROM_TRIP_ID_FIELD_NAME,
          GtfsTransfer.TO_TRIP_ID_FIELD_NAME,
          GtfsTransfer.FROM_ROUTE_ID_FIELD_NAME,
          GtfsTransfer.TO_ROUTE_ID_FIELD_NAME);
  private List<GtfsTransfer> entities;
  /**
   * Maps composite keys to {@link GtfsTransfer}. Used by {@link
   * #byTranslationKey(String, String)}. The key is built from:
   * [from_stop_id,to_stop_id,from_trip_id,to_trip_id,from_route_id,to_route_id]
   */
  private Map<CompositeKey, GtfsTransfer> byCompositeKeyMap = new HashMap<>();

  /**
   * Status is fixed to PARSABLE_HEADERS_AND_ROWS. The index stays empty until setupIndices runs,
   * which forHeaderAndEntities does right after construction.
   */
  private GtfsTransferTableContainer(
      GtfsTableDescriptor<GtfsTransfer> descriptor, CsvHeader header, List<GtfsTransfer> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * {@inheritDoc}
   *
   * <p>Note: This constructor is only called in error cases.
   */
  public GtfsTransferTableContainer(
      GtfsTableDescriptor<GtfsTransfer> descriptor, TableStatus tableStatus) {
    // Gives an empty header and a new empty list, so getEntities() is never null. The index also
    // stays empty, so every lookup returns Optional.empty().
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsTransfer> getEntityClass() {
    return GtfsTransfer.class;
  }

  @Override
  public String gtfsFilename() {
    return GtfsTransfer.FILENAME;
  }

  @Override
  public List<GtfsTransfer> getEntities() {
    return entities;
  }

  /**
   * Returns the container of this class that is initialized with {@code header} and {@code
   * entities}, with its key index built and duplicate keys reported to {@code noticeContainer}.
   */
  public static GtfsTransferTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsTransfer> descriptor,
      CsvHeader header,
      List<GtfsTransfer> entities,
      NoticeContainer noticeContainer) {
    GtfsTransferTableContainer table =
        new GtfsTransferTableContainer(descriptor, header, entities);
    // Without this step byTranslationKey would find nothing and duplicate keys would go
    // unreported.
    table.setupIndices(noticeContainer);
    return table;
  }

  /** Returns the container of this class initialized with {@code entities}. */
  public static GtfsTransferTableContainer forEntities(
      List<GtfsTransfer> entities, NoticeContainer noticeContainer) {
    // For callers that have entities but no CSV: it uses a new descriptor and an empty header,
    // then indexes exactly like the CSV path.
    return forHeaderAndEntities(
        new GtfsTransferTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  /** Returns the container of this class initialized with {@code tableStatus}. */
  public static GtfsTransferTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsTransferTableContainer(new GtfsTransferTableDescriptor(), tableStatus);
  }

  @Override
  public Optional<GtfsTransfer> byTranslationKey(String recordId, String recordSubId) {
    try {
      // A null or empty id becomes "", and the four trip and route parts are always "". Only rows
      // with no trip or route ids can match: ("S1", "S2") finds the row with from_stop_id S1 and
      // to_stop_id S2, but not one that also has from_trip_id T1. A missing key gives null from
      // getOrDefault and so Optional.empty().
      return Optional.ofNullable(
          byCompositeKeyMap.getOrDefault(
              CompositeKey.builder()
                  .setFromStopId(Strings.isNullOrEmpty(recordId) ? "" : recordId)
                  .setToStopId(Strings.isNullOrEmpty(recordSubId) ? "" : recordSubId)
                  .setFromTripId("")
                  .setToTripId("")
                  .setFromRouteId("")
                  .setToRouteId("")
                  .build(),
              null));
    } catch (NumberFormatException ex) {
      return Optional.empty();
    }
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    // Goes through the rows in list order, so the first row with a given key is the one kept in
    // the index.
    for (GtfsTransfer newEntity : entities) {
      // Unset columns read back as "", so an absent id and an empty-string id give the same key
      // part.
      CompositeKey key =
          CompositeKey.builder()
              .setFromStopId(newEntity.fromStopId())
              .setToStopId(newEntity.toStopId())
              .setFromTripId(newEntity.fromTripId())
              .setToTripId(newEntity.toTripId())
              .setFromRouteId(newEntity.fromRouteId())
              .setToRouteId(newEntity.toRouteId())
              .build();

      GtfsTransfer oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      // Two rows with an equal key: the later row is reported and is not indexed, so the map keeps
      // the first one. For example, rows 2 and 5 both going S1 to S2 with no trip or route ids
      // give a notice with rows 2 and 5, keys "from_stop_id,to_stop_id" and values "S1,S2".
      if (oldEntity != null) {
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
  }

  /** Helper data class for {@link #byCompositeKeyMap}. */
  @AutoValue
  public abstract static class CompositeKey {
    @Nullable
    public abstract String fromStopId();

    @Nullable
    public abstract String toStopId();

    @Nullable
    public abstract String fromTripId();

    @Nullable
    public abstract String toTripId();

    @Nullable
    public abstract String fromRouteId();

    @Nullable
    public abstract String toRouteId();

    /**
     * Uses the entity's presence bits, not this key's parts, so it names only columns that were
     * actually given, in key order. It returns "" when none were given.
     */
    public String getDefinedKeys(GtfsTransfer entity) {
      List<String> keys = new ArrayList<>();
      if (entity.hasFromStopId()) {
        keys.add(GtfsTransfer.FROM_STOP_ID_FIELD_NAME);
      }
      if (entity.hasToStopId()) {
        keys.add(GtfsTransfer.TO_STOP_ID_FIELD_NAME);
      }
      if (entity.hasFromTripId()) {
        keys.add(GtfsTransfer.FROM_TRIP_ID_FIELD_NAME);
      }
      if (entity.hasToTripId()) {
        keys.add(GtfsTransfer.TO_TRIP_ID_FIELD_NAME);
      }
      if (entity.hasFromRouteId()) {
        keys.add(GtfsTransfer.FROM_ROUTE_ID_FIELD_NAME);
      }
      if (entity.hasToRouteId()) {
        keys.add(GtfsTransfer.TO_ROUTE_ID_FIELD_NAME);
      }
      return String.join(",", keys);
    }

    /**
     * Values are joined in the same order as getDefinedKeys. On an empty list, reduce gives an
     * empty Optional, so the result is null when no key column was given.
     */
    public Object getDefinedValues(GtfsTransfer entity) {
      List<Object> values = new ArrayList<>();
      if (entity.hasFromStopId()) {
        values.add(entity.fromStopId());
      }
      if (entity.hasToStopId()) {
        values.add(entity.toStopId());
      }
      if (entity.hasFromTripId()) {
        values.add(entity.fromTripId());
      }
      if (entity.hasToTripId()) {
        values.add(entity.toTripId());
      }
      if (entity.hasFromRouteId()) {
        values.add(entity.fromRouteId());
      }
      if (entity.hasToRouteId()) {
        values.add(entity.toRouteId());
      }
      return values.stream().reduce((a, b) -> a.toString() + "," + b.toString()).orElse(null);
    }

    /**
     * Returns the AutoValue-generated builder. Both call sites here set all six parts.
     */
    public static Builder builder() {
      return new AutoValue_GtfsTransferTableContainer_CompositeKey.Builder();
    }

    /** Builder for {@link CompositeKey}. */
    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setFromStopId(@Nullable String fromStopId);

      public abstract Builder setToStopId(@Nullable String toStopId);

      public abstract Builder setFromTripId(@Nullable String fromTripId);

      public abstract Builder setToTripId(@Nullable String toTripId);

      public abstract Builder setFromRouteId(@Nullable String fromRouteId);

      public abstract Builder setToRouteId(@Nullable String toRouteId);

      public abstract CompositeKey build();
    }
  }
}
