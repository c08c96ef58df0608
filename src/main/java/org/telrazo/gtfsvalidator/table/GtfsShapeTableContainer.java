/*
 * Holds the rows parsed from shapes.txt and builds two lookups over them: a map from each
 * (shape_id, shape_pt_sequence) pair to its first row, and a multimap from shape_id to all of that
 * shape's rows sorted by sequence. The static factories forHeaderAndEntities and forEntities build
 * the container and then fill both indices through setupIndices. forStatus and the public
 * constructor leave the rows and indices empty. A repeated key pair is reported to the
 * NoticeContainer instead of overwriting the row stored first.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.auto.value.AutoValue;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.notice.DuplicateKeyNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

/** Container for data from GTFS shapes.txt */
public final class GtfsShapeTableContainer
    extends GtfsTableContainer<GtfsShape, GtfsTableDescriptor<GtfsShape>> {
  /**
   * Key columns in the same order as the field list written into DuplicateKeyNotice.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of("shape_id", "shape_pt_sequence");

  private List<GtfsShape> entities;

  /**
   * Holds only the first row seen for each key pair; later rows with the same pair are left out of
   * this map.
   */
  private Map<CompositeKey, GtfsShape> byCompositeKeyMap;

  /**
   * Holds every row, duplicates included, grouped by shape_id; after setupIndices each group is
   * sorted by ascending shapePtSequence.
   */
  private ListMultimap<String, GtfsShape> byShapeIdMap;

  @Override
  public Class<GtfsShape> getEntityClass() {
    return GtfsShape.class;
  }

  @Override
  public String gtfsFilename() {
    return "shapes.txt";
  }

  @Override
  public List<GtfsShape> getEntities() {
    return entities;
  }

  public static GtfsShapeTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsShape> descriptor,
      CsvHeader header,
      List<GtfsShape> entities,
      NoticeContainer noticeContainer) {
    GtfsShapeTableContainer table = new GtfsShapeTableContainer(descriptor, header, entities);
    // Indices are filled only here, so a container made by a constructor alone answers every
    // lookup as empty.
    table.setupIndices(noticeContainer);
    return table;
  }

  public static GtfsShapeTableContainer forEntities(
      List<GtfsShape> entities, NoticeContainer noticeContainer) {
    return forHeaderAndEntities(
        new GtfsShapeTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsShapeTableContainer forStatus(TableStatus tableStatus) {
    return new GtfsShapeTableContainer(new GtfsShapeTableDescriptor(), tableStatus);
  }

  /**
   * For an unknown shape_id, ArrayListMultimap returns an empty list rather than null.
   */
  public List<GtfsShape> byShapeId(String key) {
    return byShapeIdMap.get(key);
  }

  public ListMultimap<String, GtfsShape> byShapeIdMap() {
    return byShapeIdMap;
  }

  @Override
  public Optional<GtfsShape> byTranslationKey(String recordId, String recordSubId) {
    try {
      // A null or empty recordId becomes "" and an empty recordSubId becomes 0; ("s1","5") looks
      // up s1/5, while ("s1","x") fails to parse and yields empty.
      return Optional.ofNullable(
          byCompositeKeyMap.getOrDefault(
              CompositeKey.builder()
                  .setShapeId(Strings.isNullOrEmpty(recordId) ? "" : recordId)
                  .setShapePtSequence(
                      Strings.isNullOrEmpty(recordSubId) ? 0 : Integer.parseInt(recordSubId))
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

  private GtfsShapeTableContainer(
      GtfsTableDescriptor<GtfsShape> descriptor, CsvHeader header, List<GtfsShape> entities) {
    super(descriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    byCompositeKeyMap = new HashMap<>();
    byShapeIdMap = ArrayListMultimap.create();
    this.entities = entities;
  }

  public GtfsShapeTableContainer(
      GtfsTableDescriptor<GtfsShape> descriptor, TableStatus tableStatus) {
    super(descriptor, tableStatus, CsvHeader.EMPTY);
    byCompositeKeyMap = new HashMap<>();
    byShapeIdMap = ArrayListMultimap.create();
    this.entities = new ArrayList<>();
  }

  private void setupIndices(NoticeContainer noticeContainer) {
    for (GtfsShape newEntity : entities) {
      CompositeKey key =
          CompositeKey.builder()
              .setShapeId(newEntity.shapeId())
              .setShapePtSequence(newEntity.shapePtSequence())
              .build();
      GtfsShape oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      // The notice carries the row numbers of the first and the repeated row, and the map keeps
      // the first row.
      if (oldEntity != null) {
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "shape_id,shape_pt_sequence",
                oldEntity.shapeId() + "," + oldEntity.shapePtSequence()));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }

    // This loop does not skip duplicates, so a repeated pair shows up twice in its shape's list.
    for (GtfsShape entity : entities) {
      byShapeIdMap.put(entity.shapeId(), entity);
    }
    // The asMap lists are live views, so sorting them reorders the multimap itself; sequences
    // 3,1,2 become 1,2,3, and rows with equal sequences keep their file order because List.sort is
    // stable.
    for (List<GtfsShape> entityList : Multimaps.asMap(byShapeIdMap).values()) {
      entityList.sort((entity1, entity2) -> Integer.compare(entity1.shapePtSequence(), entity2.shapePtSequence()));
    }
  }

  @AutoValue
  public abstract static class CompositeKey {
    /**
     * Nullable so that a row without a shape_id can still build a key.
     */
    @Nullable
    public abstract String shapeId();

    public abstract int shapePtSequence();

    public static Builder builder() {
      return new AutoValue_GtfsShapeTableContainer_CompositeKey.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setShapeId(@Nullable String value);

      public abstract Builder setShapePtSequence(int value);

      public abstract CompositeKey build();
    }
  }
}
