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

/** Describes fare_transfer_rules.txt . */
public final class GtfsFareTransferRuleTableDescriptor
    extends GtfsTableDescriptor<GtfsFareTransferRule> {

  /**
   * The file is optional, so a feed without fare_transfer_rules.txt is accepted.
   */
  public GtfsFareTransferRuleTableDescriptor() {
    setRequired(false);
  }

  /**
   * Builds a container for a file that could not be loaded, using the given status.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsFareTransferRuleTableContainer(this, tableStatus);
  }

  /**
   * Hands the parsed rows to the container, which builds its indices and reports problems into
   * noticeContainer.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsFareTransferRule> entities, NoticeContainer noticeContainer) {
    return GtfsFareTransferRuleTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsFareTransferRule.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsFareTransferRule.class;
  }

  /**
   * Each descriptor gives the column's header and field levels and whether its values go through
   * the field cache.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    // Only the id columns (both leg group ids and fare_product_id) have isCached true.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("from_leg_group_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("to_leg_group_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // The POSITIVE bound declared here is passed again by the duration_limit loader; change both
    // together.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("duration_limit")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.POSITIVE)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("duration_limit_type")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // fare_transfer_type is the only column with a required header and a REQUIRED field level.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_transfer_type")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("transfer_count")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_product_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());

    return builder.build();
  }

  /**
   * Keys must match the column names in getColumns. ImmutableMap.Builder.build throws
   * IllegalArgumentException if a key is added twice.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        "from_leg_group_id",
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            // Each loader's type parameter must match the parser's return type, because the same
            // FieldCache type receives the value.
            builder.setFromLegGroupId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "to_leg_group_id",
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            builder.setToLegGroupId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "duration_limit",
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            // The same bound as the column descriptor for duration_limit.
            builder.setDurationLimit(
                addToCacheIfPresent(
                    rowParser.asInteger(
                        columnIndex, columnDescriptor, RowParser.NumberBounds.POSITIVE),
                    fieldCache));
          }
        });
    builder.put(
        "duration_limit_type",
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            // forNumber maps the parsed number to the enum. UNRECOGNIZED is passed as the enum's
            // fallback constant.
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
        "fare_transfer_type",
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsFareTransferRule.Builder builder) {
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
        "transfer_count",
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            // Unlike duration_limit, no NumberBounds argument is passed, so no range is imposed
            // here.
            builder.setTransferCount(
                addToCacheIfPresent(rowParser.asInteger(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "fare_product_id",
        new GtfsFieldLoader<GtfsFareTransferRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareTransferRule.Builder builder) {
            builder.setFareProductId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });

    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return "fare_transfer_rules.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  /**
   * An empty value means this table sets no per-column character limit of its own.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
