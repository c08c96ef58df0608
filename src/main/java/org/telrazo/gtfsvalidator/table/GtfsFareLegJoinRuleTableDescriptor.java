/*
 * Describes the fare_leg_join_rules.txt table to the loading code. The table is neither required
 * nor recommended, declares no per-column character limit, and has four columns. The two network
 * ID columns must appear in the header and are REQUIRED fields. The two stop ID columns are
 * optional in both respects, and all four are cached and not mixed case. Rows are parsed through
 * the loaders from getFieldLoaders, each reading one column as an ID into a
 * GtfsFareLegJoinRule.Builder from createEntityBuilder, and the results go to the table container
 * with the header and notice container, or the container gets only a TableStatus.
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

public final class GtfsFareLegJoinRuleTableDescriptor extends GtfsTableDescriptor<GtfsFareLegJoinRule> {
  /**
   * Sets the required flag in the constructor, so every new descriptor reports the file as
   * optional before any other call is made on it.
   */
  public GtfsFareLegJoinRuleTableDescriptor() { setRequired(/* required= */ false); }

  @Override
  public GtfsTableContainer createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsFareLegJoinRuleTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer createContainerForHeaderAndEntities(CsvHeader header, List<GtfsFareLegJoinRule> entities, NoticeContainer noticeContainer) {  
    return GtfsFareLegJoinRuleTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder<GtfsFareLegJoinRule> createEntityBuilder() {
    return new GtfsFareLegJoinRule.Builder();
  }

  @Override
  public Class<GtfsFareLegJoinRule> getEntityClass() {
    return GtfsFareLegJoinRule.class;
  }
  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // ImmutableList.Builder keeps insertion order, so the columns come back as from network, to
    // network, from stop, to stop, and each call builds a fresh list.
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("from_network_id")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("to_network_id")
            .setHeaderRequired(true)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("from_stop_id")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());

    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName("to_stop_id")
            .setHeaderRequired(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(true)
            .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    // Keys must match the column names declared in getColumns, one loader per column;
    // ImmutableMap.Builder.build throws IllegalArgumentException if the same key is put twice, so
    // a new loader needs a new distinct key.
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put("from_network_id",
      new GtfsFieldLoader<GtfsFareLegJoinRule.Builder,String>() {
        @Override
        public void load(
            RowParser rowParser, int columnIndex, GtfsColumnDescriptor columnDescriptor, 
            FieldCache<String> fieldCache, GtfsFareLegJoinRule.Builder builder) {
          // Each loader follows the same chain: asId reads the cell at columnIndex under the
          // column's descriptor, addToCacheIfPresent takes that result with the column's
          // FieldCache, and its return value goes to the one setter matching the key.
          builder.setFromNetworkId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
        }
      }
    );
    builder.put("to_network_id",
      new GtfsFieldLoader<GtfsFareLegJoinRule.Builder,String>() {
        @Override
        public void load(
            RowParser rowParser, int columnIndex, GtfsColumnDescriptor columnDescriptor, 
            FieldCache<String> fieldCache, GtfsFareLegJoinRule.Builder builder) {
          builder.setToNetworkId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
        }
      }
    );
    builder.put("from_stop_id",
      new GtfsFieldLoader<GtfsFareLegJoinRule.Builder,String>() {
        @Override
        public void load(
            RowParser rowParser, int columnIndex, GtfsColumnDescriptor columnDescriptor, 
            FieldCache<String> fieldCache, GtfsFareLegJoinRule.Builder builder) {
          builder.setFromStopId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
        }
      }
    );
    builder.put("to_stop_id",
      new GtfsFieldLoader<GtfsFareLegJoinRule.Builder,String>() {
        @Override
        public void load(
            RowParser rowParser, int columnIndex, GtfsColumnDescriptor columnDescriptor, 
            FieldCache<String> fieldCache, GtfsFareLegJoinRule.Builder builder) {
          builder.setToStopId(addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
        }
      }
    );
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return "fare_leg_join_rules.txt";
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // An empty Optional states no explicit character limit for any column of this table.
    return Optional.empty();
  }
}
