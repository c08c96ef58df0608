package org.telrazo.gtfsvalidator.table;

/**
 * Represents the location type (enum). Values must be chosen between the following : 0: Stop (or
 * Platform). A location where passengers board or disembark from a transit vehicle. 1: Station. A
 * physical structure or area that contains one or more stop (referred to as type=0 in
 * specification). 2: Entrance/Exit. A location where passengers can enter or exit as station from
 * the street or other place outside the physical boundaries of the station. 3: Generic Node. A
 * location within a station, except for platforms, where vehicle doors are not served. Use it to
 * link path levels and pathways. 4: Boarding Area. A specific location on a platform, where
 * passengers can board or disembark from a vehicle.
 */
public enum GtfsLocationType implements GtfsEnum {
  STOP(0),
  STATION(1),
  ENTRANCE(2),
  GENERIC_NODE(3),
  BOARDING_AREA(4),

  /**
   * forNumber never returns this constant.
   */
  UNRECOGNIZED(-1); // For invalid enum values

  private final int value;

  private GtfsLocationType(int value) {

    this.value = value;
  }

  /**
   * Maps 0 to 4 onto their constants. Any other number returns null, not UNRECOGNIZED, so callers
   * must handle null.
   */
  public static GtfsLocationType forNumber(int value) {
    switch (value) {
      case 0:
        return STOP;
      case 1:
        return STATION;
      case 2:
        return ENTRANCE;
      case 3:
        return GENERIC_NODE;
      case 4:
        return BOARDING_AREA;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
