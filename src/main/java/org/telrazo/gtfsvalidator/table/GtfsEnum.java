/*
 * Implemented by the table enums, whose UNRECOGNIZED constants all return -1.
 */
package org.telrazo.gtfsvalidator.table;

/** An enum of a GTFS field, each constant standing for the number written in the file. */
public interface GtfsEnum {

  int getNumber();
}
