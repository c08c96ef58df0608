/*
 * Describes `fare_media.txt` to the table loader: the file is optional, it has three columns with
 * their header and field rules, and each column has one field loader that parses its cell into a
 * `GtfsFareMedia.Builder`. The column list and the loader map use the same column names as keys.
 * The two container factories hand off to `GtfsFareMediaTableContainer`. One builds an empty
 * container for a given status; the other indexes the rows by `fare_media_id` and reports
 * duplicates.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Optional;

import org.telrazo.gtfsvalidator.annotation.FieldLevelEnum;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;
import org.telrazo.gtfsvalidator.parsing.FieldCache;
import org.telrazo.gtfsvalidator.parsing.RowParser;

/** Table descriptor for `fare_media.txt`. */
public final class GtfsFareMediaTableDescriptor extends GtfsTableDescriptor<GtfsFareMedia> {
  public GtfsFareMediaTableDescriptor() {
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    // The container gets an empty header and an empty entity list, and no index is built, so
    // `byFareMediaId` finds nothing for any key.
    return new GtfsFareMediaTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header,
      List<GtfsFareMedia> entities,
      NoticeContainer noticeContainer) {
    // This goes through the static factory rather than the constructor so that `setupIndices`
    // runs. Rows that repeat a `fare_media_id` are reported to `noticeContainer`, and only the
    // first row with each id stays in the lookup map.
    return GtfsFareMediaTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsFareMedia.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsFareMedia.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    // `fare_media_id` is the key column that the container indexes, so both its header and its
    // value are required.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_media_id")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // `fare_media_name` is the only one of the three columns whose header may be absent.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_media_name")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_media_type")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        "fare_media_id",
        new GtfsFieldLoader<GtfsFareMedia.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int fieldIndex,
              GtfsColumnDescriptor descriptor,
              FieldCache<String> cache,
              GtfsFareMedia.Builder entityBuilder) {
            // The cell is read with `asId`, unlike the name column, which uses `asText`. The
            // result goes through the column's `FieldCache` before it reaches the builder.
            entityBuilder.setFareMediaId(
                addToCacheIfPresent(rowParser.asId(fieldIndex, descriptor), cache));
          }
        });
    builder.put(
        "fare_media_name",
        new GtfsFieldLoader<GtfsFareMedia.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int fieldIndex,
              GtfsColumnDescriptor descriptor,
              FieldCache<String> cache,
              GtfsFareMedia.Builder entityBuilder) {
            entityBuilder.setFareMediaName(
                addToCacheIfPresent(rowParser.asText(fieldIndex, descriptor), cache));
          }
        });
    builder.put(
        "fare_media_type",
        new GtfsFieldLoader<GtfsFareMedia.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int fieldIndex,
              GtfsColumnDescriptor descriptor,
              FieldCache<Integer> cache,
              GtfsFareMedia.Builder entityBuilder) {
            // `asEnum` turns the cell into a `GtfsFareMediaType` through `forNumber`, with
            // `GtfsFareMediaType.UNRECOGNIZED` passed as the fallback value.
            entityBuilder.setFareMediaType(
                addToCacheIfPresent(rowParser.asEnum(fieldIndex, descriptor, GtfsFareMediaType::forNumber, GtfsFareMediaType.UNRECOGNIZED), cache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return "fare_media.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // An empty result sets no table-specific character limit per column.
    return Optional.empty();
  }
}
