/*
 * Added by RowParser.asText when a RECOMMENDED column's cell is absent or empty; the row number
 * counts the header as row 1.
 */
package org.telrazo.gtfsvalidator.notice;

/** A recommended field is empty in a row. */
public final class MissingRecommendedFieldNotice extends ValidationNotice {

  private final String filename;
  private final int csvRowNumber;
  private final String fieldName;

  public MissingRecommendedFieldNotice(String filename, int csvRowNumber, String fieldName) {
    this.filename = filename;
    this.csvRowNumber = csvRowNumber;
    this.fieldName = fieldName;
  }
}
