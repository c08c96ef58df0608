/*
 * Describes rider_categories.txt to the table loader: which columns exist and how strict each is,
 * how each cell is parsed into a GtfsRiderCategories.Builder, and how the result is wrapped in a
 * GtfsRiderCategoriesTableContainer. getColumns and getFieldLoaders are keyed by the same
 * field-name constants, so a column described in one is loaded by the other. The create methods
 * send a readable table to forHeaderAndEntities, which indexes the rows and reports duplicate ids.
 * An unreadable table gets the status-only container instead. The table is marked neither required
 * nor recommended.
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

/** Descriptor for {@link GtfsRiderCategories}. */
public final class GtfsRiderCategoriesTableDescriptor
    extends GtfsTableDescriptor<GtfsRiderCategories> {

  /** A feed may omit rider_categories.txt. */
  public GtfsRiderCategoriesTableDescriptor() {
    setRequired(false);
  }

  @Override
  public GtfsTableContainer<?, ?> createContainerForInvalidStatus(TableStatus tableStatus) {
    // Passes this descriptor, so the empty container shares it rather than making a new one as
    // forStatus does.
    return new GtfsRiderCategoriesTableContainer(this, tableStatus);
  }

  @Override
  public GtfsTableContainer<?, ?> createContainerForHeaderAndEntities(
      CsvHeader header, List<GtfsRiderCategories> entities, NoticeContainer noticeContainer) {
    // Goes through the factory rather than the private constructor, so the id index and duplicate
    // notices are built.
    return GtfsRiderCategoriesTableContainer.forHeaderAndEntities(
        this, header, entities, noticeContainer);
  }

  @Override
  public GtfsEntityBuilder<GtfsRiderCategories> createEntityBuilder() {
    // Returns a new builder on every call, so builders are never shared between callers of this
    // method.
    return new GtfsRiderCategories.Builder();
  }

  @Override
  public Class<GtfsRiderCategories> getEntityClass() {
    return GtfsRiderCategories.class;
  }

  @Override
  public ImmutableList<GtfsColumnDescriptor> getColumns() {
    // ImmutableList keeps insertion order, so the columns are listed in the order they are added
    // below.
    ImmutableList.Builder<GtfsColumnDescriptor> builder = ImmutableList.builder();
    // rider_category_id and the name column that follows both need their header and have field
    // level REQUIRED. The id is also the container's key.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsRiderCategories.RIDER_CATEGORY_ID_FIELD_NAME)
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsRiderCategories.RIDER_CATEGORY_NAME_FIELD_NAME)
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.REQUIRED)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsRiderCategories.IS_DEFAULT_FARE_CATEGORY_FIELD_NAME)
            // Required header; an empty cell reads as the schema's default, 0.
            .setHeaderRequired(true)
            .setHeaderRecommended(false)
            .setFieldLevel(FieldLevelEnum.OPTIONAL)
            .setIsMixedCase(false)
            .setIsCached(false)
            .build());
    // eligibility_url is the only column whose header may be missing. No column here is cached or
    // mixed case.
    builder.add(
        GtfsColumnDescriptor.builder()
            .setColumnName(GtfsRiderCategories.ELIGIBILITY_URL_FIELD_NAME)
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
    // ImmutableMap.Builder.build() throws on a repeated key, so each field name may be put only
    // once.
    ImmutableMap.Builder<String, GtfsFieldLoader> builder = ImmutableMap.builder();
    builder.put(
        GtfsRiderCategories.RIDER_CATEGORY_ID_FIELD_NAME,
        new GtfsFieldLoader<GtfsRiderCategories.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRiderCategories.Builder builder) {
            // Each loader parses its cell with the matching RowParser method, passes the result
            // and the column's FieldCache to addToCacheIfPresent, and hands what comes back to the
            // builder setter.
            builder.setRiderCategoryId(
                addToCacheIfPresent(rowParser.asId(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsRiderCategories.RIDER_CATEGORY_NAME_FIELD_NAME,
        new GtfsFieldLoader<GtfsRiderCategories.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRiderCategories.Builder builder) {
            builder.setRiderCategoryName(
                addToCacheIfPresent(rowParser.asText(columnIndex, columnDescriptor), fieldCache));
          }
        });
    builder.put(
        GtfsRiderCategories.IS_DEFAULT_FARE_CATEGORY_FIELD_NAME,
        new GtfsFieldLoader<GtfsRiderCategories.Builder, Integer>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<Integer> fieldCache,
              GtfsRiderCategories.Builder builder) {
            // asEnum is given GtfsRiderFareCategory::forNumber and UNRECOGNIZED. The loader's
            // Integer type means the value cached and set is a number, not an enum constant.
            builder.setIsDefaultFareCategory(
                addToCacheIfPresent(
                    rowParser.asEnum(
                        columnIndex,
                        columnDescriptor,
                        GtfsRiderFareCategory::forNumber,
                        GtfsRiderFareCategory.UNRECOGNIZED),
                    fieldCache));
          }
        });
    builder.put(
        GtfsRiderCategories.ELIGIBILITY_URL_FIELD_NAME,
        new GtfsFieldLoader<GtfsRiderCategories.Builder, String>() {
          @Override
          public void load(
              RowParser rowParser,
              int columnIndex,
              GtfsColumnDescriptor columnDescriptor,
              FieldCache<String> fieldCache,
              GtfsRiderCategories.Builder builder) {
            // The URL column is read with asUrl, while the name is read with asText.
            builder.setEligibilityUrl(
                addToCacheIfPresent(rowParser.asUrl(columnIndex, columnDescriptor), fieldCache));
          }
        });
    return builder.build();
  }

  @Override
  public String gtfsFilename() {
    return GtfsRiderCategories.FILENAME;
  }

  @Override
  public boolean isRecommended() {
    // Together with setRequired(false) in the constructor, this leaves the file neither required
    // nor recommended.
    return false;
  }

  @Override
  public Optional<Integer> maxCharsPerColumn() {
    // Returns empty: this table sets no maxCharsPerColumn value of its own.
    return Optional.empty();
  }
}
