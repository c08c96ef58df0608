/*
 * Maps pickup and drop-off codes 0 to 3 to constants, with UNRECOGNIZED carrying -1.
 */
package org.telrazo.gtfsvalidator.table;

public enum GtfsPickupDropOff implements GtfsEnum {
  ALLOWED(0),
  NOT_AVAILABLE(1),
  MUST_PHONE(2),
  ON_REQUEST_TO_DRIVER(3),
  UNRECOGNIZED(-1);

  private final int value;

  GtfsPickupDropOff(int value) {
    this.value = value;
  }

  public static GtfsPickupDropOff forNumber(int value) {
    switch (value) {
      case 0: return ALLOWED;
      case 1: return NOT_AVAILABLE;
      case 2: return MUST_PHONE;
      case 3: return ON_REQUEST_TO_DRIVER;
      // Any other number gives null, including -1, so UNRECOGNIZED is never returned here.
      default: return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
