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

/**
 * Holds transfers.txt rows and indexes them by the six stop, trip and route ids, reporting rows
 * that repeat a key.
 */
public final class GtfsTransferTableContainer
    extends GtfsTableContainer<GtfsTransfer, GtfsTableDescriptor<GtfsTransfer>> {
  /**
   * AutoValue equality compares all six fields, and null equals only null, so a lookup matches
   * only when every field agrees.
   */
  @AutoValue
  public abstract static class CompositeKey {
    public abstract @Nullable String fromStopId();

    public abstract @Nullable String toStopId();

    public abstract @Nullable String fromTripId();

    public abstract @Nullable String toTripId();

    public abstract @Nullable String fromRouteId();

    public abstract @Nullable String toRouteId();

    public static Builder builder() {
      return new AutoValue_GtfsTransferTableContainer_CompositeKey.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setFromStopId(@Nullable String value);

      public abstract Builder setToStopId(@Nullable String value);

      public abstract Builder setFromTripId(@Nullable String value);

      public abstract Builder setToTripId(@Nullable String value);

      public abstract Builder setFromRouteId(@Nullable String value);

      public abstract Builder setToRouteId(@Nullable String value);

      public abstract CompositeKey build();
    }
  }

  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of(
          "from_stop_id",
          "to_stop_id",
          "from_trip_id",
          "to_trip_id",
          "from_route_id",
          "to_route_id");

  private List<GtfsTransfer> entities;

  /**
   * Holds the first row seen for each key. Later duplicates stay in entities but are never put in
   * this map.
   */
  private Map<CompositeKey, GtfsTransfer> byCompositeKeyMap = new HashMap<>();

  private GtfsTransferTableContainer(
      GtfsTableDescriptor<GtfsTransfer> tableDescriptor,
      CsvHeader header,
      List<GtfsTransfer> entities) {
    super(tableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Used when the table could not be parsed. The container has an empty header, no entities and an
   * empty index.
   */
  public GtfsTransferTableContainer(
      GtfsTableDescriptor<GtfsTransfer> tableDescriptor, TableStatus status) {
    super(tableDescriptor, status, CsvHeader.EMPTY);
    entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsTransfer> getEntityClass() {
    return GtfsTransfer.class;
  }

  @Override
  public String gtfsFilename() {
    return "transfers.txt";
  }

  @Override
  public List<GtfsTransfer> getEntities() {
    return entities;
  }

  /**
   * The index is built only here, so a container made directly with the private constructor would
   * answer no lookups.
   */
  public static GtfsTransferTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsTransfer> tableDescriptor,
      CsvHeader header,
      List<GtfsTransfer> entities,
      NoticeContainer noticeContainer) {
    GtfsTransferTableContainer table =
        new GtfsTransferTableContainer(tableDescriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsTransferTableContainer forEntities(
      List<GtfsTransfer> entities, NoticeContainer noticeContainer) {
    return GtfsTransferTableContainer.forHeaderAndEntities(
        new GtfsTransferTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsTransferTableContainer forStatus(TableStatus status) {
    return new GtfsTransferTableContainer(new GtfsTransferTableDescriptor(), status);
  }

  @Override
  public Optional<GtfsTransfer> byTranslationKey(String recordId, String recordSubId) {
    try {
      return Optional.ofNullable(
          byCompositeKeyMap.getOrDefault(
              CompositeKey.builder()
                  .setFromStopId(Strings.isNullOrEmpty(recordId)
                      ? ""
                      :recordId)
                  .setToStopId(Strings.isNullOrEmpty(recordSubId)
                      ? ""
                      : recordSubId)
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
    for (GtfsTransfer newEntity : entities) {
      CompositeKey key =
          CompositeKey.builder()
              .setFromStopId(newEntity.fromStopId())
              .setToStopId(newEntity.toStopId())
              .setFromTripId(newEntity.fromTripId())
              .setToTripId(newEntity.toTripId())
              .setFromRouteId(newEntity.fromRouteId())
              .setToRouteId(newEntity.toRouteId())
              .build();
      // The first row keeps its place in the map, and the notice names both row numbers.
      GtfsTransfer oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                this.gtfsFilename(),
                newEntity.csvRowNumber(),
                oldEntity.csvRowNumber(),
                "from_stop_id,to_stop_id,from_trip_id,to_trip_id,from_route_id,to_route_id",
                oldEntity.fromStopId()
                    + ","
                    + oldEntity.toStopId()
                    + ","
                    + oldEntity.fromTripId()
                    + ","
                    + oldEntity.toTripId()
                    + ","
                    + oldEntity.fromRouteId()
                    + ","
                    + oldEntity.toRouteId()));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }
  }
}
