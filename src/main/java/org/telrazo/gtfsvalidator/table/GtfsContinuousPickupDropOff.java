/*
 * Maps the numbers 0 to 3 to their constants in order. forNumber returns null for anything else,
 * including -1, so UNRECOGNIZED appears only when a caller substitutes it. getNumber() returns
 * each constant's number, -1 for UNRECOGNIZED.
 */
package org.telrazo.gtfsvalidator.table;

/** Values of {@code continuous_pickup} and {@code continuous_drop_off} in routes and stop times. */
public enum GtfsContinuousPickupDropOff implements GtfsEnum {
  CONTINUOUS(0),
  NONE(1),
  PHONE_AGENCY(2),
  COORDINATE_WITH_DRIVER(3),
  UNRECOGNIZED(-1);

  private final int value;

  GtfsContinuousPickupDropOff(int value) {
    this.value = value;
  }

  /** Returns null for a number with no constant. */
  public static GtfsContinuousPickupDropOff forNumber(int value) {
    switch (value) {
      case 0:
        return CONTINUOUS;
      case 1:
        return NONE;
      case 2:
        return PHONE_AGENCY;
      case 3:
        return COORDINATE_WITH_DRIVER;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
