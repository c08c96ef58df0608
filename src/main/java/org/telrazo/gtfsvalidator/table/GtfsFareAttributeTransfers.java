/*
 * Maps the numeric transfers cell to constants for zero, one or two transfers. forNumber converts
 * a parsed number to a constant, and getNumber converts it back.
 */
package org.telrazo.gtfsvalidator.table;

/**
 * Enum class for the values in the gtfs {@code transfers} field. An empty cell, meaning unlimited
 * transfers, has no constant: the field is then absent.
 */
public enum GtfsFareAttributeTransfers implements GtfsEnum {
  NO_TRANSFERS(0),
  ONE_TRANSFER(1),
  TWO_TRANSFERS(2),
  UNRECOGNIZED(-1);

  private final int value;

  private GtfsFareAttributeTransfers(final int value) {
    this.value = value;
  }

  /** Returns the constant matching the value, or null if the value is not recognized. */
  public static GtfsFareAttributeTransfers forNumber(final int value) {
    switch (value) {
      case 0:
        return NO_TRANSFERS;
      case 1:
        return ONE_TRANSFER;
      case 2:
        return TWO_TRANSFERS;
      default:
        // Any other number, such as 3, gives null. Even -1, the value UNRECOGNIZED holds, does not
        // map back to that constant.
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
