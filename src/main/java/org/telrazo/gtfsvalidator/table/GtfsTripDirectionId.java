package org.telrazo.gtfsvalidator.table;

/**
 * Enumeration of {@see GtfsTrip#directionId()}.
 */
public enum GtfsTripDirectionId implements GtfsEnum {

  /** Outbound travel direction. */
  OUTBOUND(0),

  /** Inbound travel direction. */
  INBOUND(1),

  /**
   * Not a {@code GtfsTripDirectionId} value. Corresponds to any value that was read from the input
   * but not recognized as a member of this enumeration.
   */
  UNRECOGNIZED(-1);

  private final int value;

  private GtfsTripDirectionId(int value) {
    this.value = value;
  }

  /** Returns the constant for the given number, or null if the number is not recognized. */
  public static GtfsTripDirectionId forNumber(int value) {
    // Only 0 and 1 map to constants. Every other number, including -1, gives null, so UNRECOGNIZED
    // never comes from here and callers must substitute it.
    switch (value) {
      case 0:
        return OUTBOUND;
      case 1:
        return INBOUND;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
