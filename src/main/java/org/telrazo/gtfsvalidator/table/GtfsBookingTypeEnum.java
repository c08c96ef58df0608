/*
 * Declares an empty public interface in the table package with no members.
 */
package org.telrazo.gtfsvalidator.table;

public interface GtfsBookingTypeEnum {}
