/*
 * Describes location_groups.txt to the generic table loader. It names the file and lists its two
 * columns, location_group_id and location_group_name, with their header and value rules. It
 * supplies one loader per column that parses a cell and sets it on a GtfsLocationGroups.Builder.
 * It also creates the matching container, either for parsed rows or for a status alone. Columns
 * and loaders are keyed by the same GtfsLocationGroups field-name constants.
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

/** Descriptor for {@link GtfsLocationGroups}. */
public final class GtfsLocationGroupsTableDescriptor
    extends GtfsTableDescriptor<GtfsLocationGroups> {

  /** A feed may omit location_groups.txt. */
  public GtfsLocationGroupsTableDescriptor() {
    setRequired(false);
  }

  @Override
  public GtfsTableContainer<?, ?> createContainerForInvalidStatus(TableStatus tableStatus) {
    // Builds a container from the status alone, passing this descriptor along.
    return new GtfsLocationGroupsTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer<?, ?> createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsLocationGroups> entities, NoticeContainer noticeContainer) {
    // Rows and the notice container are handed to the container's factory unchanged.
    return GtfsLocationGroupsTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder<GtfsLocationGroups> createEntityBuilder() {
    // Returns a fresh builder per call, so callers do not share builder state.
    return new GtfsLocationGroups.Builder();
  }

  @Override
  public Class<GtfsLocationGroups> getEntityClass() {
    return GtfsLocationGroups.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    // The id column must appear in the header and hold a value in every row.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsLocationGroups.LOCATION_GROUP_ID_FIELD_NAME)
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // The name is optional in both header and value and is flagged mixed case. Neither column is
    // cached, so fieldCache reaches the loaders as null and values pass through
    // addToCacheIfPresent unchanged.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsLocationGroups.LOCATION_GROUP_NAME_FIELD_NAME)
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
        GtfsLocationGroups.LOCATION_GROUP_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsLocationGroups.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsLocationGroups.Builder builder) {
            // If asId returns null, setLocationGroupId clears the field and its presence bit.
            builder.setLocationGroupId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsLocationGroups.LOCATION_GROUP_NAME_FIELD_NAME,
        new GtfsFieldLoader<GtfsLocationGroups.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsLocationGroups.Builder builder) {
            // The name is read with asText, since it is free text rather than an id.
            builder.setLocationGroupName(
                addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return GtfsLocationGroups.FILENAME;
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
