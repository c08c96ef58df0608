/*
 * Maps bikes_allowed numbers 0, 1 and 2 to constants. forNumber returns null for any other number,
 * including -1, so a lookup never yields UNRECOGNIZED and callers must substitute it themselves.
 */
package org.telrazo.gtfsvalidator.table;

/** Enum class for the values in the gtfs {@code bikes_allowed} field. */
public enum GtfsBikesAllowed implements GtfsEnum {
  NO_INFO(0),
  ALLOWED(1),
  NOT_ALLOWED(2),
  UNRECOGNIZED(-1);

  private final int value;

  private GtfsBikesAllowed(final int value) {
    this.value = value;
  }

  /** Returns the constant matching the value, or null if the value is not recognized. */
  public static GtfsBikesAllowed forNumber(final int value) {
    switch (value) {
      case 0:
        return NO_INFO;
      case 1:
        return ALLOWED;
      case 2:
        return NOT_ALLOWED;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
