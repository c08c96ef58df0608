/*
 * Holds the file, column, value and row of a cell whose letters are all in one case; these fields
 * appear only in the Gson text of the notice.
 */
package org.telrazo.gtfsvalidator.notice;

/** A field that should be written in mixed case is all lower or all upper case. */
public final class MixedCaseRecommendedFieldNotice extends ValidationNotice {

  private final String filename;
  private final String fieldName;
  private final String fieldValue;
  private final int csvRowNumber;

  public MixedCaseRecommendedFieldNotice(
      String filename,
      String fieldName,
      String fieldValue,
      int csvRowNumber) {
    this.filename = filename;
    this.fieldName = fieldName;
    this.fieldValue = fieldValue;
    this.csvRowNumber = csvRowNumber;
  }
}
