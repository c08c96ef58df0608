/*
 * Added by RowParser.asEnum when the parsed integer matches no enum constant; fieldValue keeps the
 * raw number, for example 7, not a constant.
 */
package org.telrazo.gtfsvalidator.notice;

/** A number is not one of the values that its enum field defines. */
public final class UnexpectedEnumValueNotice extends ValidationNotice {

  private final String filename;
  private final int csvRowNumber;
  private final String fieldName;
  private final int fieldValue;

  public UnexpectedEnumValueNotice(
      String filename,
      int csvRowNumber,
      String fieldName,
      int fieldValue) {
    this.filename = filename;
    this.csvRowNumber = csvRowNumber;
    this.fieldName = fieldName;
    this.fieldValue = fieldValue;
  }
}
