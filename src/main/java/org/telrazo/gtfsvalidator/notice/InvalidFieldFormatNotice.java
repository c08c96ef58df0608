/*
 * Holds one cell that its parser refused; RowParser.parseAs fills fieldType with names such as
 * "integer", "date" or "currency code", and fieldValue with the text after the field validator
 * ran.
 */
package org.telrazo.gtfsvalidator.notice;

/** A value does not have the format of its field's type: fieldType names the type expected. */
public final class InvalidFieldFormatNotice extends ValidationNotice {

  private final String filename;
  private final int csvRowNumber;
  private final String fieldName;
  private final String fieldType;
  private final String fieldValue;

  public InvalidFieldFormatNotice(
      String filename,
      int csvRowNumber,
      String fieldName,
      String fieldType,
      String fieldValue) {
    this.filename = filename;
    this.csvRowNumber = csvRowNumber;
    this.fieldName = fieldName;
    this.fieldType = fieldType;
    this.fieldValue = fieldValue;
  }
}
