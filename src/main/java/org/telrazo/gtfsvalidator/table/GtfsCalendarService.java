/*
 * Maps a weekday column's 0 and 1 to NOT_AVAILABLE and AVAILABLE. forNumber returns null for any
 * other number, including -1, and GtfsCalendar's day getters turn that null into UNRECOGNIZED.
 */
package org.telrazo.gtfsvalidator.table;

/** Enum class for the values in the gtfs {@code monday} to {@code sunday} fields. */
public enum GtfsCalendarService implements GtfsEnum {
  NOT_AVAILABLE(0),
  AVAILABLE(1),
  UNRECOGNIZED(-1);

  private final int value;

  private GtfsCalendarService(final int value) {
    this.value = value;
  }

  /** Returns the constant matching the value, or null if the value is not recognized. */
  public static GtfsCalendarService forNumber(final int value) {
    switch (value) {
      case 0:
        return NOT_AVAILABLE;
      case 1:
        return AVAILABLE;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
