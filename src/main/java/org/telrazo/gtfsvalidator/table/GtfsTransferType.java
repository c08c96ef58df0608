/*
 * Maps transfer_type numbers 0 to 5 to constants and back. forNumber returns null, never
 * UNRECOGNIZED, for any other number, so callers pass UNRECOGNIZED themselves, as RowParserTest
 * does with asEnum.
 */
package org.telrazo.gtfsvalidator.table;

/** Enum class for the values in the gtfs {@code transfer_type} field. */
public enum GtfsTransferType implements GtfsEnum {
  RECOMMENDED(0),
  TIMED(1),
  MINIMUM_TIME(2),
  NOT_POSSIBLE(3),
  IN_SEAT_TRANSFER(4),
  IN_SEAT_TRANSFER_NOT_ALLOWED(5),
  /**
   * forNumber never maps back to this constant, so forNumber(-1) returns null.
   */
  UNRECOGNIZED(-1);

  private final int value;

  private GtfsTransferType(final int value) {
    this.value = value;
  }

  /** Returns the constant matching the value, or null if the value is not recognized. */
  public static GtfsTransferType forNumber(final int value) {
    switch (value) {
      case 0:
        return RECOMMENDED;
      case 1:
        return TIMED;
      case 2:
        return MINIMUM_TIME;
      case 3:
        return NOT_POSSIBLE;
      case 4:
        return IN_SEAT_TRANSFER;
      case 5:
        return IN_SEAT_TRANSFER_NOT_ALLOWED;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
