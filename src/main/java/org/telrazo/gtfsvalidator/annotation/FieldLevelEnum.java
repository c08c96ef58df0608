/*
 * Levels that RowParser reads to report empty cells; OPTIONAL reports nothing.
 */
package org.telrazo.gtfsvalidator.annotation;

/** How strongly a column's value is asked for in each row. */
public enum FieldLevelEnum {
  REQUIRED,
  RECOMMENDED,
  OPTIONAL
}
