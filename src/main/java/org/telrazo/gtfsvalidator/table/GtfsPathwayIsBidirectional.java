/*
 * Maps the is_bidirectional number to a constant: forNumber gives UNIDIRECTIONAL for 0,
 * BIDIRECTIONAL for 1, and null otherwise, leaving callers to substitute UNRECOGNIZED.
 */
package org.telrazo.gtfsvalidator.table;

/** Enum class for the values in the gtfs {@code is_bidirectional} field. */
public enum GtfsPathwayIsBidirectional implements GtfsEnum {
  UNIDIRECTIONAL(0),
  BIDIRECTIONAL(1),
  /**
   * forNumber never returns this constant, even for -1. getNumber() reports -1 for it.
   */
  UNRECOGNIZED(-1);

  private final int value;

  private GtfsPathwayIsBidirectional(final int value) {
    this.value = value;
  }

  /** Returns the constant matching the value, or null if the value is not recognized. */
  public static GtfsPathwayIsBidirectional forNumber(final int value) {
    switch (value) {
      case 0:
        return UNIDIRECTIONAL;
      case 1:
        return BIDIRECTIONAL;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
