/*
 * Describes translations.txt to the generic table loader. It names the file, marks it neither
 * required nor recommended, and lists seven columns with their header and field rules. For each
 * column name it supplies a loader that reads that column from a RowParser, passes the value
 * through addToCacheIfPresent with the column's cache, and stores it on a GtfsTranslation.Builder.
 * Parsed entities go into a GtfsTranslationTableContainer, and a table that yields only a status
 * gets a container built from that status alone.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.telrazo.gtfsvalidator.annotation.FieldLevelEnum;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;
import org.telrazo.gtfsvalidator.parsing.FieldCache;
import org.telrazo.gtfsvalidator.parsing.RowParser;

public final class GtfsTranslationTableDescriptor extends GtfsTableDescriptor<GtfsTranslation> {

  /**
   * The required flag is fixed at construction, so every instance treats translations.txt as
   * optional, unlike the trips descriptor, which passes true.
   */
  public GtfsTranslationTableDescriptor() {
    setRequired(false);
  }

  /**
   * Builds a container that holds only this descriptor and the given status, with no header or
   * entities; parsed rows take the other factory below.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsTranslationTableContainer(this, tableStatus);
  }

  /**
   * Passes the parsed header and entities to the container's static factory along with the notice
   * container, so the factory has somewhere to record notices.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsTranslation> entities, NoticeContainer noticeContainer) {
    return GtfsTranslationTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  /**
   * Returns a fresh builder on each call; the loaders in getFieldLoaders are typed on
   * GtfsTranslation.Builder, so this must stay the same builder type.
   */
  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsTranslation.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsTranslation.class;
  }

  /**
   * Builds a new list on each call. The first four columns must appear in the header and be filled
   * in each row, while record_id, record_sub_id and field_value may be absent. translation is the
   * only column here with caching off, and none is marked mixed case. Names must match the keys in
   * getFieldLoaders exactly, since the loaders are keyed by the same strings.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    return new ImmutableList.Builder<GtfsColumnDescriptor>()
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("table_name")
                .setHeaderRequired(true)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.REQUIRED)
                .setIsMixedCase(false)
                .setIsCached(true)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("field_name")
                .setHeaderRequired(true)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.REQUIRED)
                .setIsMixedCase(false)
                .setIsCached(true)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("language")
                .setHeaderRequired(true)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.REQUIRED)
                .setIsMixedCase(false)
                .setIsCached(true)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("translation")
                .setHeaderRequired(true)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.REQUIRED)
                .setIsMixedCase(false)
                .setIsCached(false)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("record_id")
                .setHeaderRequired(false)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.OPTIONAL)
                .setIsMixedCase(false)
                .setIsCached(true)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("record_sub_id")
                .setHeaderRequired(false)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.OPTIONAL)
                .setIsMixedCase(false)
                .setIsCached(true)
                .build())
        .add(
            GtfsColumnDescriptor.builder()
                .setColumnName("field_value")
                .setHeaderRequired(false)
                .setHeaderRecommended(false)
                .setFieldLevel(FieldLevelEnum.OPTIONAL)
                .setIsMixedCase(false)
                .setIsCached(true)
                .build())
        .build();
  }

  /**
   * One anonymous loader per column, keyed by column name; Guava's ImmutableMap.Builder.build
   * throws on a duplicate key, so reusing a name fails as soon as this method runs. Each loader's
   * second type parameter fixes the type of the cache it receives, which must match what its
   * RowParser call returns.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    return new ImmutableMap.Builder<String, GtfsFieldLoader>()
        .put(
            "table_name",
            new GtfsFieldLoader<GtfsTranslation.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTranslation.Builder entityBuilder) {
                entityBuilder.setTableName(
                    addToCacheIfPresent(rowParser.asText(index, columnDescriptor), cache));
              }
            })
        .put(
            "field_name",
            new GtfsFieldLoader<GtfsTranslation.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTranslation.Builder entityBuilder) {
                entityBuilder.setFieldName(
                    addToCacheIfPresent(rowParser.asText(index, columnDescriptor), cache));
              }
            })
        .put(
            "language",
            new GtfsFieldLoader<GtfsTranslation.Builder, Locale>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<Locale> cache,
                  GtfsTranslation.Builder entityBuilder) {
                // language is parsed with asLanguageCode rather than asText, so both the stored
                // value and this loader's cache are Locale, not String.
                entityBuilder.setLanguage(
                    addToCacheIfPresent(rowParser.asLanguageCode(index, columnDescriptor), cache));
              }
            })
        .put(
            "translation",
            new GtfsFieldLoader<GtfsTranslation.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTranslation.Builder entityBuilder) {
                // The loader code matches that of the cached columns; only the column descriptor
                // marks translation as not cached.
                entityBuilder.setTranslation(
                    addToCacheIfPresent(rowParser.asText(index, columnDescriptor), cache));
              }
            })
        .put(
            "record_id",
            new GtfsFieldLoader<GtfsTranslation.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTranslation.Builder entityBuilder) {
                // Optional columns use the same asText call as required ones; the OPTIONAL field
                // level travels in the column descriptor passed in.
                entityBuilder.setRecordId(
                    addToCacheIfPresent(rowParser.asText(index, columnDescriptor), cache));
              }
            })
        .put(
            "record_sub_id",
            new GtfsFieldLoader<GtfsTranslation.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTranslation.Builder entityBuilder) {
                entityBuilder.setRecordSubId(
                    addToCacheIfPresent(rowParser.asText(index, columnDescriptor), cache));
              }
            })
        .put(
            "field_value",
            new GtfsFieldLoader<GtfsTranslation.Builder, String>() {
              @Override
              public void load(
                  RowParser rowParser,
                  int index,
                  GtfsColumnDescriptor columnDescriptor,
                  FieldCache<String> cache,
                  GtfsTranslation.Builder entityBuilder) {
                entityBuilder.setFieldValue(
                    addToCacheIfPresent(rowParser.asText(index, columnDescriptor), cache));
              }
            })
        .build();
  }

  /**
   * Name of the feed file whose rows this descriptor describes.
   */
  @Override
  public String gtfsFilename() {
    return "translations.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  /**
   * Empty means this table sets no per-column character limit of its own.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
