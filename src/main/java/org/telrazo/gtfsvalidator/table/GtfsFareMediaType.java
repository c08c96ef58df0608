/*
 * Maps the numbers 0 to 4 of fare_media_type to constants, through forNumber, and back, through
 * getNumber. NONE shares 0 with the fare media entity's default type.
 */
package org.telrazo.gtfsvalidator.table;

/** Values of {@code fare_media_type} in fare_media.txt. */
public enum GtfsFareMediaType implements GtfsEnum {
  NONE(0),
  PHYSICAL_PAPER_TICKET(1),
  PHYSICAL_TRANSIT_CARD(2),
  CEMV(3),
  MOBILE_APP(4),
  /**
   * Never returned by forNumber. GtfsFareMedia.fareMediaType() substitutes it when forNumber
   * yields null.
   */
  UNRECOGNIZED(-1);

  private final int value;

  GtfsFareMediaType(int value) {
    this.value = value;
  }

  /** Returns null for a number with no constant. */
  public static GtfsFareMediaType forNumber(int value) {
    switch (value) {
      case 0:
        return NONE;
      case 1:
        return PHYSICAL_PAPER_TICKET;
      case 2:
        return PHYSICAL_TRANSIT_CARD;
      case 3:
        return CEMV;
      case 4:
        return MOBILE_APP;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
