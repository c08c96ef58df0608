package org.telrazo.gtfsvalidator.table;

import org.telrazo.gtfsvalidator.annotation.GtfsTable;

/**
 * The table name here must match GtfsTrip.FILENAME and the filename GtfsTripTableContainer
 * reports.
 */
@GtfsTable("trips.txt")
public interface GtfsTripSchema extends GtfsEntity {
  /** Returns the value of the "trip_id" field. */
  String tripId();
  /** Returns the value of the "route_id" field. */
  String routeId();
  /** Returns the value of the "service_id" field. */
  String serviceId();
  /** Returns the value of the "trip_headsign" field. */
  String tripHeadsign();
  /** Returns the value of the "trip_short_name" field. */
  String tripShortName();
  /** Returns the value of the "direction_id" field. */
  GtfsTripDirectionId directionId();
  /** Returns the value of the "block_id" field. */
  String blockId();
  /** Returns the value of the "shape_id" field. */
  String shapeId();
  /** Returns the value of the "wheelchair_accessible" field. */
  GtfsWheelchairBoarding wheelchairAccessible();
  /** Returns the value of the "bikes_allowed" field. */
  GtfsBikesAllowed bikesAllowed();
}
