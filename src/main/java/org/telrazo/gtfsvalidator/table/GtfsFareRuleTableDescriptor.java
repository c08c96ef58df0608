/*
 * Describes fare_rules.txt to the table loading code. It lists the file's five columns with their
 * header and field requirements and gives one loader per column that writes a parsed cell onto
 * GtfsFareRule.Builder. Its two container factories either index parsed rows, reporting duplicate
 * keys, or return an empty container with a given status.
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

/** Class representing a GTFS fare rules table. */
public final class GtfsFareRuleTableDescriptor extends GtfsTableDescriptor<GtfsFareRule> {
  public GtfsFareRuleTableDescriptor() {
    super();
    // Marks the table as not required; isRecommended also returns false, so the table is neither
    // required nor recommended.
    setRequired(false);
  }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    // Gives an empty container with the given status and an empty header; no indices are built and
    // no duplicate notices are added.
    return new GtfsFareRuleTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsFareRule> entities, NoticeContainer noticeContainer) {
    // Unlike the invalid-status path, this indexes the rows at once, so duplicate-key notices are
    // added to noticeContainer during this call.
    return GtfsFareRuleTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    // Returns a new builder on each call, so callers do not share builder state.
    return new GtfsFareRule.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsFareRule.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // The columns follow the same order as the container's key columns. Only fare_id has a
    // required header and a REQUIRED field level; the other four are OPTIONAL and need not appear
    // in the header. All five are cached and none is marked mixed case.
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_id")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("route_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("origin_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("destination_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("contains_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    // The keys are the same five column names used in getColumns.
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    // Each loader reads its cell with rowParser.asId, passes the result through
    // addToCacheIfPresent with that column's FieldCache, and stores the returned value on the
    // builder. The five loaders differ only in which setter they call.
    builder.put(
        "fare_id",
        new GtfsFieldLoader<GtfsFareRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareRule.Builder builder) {
            builder.setFareId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "route_id",
        new GtfsFieldLoader<GtfsFareRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareRule.Builder builder) {
            builder.setRouteId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "origin_id",
        new GtfsFieldLoader<GtfsFareRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareRule.Builder builder) {
            builder.setOriginId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "destination_id",
        new GtfsFieldLoader<GtfsFareRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareRule.Builder builder) {
            builder.setDestinationId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        "contains_id",
        new GtfsFieldLoader<GtfsFareRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareRule.Builder builder) {
            builder.setContainsId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    // ImmutableMap.Builder.build() throws on a duplicate key, so each column name may be put only
    // once.
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return "fare_rules.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // An empty Optional means this table sets no character limit of its own per column.
    return Optional.empty();
  }
}
