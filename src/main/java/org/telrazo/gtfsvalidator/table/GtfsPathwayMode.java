/*
 * Maps pathway_mode numbers 1 through 7 to constants. forNumber returns null for any other number,
 * including 0 and -1, and getNumber() gives a constant's number back.
 */
package org.telrazo.gtfsvalidator.table;

/** Enum class for the values in the gtfs {@code pathway_mode} field. */
public enum GtfsPathwayMode implements GtfsEnum {
  WALKWAY(1),
  STAIRS(2),
  MOVING_SIDEWALK(3),
  ESCALATOR(4),
  ELEVATOR(5),
  FARE_GATE(6),
  EXIT_GATE(7),
  /**
   * A fallback that callers substitute for null. forNumber never returns it, and its getNumber()
   * is -1.
   */
  UNRECOGNIZED(-1);

  private final int value;

  private GtfsPathwayMode(final int value) {
    this.value = value;
  }

  /** Returns the constant matching the value, or null if the value is not recognized. */
  public static GtfsPathwayMode forNumber(final int value) {
    switch (value) {
      case 1:
        return WALKWAY;
      case 2:
        return STAIRS;
      case 3:
        return MOVING_SIDEWALK;
      case 4:
        return ESCALATOR;
      case 5:
        return ELEVATOR;
      case 6:
        return FARE_GATE;
      case 7:
        return EXIT_GATE;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
