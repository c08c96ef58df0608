/*
 * Maps exact_times numbers to constants: forNumber turns 0 into FREQUENCY_BASED and 1 into
 * SCHEDULE_BASED, and any other number into null. UNRECOGNIZED carries -1 and is never returned by
 * forNumber; callers substitute it themselves.
 */
package org.telrazo.gtfsvalidator.table;

/** Enum class for the values in the gtfs {@code exact_times} field. */
public enum GtfsFrequencyExactTimes implements GtfsEnum {
  FREQUENCY_BASED(0),
  SCHEDULE_BASED(1),
  UNRECOGNIZED(-1);

  private final int value;

  private GtfsFrequencyExactTimes(final int value) {
    this.value = value;
  }

  /** Returns the constant matching the value, or null if the value is not recognized. */
  public static GtfsFrequencyExactTimes forNumber(final int value) {
    switch (value) {
      case 0:
        return FREQUENCY_BASED;
      case 1:
        return SCHEDULE_BASED;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
