/*
 * Declares a public interface that has no members.
 */
package org.telrazo.gtfsvalidator.table;

public interface GtfsTripDirectionIdEnum {}
