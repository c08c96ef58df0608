/*
 * Lets a SingleEntityValidator check a table's header columns; ValidatorRunner passes
 * container::hasColumn.
 */
package org.telrazo.gtfsvalidator.validator;

/** Tells which columns a table's file has. */
public interface ColumnInspector {

  boolean hasColumn(String columnName);
}
