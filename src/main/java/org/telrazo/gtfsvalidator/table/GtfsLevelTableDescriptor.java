/*
 * Describes levels.txt to the generic table loader. It names the file, lists its three columns
 * with their header and value rules, and gives each column a loader that parses a cell and sets it
 * on a GtfsLevel.Builder. It also creates a GtfsLevelTableContainer, either for parsed rows or for
 * a status alone. getColumns and getFieldLoaders are keyed by the same GtfsLevel field-name
 * constants, so each described column has a loader.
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

/** Descriptor for {@link GtfsLevel}. */
public final class GtfsLevelTableDescriptor extends GtfsTableDescriptor<GtfsLevel> {

  /** A feed may omit levels.txt. */
  public GtfsLevelTableDescriptor() {
    setRequired(false);
  }

  @Override
  public GtfsTableContainer<?, ?> createContainerForInvalidStatus(TableStatus tableStatus) {
    // Builds a container from the status alone, passing this descriptor along.
    return new GtfsLevelTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer<?, ?> createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsLevel> entities, NoticeContainer noticeContainer) {
    // The rows and the notice container go straight to the container's factory. What happens to
    // the notices is decided there.
    return GtfsLevelTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder<GtfsLevel> createEntityBuilder() {
    // Returns a fresh builder on every call, so callers do not share builder state.
    return new GtfsLevel.Builder();
  }

  @Override
  public Class<GtfsLevel> getEntityClass() {
    return GtfsLevel.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // Columns are listed in the order they are added: level_id, level_index, level_name.
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsLevel.LEVEL_ID_FIELD_NAME)
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // Like level_id, level_index must appear both in the header and in each row.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsLevel.LEVEL_INDEX_FIELD_NAME)
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // level_name alone may be missing from the header and empty in a row, and it alone is flagged
    // mixed case. No column here is cached, so under the loader contract fieldCache is null and
    // addToCacheIfPresent returns each value unchanged.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsLevel.LEVEL_NAME_FIELD_NAME)
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(true)
            .setIsCached(false)
            .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        GtfsLevel.LEVEL_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsLevel.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsLevel.Builder builder) {
            // If asId returns null, setLevelId clears the field and its presence bit.
            builder.setLevelId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsLevel.LEVEL_INDEX_FIELD_NAME,
        new GtfsFieldLoader<GtfsLevel.Builder, Double>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Double> fieldCache,
              GtfsLevel.Builder builder) {
            // The cell is read with asFloat, which matches the Double type of both the cache and
            // setLevelIndex.
            builder.setLevelIndex(
                addToCacheIfPresent(rowParser.asFloat(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsLevel.LEVEL_NAME_FIELD_NAME,
        new GtfsFieldLoader<GtfsLevel.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsLevel.Builder builder) {
            // Names go through asText rather than asId, since level_name is free text.
            builder.setLevelName(
                addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return GtfsLevel.FILENAME;
  }

  @Override
  public boolean isRecommended() {
    // Together with setRequired(false) in the constructor, the table is neither required nor
    // recommended.
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // An empty Optional sets no per-table limit on characters per column.
    return Optional.empty();
  }
}
