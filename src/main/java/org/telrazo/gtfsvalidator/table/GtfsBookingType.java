/*
 * Maps the numeric booking type codes 0, 1 and 2 to constants; forNumber returns null for any
 * other number.
 */
package org.telrazo.gtfsvalidator.table;

public enum GtfsBookingType implements GtfsEnum {
  /**
   * UNRECOGNIZED holds -1, and forNumber never returns it.
   */
  REALTIME(0), SAMEDAY(1), PRIORDAY(2), UNRECOGNIZED(-1);

  private final int value;

  GtfsBookingType(int value) {
    this.value = value;
  }

  public static GtfsBookingType forNumber(int value) {
    switch (value) {
      case 0:
        return REALTIME;
      case 1:
        return SAMEDAY;
      case 2:
        return PRIORDAY;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
