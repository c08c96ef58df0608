/*
 * Holds the one value shared by a range's start and end fields; a single value field is enough
 * because both are equal, and Gson prints every field when the notice is shown.
 */
package org.telrazo.gtfsvalidator.notice;

/** A range's start value equals its end value. */
public final class StartAndEndRangeEqualNotice extends ValidationNotice {

  private final String filename;
  private final int csvRowNumber;
  private final String startFieldName;
  private final String endFieldName;
  private final String value;

  public StartAndEndRangeEqualNotice(
      String filename,
      int csvRowNumber,
      String startFieldName,
      String endFieldName,
      String value) {
    this.filename = filename;
    this.csvRowNumber = csvRowNumber;
    this.startFieldName = startFieldName;
    this.endFieldName = endFieldName;
    this.value = value;
  }
}
