package org.telrazo.gtfsvalidator.table;

/** A row of a GTFS file, parsed. */
public interface GtfsEntity {

  /** The row number this entity was parsed from; the header is row 1. */
  int csvRowNumber();
}
