/*
 * Describes the optional fare_leg_rules.txt table so that a generic table loader can build
 * GtfsFareLegRule entities from its rows. getColumns lists eight columns, and getFieldLoaders
 * pairs each column name with a loader that parses its cell, passes the value through
 * addToCacheIfPresent with that column's FieldCache, and sets it on the GtfsFareLegRule.Builder
 * from createEntityBuilder. Seven columns are identifiers read with asId, and rule_priority is a
 * non-negative integer read with asInteger. The containers built from a table status, or from a
 * header and entity list, tie the parsed rows back to this descriptor.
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

/**
 * Table descriptor of GTFS fare_leg_rules.txt file
 *
 * <p>Sample fare_leg_rules.txt file:
 *
 * <p><code>
 * leg_group_id,from_area_id,to_area_id,fare_product_id
 * 1,a,b,p1
 * 2,b,c,p2
 * 3,c,d,p3
 * </code>
 */
@SuppressWarnings("rawtypes")
public final class GtfsFareLegRuleTableDescriptor extends GtfsTableDescriptor<GtfsFareLegRule> {
  /**
   * Marks fare_leg_rules.txt as not required, and isRecommended returns false, so the table
   * carries neither mandatory nor recommended status.
   */
  public GtfsFareLegRuleTableDescriptor() {
    setRequired(false);
  }

  /**
   * Builds a container from the table status only, without a header or entities.
   */
  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsFareLegRuleTableContainer(this, tableStatus);
  }

  /**
   * Forwards this descriptor, the header, the entities and the notice container to the container
   * factory, so that any notices it reports reach the same sink as the row parsing notices.
   */
  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsFareLegRule> entities, NoticeContainer noticeContainer) {
    return GtfsFareLegRuleTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  /**
   * Returns a fresh builder per call, which the field loaders fill for one row.
   */
  @Override
  public GtfsEntityBuilder createEntityBuilder() {
    return new GtfsFareLegRule.Builder();
  }

  @Override
  public Class getEntityClass() {
    return GtfsFareLegRule.class;
  }

  /**
   * Columns are listed in insertion order. fare_product_id is the only column with a required
   * header and the REQUIRED field level, and every other column is optional. All seven identifier
   * columns are flagged as cached, and rule_priority alone is not.
   */
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> columns = ImmutableList.builder();
    // leg_group_id is read as an id string, so the sample values 1, 2 and 3 stay the strings "1",
    // "2" and "3" rather than becoming numbers.
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("leg_group_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("network_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("from_area_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("to_area_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("from_timeframe_group_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("to_timeframe_group_id")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // fare_product_id is the only column whose header is required, so a file without this column
    // in its header breaks that rule even though every other column may be absent.
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("fare_product_id")
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    // The NON_NEGATIVE bounds declared here are passed again in the rule_priority loader's
    // asInteger call, so the two must be changed together. A priority of 0 is therefore within
    // bounds, and -1 is not.
    columns.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("rule_priority")
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .setNumberBounds(RowParser.NumberBounds.NON_NEGATIVE)
            .build());
    return columns.build();
  }

  /**
   * The map keys repeat the column names from getColumns. Guava's ImmutableMap.Builder.build
   * throws IllegalArgumentException if a key is put twice, so a duplicated name surfaces when the
   * map is built.
   */
  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> fieldLoaders = ImmutableMap.builder();
    fieldLoaders.put(
        "leg_group_id",
        new GtfsFieldLoader<GtfsFareLegRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareLegRule.Builder builder) {
            // Like every id loader in this map, it parses with asId using the column's descriptor,
            // routes the value and the column's cache through addToCacheIfPresent, and sets the
            // returned value on the builder.
            builder.setLegGroupId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    fieldLoaders.put(
        "network_id",
        new GtfsFieldLoader<GtfsFareLegRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareLegRule.Builder builder) {
            // network_id does not appear in the sample header, but it is still declared as an
            // optional, cached column and has a loader here.
            builder.setNetworkId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    fieldLoaders.put(
        "from_area_id",
        new GtfsFieldLoader<GtfsFareLegRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareLegRule.Builder builder) {
            // from_area_id and to_area_id hold the two area identifiers of a leg, for example a
            // and b in the first sample row.
            builder.setFromAreaId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    fieldLoaders.put(
        "to_area_id",
        new GtfsFieldLoader<GtfsFareLegRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareLegRule.Builder builder) {
            builder.setToAreaId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    fieldLoaders.put(
        "from_timeframe_group_id",
        new GtfsFieldLoader<GtfsFareLegRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareLegRule.Builder builder) {
            // The from and to timeframe group ids follow the same asId and cache path as the area
            // ids. Both columns are optional and absent from the sample rows.
            builder.setFromTimeframeGroupId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    fieldLoaders.put(
        "to_timeframe_group_id",
        new GtfsFieldLoader<GtfsFareLegRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareLegRule.Builder builder) {
            builder.setToTimeframeGroupId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    fieldLoaders.put(
        "fare_product_id",
        new GtfsFieldLoader<GtfsFareLegRule.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsFareLegRule.Builder builder) {
            // fare_product_id is read like the other ids, for example p1, p2 and p3 in the sample
            // rows. It is the one field whose column is declared REQUIRED.
            builder.setFareProductId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    fieldLoaders.put(
        "rule_priority",
        new GtfsFieldLoader<GtfsFareLegRule.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsFareLegRule.Builder builder) {
            // rule_priority is the only non-id field. asInteger is given NON_NEGATIVE bounds, and
            // the value goes through a FieldCache<Integer> even though the column is declared
            // uncached.
            builder.setRulePriority(
                addToCacheIfPresent(rowParser.asInteger(columnIndex, columnDescriptor, RowParser.NumberBounds.NON_NEGATIVE),fieldCache));
          }
        });
    return fieldLoaders.build();
  }

  /**
   * The file name that this descriptor stands for.
   */
  @Override
  public String gtfsFilename() {
    return "fare_leg_rules.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  /**
   * Returns an empty Optional, so no column-width limit specific to this table is supplied.
   */
  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
