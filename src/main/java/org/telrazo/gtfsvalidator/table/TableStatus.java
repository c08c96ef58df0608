package org.telrazo.gtfsvalidator.table;

/** What became of a table when its file was loaded. */
public enum TableStatus {
  /** The feed has no such file. */
  MISSING_FILE,
  /** The file lacks the header of a required column, so no row was read. */
  INVALID_HEADERS,
  /** The header and every row were read. */
  PARSABLE_HEADERS_AND_ROWS
}
