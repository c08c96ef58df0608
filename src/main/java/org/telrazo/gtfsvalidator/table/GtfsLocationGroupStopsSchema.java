package org.telrazo.gtfsvalidator.table;

import org.telrazo.gtfsvalidator.annotation.GtfsTable;

/** Defines the fields that can appear in the file {@code location_group_stops.txt}. */
@GtfsTable("location_group_stops.txt")
public interface GtfsLocationGroupStopsSchema extends GtfsEntity {

  /** Returns the value of "location_group_id" (REQUIRED). */
  String locationGroupId();

  /** Returns the value of "stop_id" (REQUIRED). */
  String stopId();
}
