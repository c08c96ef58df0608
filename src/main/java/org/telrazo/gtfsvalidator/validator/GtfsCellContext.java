/*
 * Immutable record of a cell's file, row number and field name, which DefaultFieldValidator copies
 * into every notice it adds.
 */
package org.telrazo.gtfsvalidator.validator;

/** Where a cell stands: its file, row and column. */
public final class GtfsCellContext {

  private final String filename;
  private final int csvRowNumber;
  private final String fieldName;

  public GtfsCellContext(String filename, int csvRowNumber, String fieldName) {
    this.filename = filename;
    this.csvRowNumber = csvRowNumber;
    this.fieldName = fieldName;
  }

  public String filename() {
    return filename;
  }

  public int csvRowNumber() {
    return csvRowNumber;
  }

  public String fieldName() {
    return fieldName;
  }
}
