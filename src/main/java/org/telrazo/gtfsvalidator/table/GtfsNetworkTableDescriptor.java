/*
 * Describes networks.txt to the generic table loader. It names the file and lists the network_id
 * and network_name columns with their header and value rules. It supplies one loader per column
 * that parses a cell and sets it on a GtfsNetwork.Builder. It also creates a
 * GtfsNetworkTableContainer, either for parsed rows or for a status alone. Columns and loaders are
 * keyed by the same GtfsNetwork field-name constants.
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

/** Descriptor for {@link GtfsNetwork}. */
public final class GtfsNetworkTableDescriptor extends GtfsTableDescriptor<GtfsNetwork> {

  /** A feed may omit networks.txt. */
  public GtfsNetworkTableDescriptor() {
    setRequired(false);
  }

  @Override
  public GtfsTableContainer<?, ?> createContainerForInvalidStatus(TableStatus tableStatus) {
    // Builds a container from the status alone, passing this descriptor along.
    return new GtfsNetworkTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer<?, ?> createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsNetwork> entities, NoticeContainer noticeContainer) {
    // Rows and the notice container are handed to the container's factory unchanged.
    return GtfsNetworkTableContainer.forHeaderAndEntities(this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder<GtfsNetwork> createEntityBuilder() {
    // Returns a fresh builder per call, so callers do not share builder state.
    return new GtfsNetwork.Builder();
  }

  @Override
  public Class<GtfsNetwork> getEntityClass() {
    return GtfsNetwork.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    // network_id must appear in the header and hold a value in every row.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsNetwork.NETWORK_ID_FIELD_NAME)
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // network_name is optional in both header and value and is flagged mixed case. Neither column
    // is cached, so fieldCache reaches the loaders as null and values pass through unchanged.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsNetwork.NETWORK_NAME_FIELD_NAME)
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
        GtfsNetwork.NETWORK_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsNetwork.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsNetwork.Builder builder) {
            // If asId returns null, setNetworkId clears the field and its presence bit.
            builder.setNetworkId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsNetwork.NETWORK_NAME_FIELD_NAME,
        new GtfsFieldLoader<GtfsNetwork.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsNetwork.Builder builder) {
            // The name is read with asText, since it is free text rather than an id.
            builder.setNetworkName(
                addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return GtfsNetwork.FILENAME;
  }

  @Override
  public boolean isRecommended() {
    // With setRequired(false) in the constructor, the table is neither required nor recommended.
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // An empty Optional sets no per-table limit on characters per column.
    return Optional.empty();
  }
}
