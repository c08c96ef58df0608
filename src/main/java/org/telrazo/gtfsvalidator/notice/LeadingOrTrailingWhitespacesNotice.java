/*
 * Holds the file, row, column and value of a cell with white space at either end; the fields are
 * read only when Gson renders the notice.
 */
package org.telrazo.gtfsvalidator.notice;

/** A value starts or ends with white space; it is read without it. */
public final class LeadingOrTrailingWhitespacesNotice extends ValidationNotice {

  private final String filename;
  private final int csvRowNumber;
  private final String fieldName;
  private final String fieldValue;

  public LeadingOrTrailingWhitespacesNotice(
      String filename,
      int csvRowNumber,
      String fieldName,
      String fieldValue) {
    this.filename = filename;
    this.csvRowNumber = csvRowNumber;
    this.fieldName = fieldName;
    this.fieldValue = fieldValue;
  }
}
