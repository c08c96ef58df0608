/*
 * Holds a range whose start is later than its end, with each field's name beside its value as text
 * so both sides can be printed; Gson renders them when the notice is turned into a string.
 */
package org.telrazo.gtfsvalidator.notice;

/** A range's start value is after its end value. */
public final class StartAndEndRangeOutOfOrderNotice extends ValidationNotice {

  private final String filename;
  private final int csvRowNumber;
  private final String startFieldName;
  private final String startValue;
  private final String endFieldName;
  private final String endValue;

  public StartAndEndRangeOutOfOrderNotice(
      String filename,
      int csvRowNumber,
      String startFieldName,
      String startValue,
      String endFieldName,
      String endValue) {
    this.filename = filename;
    this.csvRowNumber = csvRowNumber;
    this.startFieldName = startFieldName;
    this.startValue = startValue;
    this.endFieldName = endFieldName;
    this.endValue = endValue;
  }
}
