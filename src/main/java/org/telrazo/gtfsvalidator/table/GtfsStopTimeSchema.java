/*
 * Declares the fields of a stop_times.txt row as accessors, and @GtfsTable binds the interface to
 * that file. The annotations attach rules to single fields: @NonNegative on stopSequence and
 * shapeDistTraveled, and @DefaultValue("1") on continuousPickup, continuousDropOff and timepoint.
 */
package org.telrazo.gtfsvalidator.table;

import org.telrazo.gtfsvalidator.annotation.DefaultValue;
import org.telrazo.gtfsvalidator.annotation.GtfsTable;
import org.telrazo.gtfsvalidator.annotation.NonNegative;
import org.telrazo.gtfsvalidator.type.GtfsTime;

/** Schema of {@link GtfsStopTime}. */
@GtfsTable("stop_times.txt")
public interface GtfsStopTimeSchema extends GtfsEntity {
  String tripId();

  GtfsTime arrivalTime();

  GtfsTime departureTime();

  String stopId();

  String locationGroupId();

  String locationId();

  @NonNegative
  int stopSequence();

  String stopHeadsign();

  GtfsTime startPickupDropOffWindow();

  GtfsTime endPickupDropOffWindow();

  GtfsPickupDropOff pickupType();

  GtfsPickupDropOff dropOffType();

  @DefaultValue("1")
  GtfsContinuousPickupDropOff continuousPickup();

  @DefaultValue("1")
  GtfsContinuousPickupDropOff continuousDropOff();

  @NonNegative
  double shapeDistTraveled();

  /**
   * For timepoint, the default 1 is EXACT in GtfsStopTimeTimepoint.
   */
  @DefaultValue("1")
  GtfsStopTimeTimepoint timepoint();

  String pickupBookingRuleId();

  String dropOffBookingRuleId();
}
