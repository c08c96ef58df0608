/*
 * Declares an empty interface named GtfsRouteTypeEnum that has no members.
 */
package org.telrazo.gtfsvalidator.table;

public interface GtfsRouteTypeEnum {}
