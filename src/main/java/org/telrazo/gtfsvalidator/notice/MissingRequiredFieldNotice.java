/*
 * Added by RowParser.asText when a REQUIRED column's cell is absent or empty, such as an empty
 * area_id in areas.txt.
 */
package org.telrazo.gtfsvalidator.notice;

/** A required field is empty in a row. */
public final class MissingRequiredFieldNotice extends ValidationNotice {

  private final String filename;
  private final int csvRowNumber;
  private final String fieldName;

  public MissingRequiredFieldNotice(String filename, int csvRowNumber, String fieldName) {
    this.filename = filename;
    this.csvRowNumber = csvRowNumber;
    this.fieldName = fieldName;
  }
}
