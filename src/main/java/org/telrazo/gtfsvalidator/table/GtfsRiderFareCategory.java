/*
 * Maps is_default_fare_category numbers 0 and 1 to constants, with null from forNumber for any
 * other number. The descriptor passes forNumber and UNRECOGNIZED to RowParser.asEnum.
 */
package org.telrazo.gtfsvalidator.table;

/** Values of {@code is_default_fare_category} in rider_categories.txt. */
public enum GtfsRiderFareCategory implements GtfsEnum {
  NOT_DEFAULT(0),
  DEFAULT(1),
  /**
   * Not returned by forNumber; its getNumber() is -1.
   */
  UNRECOGNIZED(-1);

  private final int value;

  GtfsRiderFareCategory(int value) {
    this.value = value;
  }

  /** Returns null for a number with no constant. */
  public static GtfsRiderFareCategory forNumber(int value) {
    switch (value) {
      case 0:
        return NOT_DEFAULT;
      case 1:
        return DEFAULT;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
