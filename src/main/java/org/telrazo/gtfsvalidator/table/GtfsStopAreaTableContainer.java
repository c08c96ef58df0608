/*
 * Holds the parsed rows of stop_areas.txt and indexes them by the pair of area_id and stop_id.
 * forHeaderAndEntities builds the container and then runs setupIndices, which fills the
 * composite-key map and sends a DuplicateKeyNotice for each repeated pair. forEntities does the
 * same with a new descriptor and an empty header. forStatus and the public constructor give an
 * empty container that carries only a status. The key map is filled once, by setupIndices, and no
 * method returns it.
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

public final class GtfsStopAreaTableContainer extends GtfsTableContainer<GtfsStopArea,GtfsTableDescriptor<GtfsStopArea>> {

  /**
   * Key columns in the order they make up the composite key; getKeyColumnNames returns this list.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES = ImmutableList.of(
      "area_id",
      "stop_id");

  /**
   * AutoValue generates equals and hashCode over both fields, so two keys with the same area and
   * stop ids reach the same map entry. Either id may be null.
   */
  @AutoValue
  public abstract static class CompositeKey {
    @Nullable public abstract String areaId();

    @Nullable public abstract String stopId();

    public static CompositeKey.Builder builder() {
      return new AutoValue_GtfsStopAreaTableContainer_CompositeKey.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract CompositeKey.Builder setAreaId(@Nullable String newAreaId);

      public abstract CompositeKey.Builder setStopId(@Nullable String newStopId);

      public abstract CompositeKey build();
    }
  }

  /**
   * The list passed to the private constructor is kept as given, so the caller and this container
   * share the same list of rows.
   */
  private List<GtfsStopArea> entities;

  private Map<CompositeKey, GtfsStopArea> byCompositeKeyMap = new HashMap<>();

  private GtfsStopAreaTableContainer(GtfsTableDescriptor<GtfsStopArea> descriptor,
      CsvHeader header,
      List<GtfsStopArea> entities) {
    // A container built from rows always gets PARSABLE_HEADERS_AND_ROWS, whatever the descriptor.
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  public GtfsStopAreaTableContainer(GtfsTableDescriptor<GtfsStopArea> descriptor,
      TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    // A container made from a status alone has no rows, and setupIndices never runs for it.
    this.entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsStopArea> getEntityClass() {
    return GtfsStopArea.class;
  }

  @Override
  public String gtfsFilename() { return "stop_areas.txt"; }

  @Override
  public List<GtfsStopArea> getEntities() {
    return entities;
  }

  public static GtfsStopAreaTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsStopArea> descriptor,
      CsvHeader header,
      List<GtfsStopArea> entities,
      NoticeContainer noticeContainer) {
    GtfsStopAreaTableContainer table = new GtfsStopAreaTableContainer(descriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsStopAreaTableContainer forEntities(
      List<GtfsStopArea> entities,
      NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsStopAreaTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsStopAreaTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsStopAreaTableContainer(new GtfsStopAreaTableDescriptor(), tableStatus);
  }

  @Override
  public Optional<GtfsStopArea> byTranslationKey(String recordId, String recordSubId) {
    // Stop areas have no translation key, so this lookup always comes back empty.
    return Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  // The first entity with a given key is indexed; later ones are reported as duplicates.
  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsStopArea newEntity : entities) {
      CompositeKey key = CompositeKey.builder()
          .setAreaId(newEntity.areaId())
          .setStopId(newEntity.stopId())
          .build();
      // Example: rows 2 and 5 both hold area a1 and stop s1. Row 2 is stored, and row 5 yields a
      // notice naming rows 2 and 5 with key value a1,s1. A null id prints as null in that value.
      GtfsStopArea oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "area_id,stop_id",
                (oldEntity.areaId() + "," + oldEntity.stopId())));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }
  }
}
