/*
 * Supplies the areas.txt pieces that the generic loading code combines: the column list, one field
 * loader per column keyed by column name, a fresh GtfsArea.Builder, and the two ways to wrap
 * results in a GtfsAreaTableContainer. FeedLoader finds this class by package scan and creates it
 * through its public no-argument constructor.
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

/** Descriptor for {@link GtfsArea}. */
public final class GtfsAreaTableDescriptor extends GtfsTableDescriptor<GtfsArea> {

  /** A feed may omit areas.txt. */
  public GtfsAreaTableDescriptor() {
    setRequired(false);
  }

  @Override
  public GtfsTableContainer<?, ?> createContainerForInvalidStatus(TableStatus tableStatus) {
    return new GtfsAreaTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer<?, ?> createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsArea> entities, NoticeContainer noticeContainer) {
    return GtfsAreaTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder<GtfsArea> createEntityBuilder() {
    // A new builder on each call; the builder itself can be reused through clear.
    return new GtfsArea.Builder();
  }

  @Override
  public Class<GtfsArea> getEntityClass() {
    return GtfsArea.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsArea.AREA_ID_FIELD_NAME)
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
        GtfsArea.AREA_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsArea.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsArea.Builder builder) {
            // asId returns null for an empty cell; if null reaches setAreaId it clears the field,
            // so hasAreaId stays false for that row.
            builder.setAreaId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return GtfsArea.FILENAME;
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // Empty: no per-column character limit is set for this file.
    return Optional.empty();
  }
}
