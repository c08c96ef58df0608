/*
 * Maps timepoint numbers from stop_times.txt to constants: 0 is APPROXIMATE and 1 is EXACT.
 */
package org.telrazo.gtfsvalidator.table;

/** Values of {@code timepoint} in stop_times.txt. */
public enum GtfsStopTimeTimepoint implements GtfsEnum {
  APPROXIMATE(0),
  EXACT(1),
  UNRECOGNIZED(-1);

  private final int value;

  GtfsStopTimeTimepoint(int value) {
    this.value = value;
  }

  /** Returns null for a number with no constant. */
  public static GtfsStopTimeTimepoint forNumber(int value) {
    switch (value) {
      case 0:
        return APPROXIMATE;
      case 1:
        return EXACT;
      default:
        // Every other number, including -1, yields null, so forNumber never returns UNRECOGNIZED.
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
