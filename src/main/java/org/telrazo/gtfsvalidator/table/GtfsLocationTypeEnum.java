/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package org.telrazo.gtfsvalidator.table;

public interface GtfsLocationTypeEnum {}
