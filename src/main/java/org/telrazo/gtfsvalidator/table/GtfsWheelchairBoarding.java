/*
 * Maps wheelchair numbers 0 to 2 to constants; forNumber returns null for any other number,
 * including -1, which UNRECOGNIZED holds.
 */
package org.telrazo.gtfsvalidator.table;

/** Enum class for the values in the gtfs {@code wheelchair_accessible} field. */
public enum GtfsWheelchairBoarding implements GtfsEnum {
  NO_INFO(0),
  ACCESSIBLE(1),
  NOT_ACCESSIBLE(2),
  UNRECOGNIZED(-1);

  private final int value;

  private GtfsWheelchairBoarding(final int value) {
    this.value = value;
  }

  /** Returns the constant matching the value, or null if the value is not recognized. */
  public static GtfsWheelchairBoarding forNumber(final int value) {
    // For example forNumber(3) returns null, leaving the caller to choose UNRECOGNIZED.
    switch (value) {
      case 0:
        return NO_INFO;
      case 1:
        return ACCESSIBLE;
      case 2:
        return NOT_ACCESSIBLE;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
