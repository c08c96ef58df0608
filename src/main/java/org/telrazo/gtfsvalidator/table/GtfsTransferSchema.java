/*
 * Declares the eight transfers.txt columns that GtfsTransfer implements and marks
 * min_transfer_time as non-negative.
 */
package org.telrazo.gtfsvalidator.table;

import org.telrazo.gtfsvalidator.annotation.GtfsTable;
import org.telrazo.gtfsvalidator.annotation.NonNegative;

@GtfsTable("transfers.txt")
public interface GtfsTransferSchema extends GtfsEntity {
  String fromStopId();

  String toStopId();

  GtfsTransferType transferType();

  @NonNegative
  int minTransferTime();

  String fromTripId();

  String toTripId();

  String fromRouteId();

  String toRouteId();
}
