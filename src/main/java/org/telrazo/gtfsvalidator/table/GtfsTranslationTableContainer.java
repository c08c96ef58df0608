/*
 * Keeps the parsed translations.txt rows in a list and, when built through forHeaderAndEntities or
 * forEntities, indexes them in a map keyed by all six key columns. A row whose key equals an
 * earlier row's key is not indexed; instead a DuplicateKeyNotice is sent to the caller's
 * NoticeContainer. Containers made by forStatus or the public constructor have an empty header, an
 * empty row list and no index. byTranslationKey returns empty in every case.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.notice.DuplicateKeyNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

/**
 * Holds translations.txt rows and indexes them by all six key columns, reporting rows that repeat
 * a key.
 */
public final class GtfsTranslationTableContainer
    extends GtfsTableContainer<GtfsTranslation, GtfsTableDescriptor<GtfsTranslation>> {

  /**
   * Equality and hashing cover all six fields, so two rows collide only when every column matches,
   * and a null column matches only another null.
   */
  @AutoValue
  public abstract static class CompositeKey {
    public abstract @Nullable String tableName();

    public abstract @Nullable String fieldName();

    /**
     * Compared with Locale.equals, so languages match only when every part agrees; for example,
     * "fr" and "fr_CA" are different keys.
     */
    public abstract @Nullable Locale language();

    public abstract @Nullable String recordId();

    public abstract @Nullable String recordSubId();

    public abstract @Nullable String fieldValue();

    public static Builder builder() {
      return new AutoValue_GtfsTranslationTableContainer_CompositeKey.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setTableName(@Nullable String value);

      public abstract Builder setFieldName(@Nullable String value);

      public abstract Builder setLanguage(@Nullable Locale value);

      public abstract Builder setRecordId(@Nullable String value);

      public abstract Builder setRecordSubId(@Nullable String value);

      public abstract Builder setFieldValue(@Nullable String value);

      public abstract CompositeKey build();
    }
  }

  /**
   * Same order as the builder calls in setupIndices and the column list in the duplicate notice.
   */
  private static final ImmutableList<String> KEY_COLUMN_NAMES =
      ImmutableList.of(
          "table_name", "field_name", "language", "record_id", "record_sub_id", "field_value");

  private List<GtfsTranslation> entities;

  /**
   * Holds the first row per key only. Duplicates are reported and left out of the map.
   */
  private Map<CompositeKey, GtfsTranslation> byCompositeKeyMap = new HashMap<>();

  /**
   * Does not build the index, so callers reach it only through forHeaderAndEntities, which indexes
   * right after construction.
   */
  private GtfsTranslationTableContainer(
      GtfsTableDescriptor<GtfsTranslation> tableDescriptor,
      CsvHeader header,
      List<GtfsTranslation> entities) {
    super(tableDescriptor, TableStatus.PARSABLE_HEADERS_AND_ROWS, header);
    this.entities = entities;
  }

  /**
   * Uses an empty header and a new mutable list; setupIndices is not run, so the key map stays
   * empty.
   */
  public GtfsTranslationTableContainer(
      GtfsTableDescriptor<GtfsTranslation> tableDescriptor, TableStatus status) {
    super(tableDescriptor, status, CsvHeader.EMPTY);
    entities = new ArrayList<>();
  }

  @Override
  public Class<GtfsTranslation> getEntityClass() {
    return GtfsTranslation.class;
  }

  @Override
  public String gtfsFilename() {
    return "translations.txt";
  }

  @Override
  public List<GtfsTranslation> getEntities() {
    return entities;
  }

  /**
   * The constructor must run before setupIndices, because indexing reads the entities field that
   * the constructor sets.
   */
  public static GtfsTranslationTableContainer forHeaderAndEntities(
      GtfsTableDescriptor<GtfsTranslation> tableDescriptor,
      CsvHeader header,
      List<GtfsTranslation> entities,
      NoticeContainer noticeContainer) {
    GtfsTranslationTableContainer table =
        new GtfsTranslationTableContainer(tableDescriptor, header, entities);
    table.setupIndices(noticeContainer);
    return table;
  }

  /**
   * Builds a fresh descriptor and uses an empty header, for rows that were not read from a file;
   * duplicate keys are still reported.
   */
  public static GtfsTranslationTableContainer forEntities(
      List<GtfsTranslation> entities, NoticeContainer noticeContainer) {
    return GtfsTranslationTableContainer.forHeaderAndEntities(
        new GtfsTranslationTableDescriptor(), CsvHeader.EMPTY, entities, noticeContainer);
  }

  public static GtfsTranslationTableContainer forStatus(TableStatus status) {
    return new GtfsTranslationTableContainer(new GtfsTranslationTableDescriptor(), status);
  }

  /**
   * Translation rows are indexed only by the six-column key, so this lookup by record id and sub
   * id finds nothing.
   */
  @Override
  public Optional<GtfsTranslation> byTranslationKey(String recordId, String recordSubId) {
    return Optional.empty();
  }

  @Override
  public ImmutableList<String> getKeyColumnNames() {
    return KEY_COLUMN_NAMES;
  }

  /**
   * Runs once, from forHeaderAndEntities. Later changes to entities are not reflected in the map.
   */
  private void setupIndices(NoticeContainer noticeContainer) {
    // Walks the rows in list order, so the row kept for a key is the first one seen, usually the
    // lower CSV row.
    for (GtfsTranslation newEntity : entities) {
      CompositeKey key =
          CompositeKey.builder()
              .setTableName(newEntity.tableName())
              .setFieldName(newEntity.fieldName())
              .setLanguage(newEntity.language())
              .setRecordId(newEntity.recordId())
              .setRecordSubId(newEntity.recordSubId())
              .setFieldValue(newEntity.fieldValue())
              .build();
      // A stored value is never null, because each indexed row was just used to build a key; null
      // therefore means the key is unused.
      GtfsTranslation oldEntity = byCompositeKeyMap.getOrDefault(key, null);
      if (oldEntity != null) {
        // Example: if rows 3 and 7 hold equal values in all six columns, the notice carries 3 and
        // 7, and the map keeps row 3. Concatenation prints a null column as "null", and the
        // language as Locale.toString, such as "fr_CA".
        noticeContainer.addValidationNotice(
            new DuplicateKeyNotice(
                this.gtfsFilename(),
                oldEntity.csvRowNumber(),
                newEntity.csvRowNumber(),
                "table_name,field_name,language,record_id,record_sub_id,field_value",
                oldEntity.tableName()
                    + ","
                    + oldEntity.fieldName()
                    + ","
                    + oldEntity.language()
                    + ","
                    + oldEntity.recordId()
                    + ","
                    + oldEntity.recordSubId()
                    + ","
                    + oldEntity.fieldValue()));
      } else {
        byCompositeKeyMap.put(key, newEntity);
      }
    }
  }
}
