package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Can only be made through Builder, since the constructor is private and there are no setters.
 * Whether each field was set is kept in bitField0_.
 */
public final class GtfsRiderCategories implements GtfsEntity, GtfsRiderCategoriesSchema {

  public static final String FILENAME = "rider_categories.txt";
  public static final String RIDER_CATEGORY_ID_FIELD_NAME = "rider_category_id";
  public static final String RIDER_CATEGORY_NAME_FIELD_NAME = "rider_category_name";
  public static final String IS_DEFAULT_FARE_CATEGORY_FIELD_NAME = "is_default_fare_category";
  public static final String ELIGIBILITY_URL_FIELD_NAME = "eligibility_url";

  /**
   * Getters return these defaults when a field is unset; has*() tells an unset field from one set
   * to the same value.
   */
  public static final String DEFAULT_RIDER_CATEGORY_ID = "";
  public static final String DEFAULT_RIDER_CATEGORY_NAME = "";
  public static final byte DEFAULT_IS_DEFAULT_FARE_CATEGORY = 0;
  public static final String DEFAULT_ELIGIBILITY_URL = "";

  private int csvRowNumber;
  private String riderCategoryId;
  private String riderCategoryName;
  private int isDefaultFareCategory;
  private String eligibilityUrl;
  /**
   * Presence bits: 0x1 rider_category_id, 0x2 rider_category_name, 0x4 is_default_fare_category,
   * 0x8 eligibility_url.
   */
  private byte bitField0_;

  private GtfsRiderCategories() {
  }

  /** Number of the first CSV row containing this entity. */
  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  /**
   * GTFS Schedule.<strong>Required.</strong> Identifies a rider category. riderCategoryId is
   * dataset unique.
   */
  @Override
  public @Nonnull String riderCategoryId() {
    return riderCategoryId;
  }

  public boolean hasRiderCategoryId() {
    return (bitField0_ & 0x00000001) != 0;
  }

  /**
   * GTFS Schedule.<strong>Required.</strong> Name of a rider category for return to riders. e.g.
   * "Child".
   */
  @Override
  public @Nonnull String riderCategoryName() {
    return riderCategoryName;
  }

  public boolean hasRiderCategoryName() {
    return (bitField0_ & 0x00000002) != 0;
  }

  /**
   * GTFS Schedule.<strong>Required.</strong> Defines whether a RiderCategories record is considered
   * as the fare with default value.
   */
  @Override
  public @Nonnull GtfsRiderFareCategory isDefaultFareCategory() {
    // A stored number that forNumber does not map comes back as UNRECOGNIZED, never null.
    GtfsRiderFareCategory result = GtfsRiderFareCategory.forNumber(isDefaultFareCategory);
    return result == null ? GtfsRiderFareCategory.UNRECOGNIZED : result;
  }

  /**
   * Raw stored number, kept even when it matches no enum constant.
   */
  public int isDefaultFareCategoryValue() {
    return isDefaultFareCategory;
  }

  public boolean hasIsDefaultFareCategory() {
    return (bitField0_ & 0x00000004) != 0;
  }

  /**
   * GTFS Schedule.<strong>Optional.</strong> Rider eligibility information. In the case that fare
   * product purchase via Internet is available, a fare rule record that uses this
   * <code>rider_category_id</code> should contain a non-empty <code>purchase_url</code> for ticket
   * purchase.
   */
  @Override
  public @Nonnull String eligibilityUrl() {
    return eligibilityUrl;
  }

  public boolean hasEligibilityUrl() {
    return (bitField0_ & 0x00000008) != 0;
  }

  /**
   * clear resets every field and presence bit, so one builder can be reused across rows. build
   * copies the current values, so later setter calls do not change an entity already built.
   */
  public static final class Builder implements GtfsEntityBuilder<GtfsRiderCategories> {

    private int csvRowNumber;
    private String riderCategoryId;
    private String riderCategoryName;
    private int isDefaultFareCategory;
    private String eligibilityUrl;
    private byte bitField0_;

    public Builder() {
      clear();
    }

    @Override
    public int csvRowNumber() {
      return csvRowNumber;
    }

    /** Number of the first CSV row containing this entity. */
    @Override
    public Builder setCsvRowNumber(int csvRowNumber) {
      this.csvRowNumber = csvRowNumber;
      return this;
    }

    /**
     * GTFS Schedule.<strong>Required.</strong> Identifies a rider category. riderCategoryId is
     * dataset unique.
     */
    public @Nonnull String riderCategoryId() {
      return riderCategoryId;
    }

    /**
     * GTFS Schedule.<strong>Required.</strong> Identifies a rider category. riderCategoryId is
     * dataset unique.
     */
    public @Nonnull Builder setRiderCategoryId(@Nullable String riderCategoryId) {
      // A null argument clears the field instead of storing null, so the getters never return
      // null.
      if (riderCategoryId == null) {
        return clearRiderCategoryId();
      }
      this.riderCategoryId = riderCategoryId;
      bitField0_ |= 0x00000001;
      return this;
    }

    /**
     * GTFS Schedule.<strong>Required.</strong> Identifies a rider category. riderCategoryId is
     * dataset unique.
     */
    public @Nonnull Builder clearRiderCategoryId() {
      riderCategoryId = DEFAULT_RIDER_CATEGORY_ID;
      bitField0_ &= ~0x00000001;
      return this;
    }
    /**
     * GTFS Schedule.<strong>Required.</strong> Name of a rider category for return to riders. e.g.
     * "Child".
     */
    public @Nonnull String riderCategoryName() {
      return riderCategoryName;
    }

    /**
     * GTFS Schedule.<strong>Required.</strong> Name of a rider category for return to riders. e.g.
     * "Child".
     */
    public @Nonnull Builder setRiderCategoryName(@Nullable String riderCategoryName) {
      if (riderCategoryName == null) {
        return clearRiderCategoryName();
      }
      this.riderCategoryName = riderCategoryName;
      bitField0_ |= 0x00000002;
      return this;
    }

    /**
     * GTFS Schedule.<strong>Required.</strong> Name of a rider category for return to riders. e.g.
     * "Child".
     */
    public @Nonnull Builder clearRiderCategoryName() {
      riderCategoryName = DEFAULT_RIDER_CATEGORY_NAME;
      bitField0_ &= ~0x00000002;
      return this;
    }
    /**
     * GTFS Schedule.<strong>Required.</strong> Defines whether a RiderCategories record is
     * considered as the fare with default value.
     */
    public @Nonnull GtfsRiderFareCategory isDefaultFareCategory() {
      GtfsRiderFareCategory result = GtfsRiderFareCategory.forNumber(isDefaultFareCategory);
      return result == null ? GtfsRiderFareCategory.UNRECOGNIZED : result;
    }

    /**
     * GTFS Schedule.<strong>Required.</strong> Defines whether a RiderCategories record is
     * considered as the fare with default value.
     */
    public int isDefaultFareCategoryValue() {
      return isDefaultFareCategory;
    }

    /**
     * GTFS Schedule.<strong>Required.</strong> Defines whether a RiderCategories record is
     * considered as the fare with default value.
     */
    public @Nonnull Builder setIsDefaultFareCategory(@Nullable Integer isDefaultFareCategory) {
      if (isDefaultFareCategory == null) {
        return clearIsDefaultFareCategory();
      }
      this.isDefaultFareCategory = isDefaultFareCategory;
      bitField0_ |= 0x00000004;
      return this;
    }

    /**
     * GTFS Schedule.<strong>Required.</strong> Defines whether a RiderCategories record is
     * considered as the fare with default value.
     */
    public @Nonnull Builder setIsDefaultFareCategory(@Nullable GtfsRiderFareCategory isDefaultFareCategory) {
      // The enum is stored through its number, the same as the Integer overload.
      return isDefaultFareCategory == null
          ? clearIsDefaultFareCategory()
          : setIsDefaultFareCategory(isDefaultFareCategory.getNumber());
    }

    /**
     * GTFS Schedule.<strong>Required.</strong> Defines whether a RiderCategories record is
     * considered as the fare with default value.
     */
    public @Nonnull Builder clearIsDefaultFareCategory() {
      isDefaultFareCategory = DEFAULT_IS_DEFAULT_FARE_CATEGORY;
      bitField0_ &= ~0x00000004;
      return this;
    }
    /**
     * GTFS Schedule.<strong>Optional.</strong> Rider eligibility information. In the case that fare
     * product purchase via Internet is available, a fare rule record that uses this
     * <code>rider_category_id</code> should contain a non-empty <code>purchase_url</code> for ticket
     * purchase.
     */
    public @Nonnull String eligibilityUrl() {
      return eligibilityUrl;
    }

    /**
     * GTFS Schedule.<strong>Optional.</strong> Rider eligibility information. In the case that fare
     * product purchase via Internet is available, a fare rule record that uses this
     * <code>rider_category_id</code> should contain a non-empty <code>purchase_url</code> for ticket
     * purchase.
     */
    public @Nonnull Builder setEligibilityUrl(@Nullable String eligibilityUrl) {
      if (eligibilityUrl == null) {
        return clearEligibilityUrl();
      }
      this.eligibilityUrl = eligibilityUrl;
      bitField0_ |= 0x00000008;
      return this;
    }

    /**
     * GTFS Schedule.<strong>Optional.</strong> Rider eligibility information. In the case that fare
     * product purchase via Internet is available, a fare rule record that uses this
     * <code>rider_category_id</code> should contain a non-empty <code>purchase_url</code> for ticket
     * purchase.
     */
    public @Nonnull Builder clearEligibilityUrl() {
      eligibilityUrl = DEFAULT_ELIGIBILITY_URL;
      bitField0_ &= ~0x00000008;
      return this;
    }

    @Override
    public GtfsRiderCategories build() {
      GtfsRiderCategories result = new GtfsRiderCategories();
      result.csvRowNumber = csvRowNumber;
      // The presence bits are copied with the values, so has*() on the entity matches the builder.
      result.bitField0_ = bitField0_;
      result.riderCategoryId = riderCategoryId;
      result.riderCategoryName = riderCategoryName;
      result.isDefaultFareCategory = isDefaultFareCategory;
      result.eligibilityUrl = eligibilityUrl;
      return result;
    }

    @Override
    public void clear() {
      // Resetting bitField0_ makes every has*() false until a setter runs again.
      csvRowNumber = 0;
      bitField0_ = 0;
      riderCategoryId = DEFAULT_RIDER_CATEGORY_ID;
      riderCategoryName = DEFAULT_RIDER_CATEGORY_NAME;
      isDefaultFareCategory = DEFAULT_IS_DEFAULT_FARE_CATEGORY;
      eligibilityUrl = DEFAULT_ELIGIBILITY_URL;
    }
  }
}
