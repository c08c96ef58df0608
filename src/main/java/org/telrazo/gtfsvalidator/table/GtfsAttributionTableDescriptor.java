/*
 * Connects the attribution entity to the generic table code. It supplies the single column's
 * rules, a loader that fills a Builder from a parsed row, and a fresh Builder. It also supplies
 * the container factories for a file with rows and for a file known only by its status. The table
 * is neither required nor recommended.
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

/** Descriptor for {@link GtfsAttribution}: the attribution_id of attributions.txt. */
public final class GtfsAttributionTableDescriptor extends GtfsTableDescriptor<GtfsAttribution> {

  /** A feed may omit attributions.txt. */
  public GtfsAttributionTableDescriptor() {
    setRequired(false);
  }

  @Override
  public GtfsTableContainer<?, ?> createContainerForInvalidStatus(TableStatus tableStatus) {
    // Builds the container from the status alone, with no header and no entities.
    return new GtfsAttributionTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer<?, ?> createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsAttribution> entities, NoticeContainer noticeContainer) {
    return GtfsAttributionTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder<GtfsAttribution> createEntityBuilder() {
    return new GtfsAttribution.Builder();
  }

  @Override
  public Class<GtfsAttribution> getEntityClass() {
    return GtfsAttribution.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    // Header and value are both optional, and values are neither case-checked nor cached; the name
    // uses the same constant as the loader map key below.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsAttribution.ATTRIBUTION_ID_FIELD_NAME)
            .setHeaderRequired(false)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    return builder.build();
  }

  @Override
  public ImmutableMap<String, GtfsFieldLoader> getFieldLoaders() {
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    // The loader is typed on the concrete Builder, so it can call setAttributionId directly rather
    // than going through GtfsEntityBuilder.
    builder.put(
        GtfsAttribution.ATTRIBUTION_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsAttribution.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsAttribution.Builder builder) {
            // The parsed id passes through addToCacheIfPresent with this column's field cache
            // before reaching the Builder; if that yields null, setAttributionId clears the field
            // and hasAttributionId stays false.
            builder.setAttributionId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return GtfsAttribution.FILENAME;
  }

  @Override
  public boolean isRecommended() {
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    return Optional.empty();
  }
}
