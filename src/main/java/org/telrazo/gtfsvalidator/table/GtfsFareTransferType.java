/*
 * Maps the numbers 0 to 2 of fare_transfer_type to constants, through forNumber, and back, through
 * getNumber.
 */
package org.telrazo.gtfsvalidator.table;

/**
 * Values of {@code fare_transfer_type} in fare_transfer_rules.txt: A is the from-leg's fare
 * product, B the to-leg's, AB the transfer rule's own.
 */
public enum GtfsFareTransferType implements GtfsEnum {
  A_AB(0),
  A_AB_B(1),
  AB(2),
  /**
   * Not produced by forNumber, which gives null for any number outside 0 to 2, such as 3.
   */
  UNRECOGNIZED(-1);

  private final int value;

  GtfsFareTransferType(int value) {
    this.value = value;
  }

  /** Returns null for a number with no constant. */
  public static GtfsFareTransferType forNumber(int value) {
    switch (value) {
      case 0:
        return A_AB;
      case 1:
        return A_AB_B;
      case 2:
        return AB;
      default:
        return null;
    }
  }

  @Override
  public int getNumber() {
    return value;
  }
}
