/*
 * Supplies the schema and parsing hooks for the optional feed_info.txt table. getColumns lists its
 * nine columns with header and field requirement levels. getFieldLoaders maps each of those same
 * column names to a loader that parses the cell and sets it on a GtfsFeedInfo.Builder from
 * createEntityBuilder. The container factories hand either a bare status or a parsed header plus
 * entities to GtfsFeedInfoTableContainer.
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
import org.telrazo.gtfsvalidator.type.GtfsDate;

/** Describes feed_info.txt . */
public final class GtfsFeedInfoTableDescriptor
    extends GtfsTableDescriptor<GtfsFeedInfo> {

  /**
   * The table is marked not required here, and isRecommended returns false, so this descriptor
   * treats feed_info.txt as neither required nor recommended.
   */
  public GtfsFeedInfoTableDescriptor() {
    setRequired(false);
  }

  /**
   * Used when the table has a status but no parsed rows: the container gets only this descriptor
   * and that status, with no header or entities.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsFeedInfoTableContainer(this, tableStatus);
  }

  /**
   * Used once header and rows have parsed; the notice container is passed through unchanged to the
   * container factory together with this descriptor.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsFeedInfo> entities, NoticeContainer noticeContainer) {
    return GtfsFeedInfoTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  /**
   * A fresh builder is returned on every call, so each row's loaders fill their own builder rather
   * than sharing state between rows.
   */
  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsFeedInfo.Builder();
  }

  /**
   * Returns the raw Class type, unlike the typed Class<GtfsFrequency> used by the frequency
   * container.
   */
  @Override
  public Class getEntityClass() {
    return GtfsFeedInfo.class;
  }

  /**
   * Only the first three columns have required headers and REQUIRED field level. isCached is true
   * for exactly feed_lang, default_lang, feed_start_date and feed_end_date. Each name here must
   * match a key in getFieldLoaders, so renaming a column means renaming it in both places.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("feed_publisher_name")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("feed_publisher_url")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // feed_lang differs from the two columns above it only in being cached, which its loader's
    // Locale cache relies on.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("feed_lang")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("default_lang")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // Field level and header flags are set independently: the start and end dates are RECOMMENDED
    // at field level, yet their header is neither required nor recommended.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("feed_start_date")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.RECOMMENDED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("feed_end_date")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.RECOMMENDED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // feed_version shares the dates' RECOMMENDED level but is not cached, so its loader's String
    // cache is still passed but configured off here.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("feed_version")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.RECOMMENDED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("feed_contact_email")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("feed_contact_url")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());

    return builder.build();
  }

  /**
   * Each loader reads the cell at columnIndex with the RowParser method for its type and passes
   * the result through addToCacheIfPresent with that column's FieldCache. Whatever that call
   * returns is set on the builder. The loader's second type parameter matches the cache's element
   * type: String for text, URL and email columns, Locale for language codes, and GtfsDate for
   * dates. ImmutableMap.Builder.build throws IllegalArgumentException if a key was put twice.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        "feed_publisher_name",
        new GtfsFieldLoader<GtfsFeedInfo.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache, GtfsFeedInfo.Builder builder) {
            builder.setFeedPublisherName(
                addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "feed_publisher_url",
        new GtfsFieldLoader<GtfsFeedInfo.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache, GtfsFeedInfo.Builder builder) {
            // The URL is parsed with asUrl but stored as a String, so the cache and setter both
            // take String.
            builder.setFeedPublisherUrl(
                addToCacheIfPresent(rowParser.asUrl(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "feed_lang",
        new GtfsFieldLoader<GtfsFeedInfo.Builder, Locale>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Locale> fieldCache, GtfsFeedInfo.Builder builder) {
            // Language codes become Locale values, so this loader's cache is a FieldCache<Locale>,
            // not a String cache.
            builder.setFeedLang(
                addToCacheIfPresent(
                    rowParser.asLanguageCode(columnIndex, columnDescriptor),
                    fieldCache));
          }
        });
    builder.put(
        "default_lang",
        new GtfsFieldLoader<GtfsFeedInfo.Builder, Locale>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Locale> fieldCache, GtfsFeedInfo.Builder builder) {
            builder.setDefaultLang(
                addToCacheIfPresent(
                    rowParser.asLanguageCode(columnIndex, columnDescriptor),
                    fieldCache));
          }
        });
    builder.put(
        "feed_start_date",
        new GtfsFieldLoader<GtfsFeedInfo.Builder, GtfsDate>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsDate> fieldCache, GtfsFeedInfo.Builder builder) {
            // Start and end dates go through asDate into GtfsDate, so both share the same loader
            // shape apart from the setter they call.
            builder.setFeedStartDate(
                addToCacheIfPresent(rowParser.asDate(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "feed_end_date",
        new GtfsFieldLoader<GtfsFeedInfo.Builder, GtfsDate>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<GtfsDate> fieldCache, GtfsFeedInfo.Builder builder) {
            builder.setFeedEndDate(
                addToCacheIfPresent(rowParser.asDate(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "feed_version",
        new GtfsFieldLoader<GtfsFeedInfo.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache, GtfsFeedInfo.Builder builder) {
            builder.setFeedVersion(
                addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "feed_contact_email",
        new GtfsFieldLoader<GtfsFeedInfo.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache, GtfsFeedInfo.Builder builder) {
            // Only this column uses asEmail; its value is still a String, like the URL columns.
            builder.setFeedContactEmail(
                addToCacheIfPresent(rowParser.asEmail(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "feed_contact_url",
        new GtfsFieldLoader<GtfsFeedInfo.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache, GtfsFeedInfo.Builder builder) {
            builder.setFeedContactUrl(
                addToCacheIfPresent(rowParser.asUrl(columnIndex, columnDescriptor), fieldCache));
          }
        });

    return builder.build();
  }

  /**
   * The returned name must match the file name inside the feed for this descriptor to be applied
   * to it.
   */
  @Override
  public String gtfsFilename() {
    return "feed_info.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  /**
   * Empty means this descriptor sets no per-table maximum on characters per column.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
