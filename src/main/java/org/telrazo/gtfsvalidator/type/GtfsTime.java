/*
 * Stores a GTFS time as a count of seconds, parsed from H:MM:SS with one to three hour digits and
 * printed with at least two. Equality, hashing and isAfter all use that count, so 7:05:00 and
 * 07:05:00 are equal and print alike.
 */
package org.telrazo.gtfsvalidator.type;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A GTFS time of day, H:MM:SS or HH:MM:SS, counted from noon minus 12 hours of the service day.
 * Hours may pass 24 for trips that run after midnight.
 */
public final class GtfsTime {

  /**
   * [0-5]\d limits minutes and seconds to 00 to 59, so 7:60:00 fails; up to three hour digits
   * allow hours past 24.
   */
  private static final Pattern TIME_PATTERN = Pattern.compile("(\\d{1,3}):([0-5]\\d):([0-5]\\d)");

  private final int secondsSinceMidnight;

  private GtfsTime(int secondsSinceMidnight) {
    this.secondsSinceMidnight = secondsSinceMidnight;
  }

  public static GtfsTime fromSecondsSinceMidnight(int secondsSinceMidnight) {
    return new GtfsTime(secondsSinceMidnight);
  }

  /**
   * Parses H:MM:SS or HH:MM:SS.
   *
   * @throws NumberFormatException if the text is not such a time
   */
  public static GtfsTime fromString(String text) {
    Matcher matcher = TIME_PATTERN.matcher(text);
    if (!matcher.matches()) {
      throw new NumberFormatException("Invalid GTFS time: " + text);
    }
    // For example 25:30:00 gives 25*3600 + 30*60 = 91800; three hour digits cap the sum at
    // 3599999, far inside int range.
    return new GtfsTime(
        Integer.parseInt(matcher.group(1)) * 3600
            + Integer.parseInt(matcher.group(2)) * 60
            + Integer.parseInt(matcher.group(3)));
  }

  public boolean isAfter(GtfsTime other) {
    return secondsSinceMidnight > other.secondsSinceMidnight;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof GtfsTime && ((GtfsTime) obj).secondsSinceMidnight == secondsSinceMidnight;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(secondsSinceMidnight);
  }

  /** Returns HH:MM:SS. */
  @Override
  public String toString() {
    // Hours are not wrapped, so 91800 prints 25:30:00, and a three-digit hour prints with all its
    // digits.
    return String.format(
        "%02d:%02d:%02d",
        secondsSinceMidnight / 3600, secondsSinceMidnight / 60 % 60, secondsSinceMidnight % 60);
  }
}
