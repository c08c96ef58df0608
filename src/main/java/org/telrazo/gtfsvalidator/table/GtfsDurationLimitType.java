/*
 * Maps duration_limit_type numbers 0 to 3 to constants. forNumber(4) and forNumber(-1) both return
 * null, so a lookup never yields UNRECOGNIZED, and that constant's getNumber() of -1 does not map
 * back to it.
 */
package org.telrazo.gtfsvalidator.table;

/** Values of {@code duration_limit_type} in fare_transfer_rules.txt. */
public enum GtfsDurationLimitType implements GtfsEnum {
  DEPARTURE_TO_ARRIVAL(0),
  DEPARTURE_TO_DEPARTURE(1),
  ARRIVAL_TO_DEPARTURE(2),
  ARRIVAL_TO_ARRIVAL(3),
  UNRECOGNIZED(-1);

  private final int value;

  GtfsDurationLimitType(int value) {
    this.value = value;
  }

  /** Returns null for a number with no constant. */
  public static GtfsDurationLimitType forNumber(int value) {
    switch (value) {
      case 0:
        return DEPARTURE_TO_ARRIVAL;
      case 1:
        return DEPARTURE_TO_DEPARTURE;
      case 2:
        return ARRIVAL_TO_DEPARTURE;
      case 3:
        return ARRIVAL_TO_ARRIVAL;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
