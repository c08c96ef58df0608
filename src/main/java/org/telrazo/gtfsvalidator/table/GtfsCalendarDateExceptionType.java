/*
 * Maps exception_type 1 and 2 to ADDED and REMOVED. forNumber returns null for anything else,
 * including 0 and -1, so callers such as GtfsCalendarDate.exceptionType() supply UNRECOGNIZED
 * themselves.
 */
package org.telrazo.gtfsvalidator.table;

/** Enum class for the values in the gtfs {@code exception_type} field. */
public enum GtfsCalendarDateExceptionType implements GtfsEnum {
  ADDED(1),
  REMOVED(2),
  UNRECOGNIZED(-1);

  private final int value;

  private GtfsCalendarDateExceptionType(final int value) {
    this.value = value;
  }

  /** Returns the constant matching the value, or null if the value is not recognized. */
  public static GtfsCalendarDateExceptionType forNumber(final int value) {
    switch (value) {
      case 1:
        return ADDED;
      case 2:
        return REMOVED;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
