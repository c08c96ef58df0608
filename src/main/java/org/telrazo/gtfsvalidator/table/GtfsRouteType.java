package org.telrazo.gtfsvalidator.table;

/** Enum class for the values in the gtfs {@code route_type} field. */
public enum GtfsRouteType implements GtfsEnum {
  /**
   * The numbers 8 to 10 have no constant, so forNumber returns null for them, as for any number
   * not listed.
   */
  LIGHT_RAIL(0),
  SUBWAY(1),
  RAIL(2),
  BUS(3),
  FERRY(4),
  CABLE_TRAM(5),
  AERIAL_LIFT(6),
  FUNICULAR(7),
  TROLLEYBUS(11),
  MONORAIL(12),
  /**
   * forNumber never returns UNRECOGNIZED; forNumber(-1) returns null.
   */
  UNRECOGNIZED(-1);

  private final int value;

  private GtfsRouteType(final int value) {
    this.value = value;
  }

  /**
  * Returns the constant matching the value, or null if the value is not recognized.
  *
  * @param value value corresponding to the desired GtfsEnum
  */
  public static GtfsRouteType forNumber(final int value) {
    switch (value) {
      case 0:
        return LIGHT_RAIL;
      case 1:
        return SUBWAY;
      case 2:
        return RAIL;
      case 3:
        return BUS;
      case 4:
        return FERRY;
      case 5:
        return CABLE_TRAM;
      case 6:
        return AERIAL_LIFT;
      case 7:
        return FUNICULAR;
      case 11:
        return TROLLEYBUS;
      case 12:
        return MONORAIL;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    // Returns -1 for UNRECOGNIZED.
    return value;
  }
}
