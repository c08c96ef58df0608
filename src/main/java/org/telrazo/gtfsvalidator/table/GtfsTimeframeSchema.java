/*
 * Declares the timeframes.txt columns as accessors that GtfsTimeframe implements; the table
 * annotation ties the interface to that file, and field annotations carry constraints.
 */
package org.telrazo.gtfsvalidator.table;

import org.telrazo.gtfsvalidator.annotation.EndRange;
import org.telrazo.gtfsvalidator.annotation.GtfsTable;
import org.telrazo.gtfsvalidator.type.GtfsTime;

@GtfsTable("timeframes.txt")
public interface GtfsTimeframeSchema extends GtfsEntity {

  String timeframeGroupId();

  /**
   * Must be strictly before `end_time`.
   */
  @EndRange(field = "end_time", allowEqual = false)
  GtfsTime startTime();

  GtfsTime endTime();

  /**
   * Required.
   */
  String serviceId();

}
