/*
 * Describes fare_transfer_rules.txt to the generic table code: the table is optional, has seven
 * columns, and each column has a loader that parses its cell and writes it into a
 * GtfsFareTransferRule.Builder from createEntityBuilder. getColumns and getFieldLoaders use the
 * same field-name constants, which link each column to its loader. Parsed rows are handed to
 * createContainerForHeaderAndEntities, which builds the container and its duplicate-key index,
 * while createContainerForInvalidStatus gives an empty container for a table that could not be
 * parsed.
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

public final class GtfsFareTransferRuleTableDescriptor
    extends GtfsTableDescriptor<GtfsFareTransferRule> {
  public GtfsFareTransferRuleTableDescriptor() {
    // The table is marked as not required.
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    // The container gets an empty header and no rows, so no duplicate-key index is built.
    return new GtfsFareTransferRuleTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsFareTransferRule> entities, NoticeContainer noticeContainer) {
    // Goes through forHeaderAndEntities so that the composite-key index is built and duplicate
    // notices are added to noticeContainer.
    return GtfsFareTransferRuleTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    // Each call gives a fresh builder whose constructor calls clear, so every field starts at its
    // default with no has-flag set.
    return new GtfsFareTransferRule.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsFareTransferRule.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // Columns are added in a fixed order, which ImmutableList keeps.
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    // The three ID columns set isCached true; the numeric and enum columns set it false.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsFareTransferRule.FROM_LEG_GROUP_ID_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsFareTransferRule.TO_LEG_GROUP_ID_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // POSITIVE bounds here match the Positive annotation on the schema and the bounds passed to
    // asInteger in this column's loader.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsFareTransferRule.DURATION_LIMIT_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.POSITIVE)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsFareTransferRule.DURATION_LIMIT_TYPE_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // fare_transfer_type is the only column whose header is required and whose field level is
    // REQUIRED.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsFareTransferRule.FARE_TRANSFER_TYPE_FIELD_NAME)
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // No number bounds are set here, matching the loader, which calls asInteger without bounds.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsFareTransferRule.TRANSFER_COUNT_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsFareTransferRule.FARE_PRODUCT_ID_FIELD_NAME)
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    // Keys are the same field-name constants used in getColumns, which links each column to its
    // loader.
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        GtfsFareTransferRule.FROM_LEG_GROUP_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            // The value from asId goes through addToCacheIfPresent before the setter; if the value
            // passed on is null, the setter clears the field to the empty string and
            // hasFromLegGroupId stays false.
            builder.setFromLegGroupId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsFareTransferRule.TO_LEG_GROUP_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            builder.setToLegGroupId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsFareTransferRule.DURATION_LIMIT_FIELD_NAME,
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            // The same POSITIVE bounds given in the column descriptor are passed again to
            // asInteger here.
            builder.setDurationLimit(
                addToCacheIfPresent(
                    rowParser.asInteger(
                        columnIndex, columnDescriptor, RowParser.NumberBounds.POSITIVE),
                    fieldCache));
          }
        });
    builder.put(
        GtfsFareTransferRule.DURATION_LIMIT_TYPE_FIELD_NAME,
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            // asEnum returns an Integer, which the builder stores as a byte; the entity's
            // durationLimitType getter turns it back with forNumber and gives UNRECOGNIZED when no
            // constant matches.
            builder.setDurationLimitType(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsDurationLimitType::forNumber,
                        GtfsDurationLimitType.UNRECOGNIZED),
                    fieldCache));
          }
        });
    builder.put(
        GtfsFareTransferRule.FARE_TRANSFER_TYPE_FIELD_NAME,
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            // Loaded like duration_limit_type but into fare_transfer_type, the column declared
            // REQUIRED in getColumns.
            builder.setFareTransferType(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsFareTransferType::forNumber,
                        GtfsFareTransferType.UNRECOGNIZED),
                    fieldCache));
          }
        });
    builder.put(
        GtfsFareTransferRule.TRANSFER_COUNT_FIELD_NAME,
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            // Parsed without bounds; a null value clears the field to 0 and leaves
            // hasTransferCount false.
            builder.setTransferCount(
                addToCacheIfPresent(
                    rowParser.asInteger(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsFareTransferRule.FARE_PRODUCT_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            // Loaded like the leg group IDs, using the string field cache.
            builder.setFareProductId(
                addToCacheIfPresent(
                    rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return GtfsFareTransferRule.FILENAME;
  }

  @Override
  public boolean isRecommended() {
    // The table is also not marked as recommended.
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // Empty means this descriptor sets no per-column character limit.
    return Optional.empty();
  }
}
