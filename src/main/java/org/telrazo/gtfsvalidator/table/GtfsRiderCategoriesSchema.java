package org.telrazo.gtfsvalidator.table;

import org.telrazo.gtfsvalidator.annotation.DefaultValue;
import org.telrazo.gtfsvalidator.annotation.GtfsTable;

/**
 * Describes the columns of rider_categories.txt, and GtfsRiderCategories implements these
 * accessors. The "0" default on isDefaultFareCategory matches DEFAULT_IS_DEFAULT_FARE_CATEGORY
 * there, so an unset value reads as number 0.
 */
@GtfsTable("rider_categories.txt") public
interface GtfsRiderCategoriesSchema extends GtfsEntity {

  /**
   * GTFS Schedule.<strong>Required.</strong> Identifies a rider category. riderCategoryId is
   * dataset unique.
   */
  public String riderCategoryId();

  /**
   * GTFS Schedule.<strong>Required.</strong> Name of a rider category for return to riders. e.g.
   * "Child".
   */
  public String riderCategoryName();

  /**
   * GTFS Schedule.<strong>Required.</strong> Defines whether a RiderCategories record is
   * considered as the fare with default value.
   */
  @DefaultValue("0")
  public GtfsRiderFareCategory isDefaultFareCategory();

  /**
   * GTFS Schedule.<strong>Optional.</strong> Rider eligibility information. In the case that fare
   * product purchase via Internet is available, a fare rule record that uses this
   * <code>rider_category_id</code> should contain a non-empty <code>purchase_url</code> for ticket
   * purchase.
   */
  public String eligibilityUrl();
}
