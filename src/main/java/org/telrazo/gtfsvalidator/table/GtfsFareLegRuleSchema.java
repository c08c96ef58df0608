package org.telrazo.gtfsvalidator.table;

import org.telrazo.gtfsvalidator.annotation.GtfsTable;
import org.telrazo.gtfsvalidator.annotation.NonNegative;

/**
 * Schema of the "fare_leg_rules.txt" table.
 */
@GtfsTable("fare_leg_rules.txt")
public interface GtfsFareLegRuleSchema extends GtfsEntity {
  /**
   * Optional. Groups fare leg rules together.
   */
  String legGroupId();

  /**
   * Optional. Network associated with the fare leg rule.
   */
  String networkId();

  /**
   * Optional. Area the rider departs from.
   */
  String fromAreaId();

  /**
   * Optional. Area the rider arrives at.
   */
  String toAreaId();

  /**
   * Optional. Timeframe group for the departure.
   */
  String fromTimeframeGroupId();

  /**
   * Optional. Timeframe group for the arrival.
   */
  String toTimeframeGroupId();

  /**
   * Optional. Fare product of the rule.
   */
  String fareProductId();

  /**
   * Optional. Priority of the rule; must not be negative.
   */
  @NonNegative int rulePriority();

}
