/*
 * Maps the numeric payment_method cell of fare attributes to constants. forNumber turns a parsed
 * number into ON_BOARD or BEFORE_BOARDING, and getNumber gives the number back.
 */
package org.telrazo.gtfsvalidator.table;

/** Enum class for the values in the gtfs {@code payment_method} field. */
public enum GtfsFareAttributePaymentMethod implements GtfsEnum {
  ON_BOARD(0),
  BEFORE_BOARDING(1),
  /**
   * Stands for any number other than 0 or 1. forNumber never returns it and gives null instead.
   */
  UNRECOGNIZED(-1);

  private final int value;

  private GtfsFareAttributePaymentMethod(final int value) {
    this.value = value;
  }

  /** Returns the constant matching the value, or null if the value is not recognized. */
  public static GtfsFareAttributePaymentMethod forNumber(final int value) {
    switch (value) {
      case 0:
        return ON_BOARD;
      case 1:
        return BEFORE_BOARDING;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
