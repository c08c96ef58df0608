/*
 * Added by RowParser when a parsed number breaks its bounds; fieldType reads like "positive
 * integer" or "latitude", and fieldValue is the parsed value's toString, so a latitude of 95 shows
 * as "95.0".
 */
package org.telrazo.gtfsvalidator.notice;

/** A number lies outside the range that its field allows: fieldType names that range. */
public final class NumberOutOfRangeNotice extends ValidationNotice {

  private final String filename;
  private final int csvRowNumber;
  private final String fieldName;
  private final String fieldType;
  private final String fieldValue;

  public NumberOutOfRangeNotice(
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
