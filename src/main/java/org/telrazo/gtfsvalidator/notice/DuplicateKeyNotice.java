/*
 * Records two rows of one file that share a key value; its fields are only written out by
 * ValidationNotice.toString through Gson, under their own names.
 */
package org.telrazo.gtfsvalidator.notice;

/** Two rows of a file hold the same key; oldCsvRowNumber is the first of them, the one kept. */
public final class DuplicateKeyNotice extends ValidationNotice {

  private final String filename;
  private final int oldCsvRowNumber;
  private final int newCsvRowNumber;
  private final String fieldName;
  /**
   * Typed as Object so that a key of any parsed type is printed as itself.
   */
  private final Object fieldValue;

  public DuplicateKeyNotice(
      String filename,
      int oldCsvRowNumber,
      int newCsvRowNumber,
      String fieldName,
      Object fieldValue) {
    this.filename = filename;
    this.oldCsvRowNumber = oldCsvRowNumber;
    this.newCsvRowNumber = newCsvRowNumber;
    this.fieldName = fieldName;
    this.fieldValue = fieldValue;
  }
}
