/*
 * Declares the fields of a fare_transfer_rules.txt row, which GtfsFareTransferRule implements; the
 * GtfsTable annotation ties this schema to that file name.
 */
package org.telrazo.gtfsvalidator.table;

import org.telrazo.gtfsvalidator.annotation.GtfsTable;
import org.telrazo.gtfsvalidator.annotation.Positive;

/** GTFS schema for "fare_transfer_rules.txt" file */
@GtfsTable(GtfsFareTransferRule.FILENAME)
public interface GtfsFareTransferRuleSchema extends GtfsEntity {

  public String fromLegGroupId();

  public String toLegGroupId();

  /**
   * Positive matches the POSITIVE number bounds that the descriptor sets on this column and passes
   * to its parser.
   */
  @Positive
  public int durationLimit();

  public GtfsDurationLimitType durationLimitType();

  public GtfsFareTransferType fareTransferType();

  public int transferCount();

  public String fareProductId();
}
