/*
 * Declares an interface with no members for implementers to satisfy.
 */
package org.telrazo.gtfsvalidator.table;

public interface GtfsPickupDropOffEnum {

}
