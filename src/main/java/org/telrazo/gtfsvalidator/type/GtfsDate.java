/*
 * Wraps a LocalDate read from and written as YYYYMMDD, with ordering through isAfter and equality
 * by that date.
 */
package org.telrazo.gtfsvalidator.type;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** A GTFS service date, written YYYYMMDD. */
public final class GtfsDate {

  private static final DateTimeFormatter FORMATTER = DateTimeFormatter.BASIC_ISO_DATE;

  private final LocalDate localDate;

  private GtfsDate(LocalDate localDate) {
    this.localDate = localDate;
  }

  /**
   * Counts days from LocalDate's epoch day 0; RowParserTest uses it to state its expected date.
   */
  public static GtfsDate fromEpochDay(long epochDay) {
    return new GtfsDate(LocalDate.ofEpochDay(epochDay));
  }

  /**
   * Parses YYYYMMDD.
   *
   * @throws NumberFormatException if the text is not such a date
   */
  public static GtfsDate fromString(String text) {
    // BASIC_ISO_DATE would also accept an offset suffix, so this check keeps input to exactly
    // eight digits.
    if (!text.matches("\\d{8}")) {
      throw new NumberFormatException("Invalid GTFS date: " + text);
    }
    // A well-formed but impossible date such as 20240230 fails in LocalDate.parse and is rethrown
    // as NumberFormatException, so callers catch one type for every bad date.
    try {
      return new GtfsDate(LocalDate.parse(text, FORMATTER));
    } catch (DateTimeException e) {
      throw new NumberFormatException("Invalid GTFS date: " + text);
    }
  }

  public boolean isAfter(GtfsDate other) {
    return localDate.isAfter(other.localDate);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof GtfsDate && ((GtfsDate) obj).localDate.equals(localDate);
  }

  @Override
  public int hashCode() {
    return localDate.hashCode();
  }

  /** Returns YYYYMMDD. */
  @Override
  public String toString() {
    return localDate.format(FORMATTER);
  }
}
