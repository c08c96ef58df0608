/*
 * Holds a colour as the int read from six hex digits, compares and hashes by that int, and prints
 * it back as six upper-case digits.
 */
package org.telrazo.gtfsvalidator.type;

/** A GTFS colour, six hexadecimal digits RRGGBB without a leading #. */
public final class GtfsColor {

  private final int rgb;

  private GtfsColor(int rgb) {
    this.rgb = rgb;
  }

  public static GtfsColor fromInt(int rgb) {
    return new GtfsColor(rgb);
  }

  /**
   * Parses RRGGBB.
   *
   * @throws NumberFormatException if the text is not six hexadecimal digits
   */
  public static GtfsColor fromString(String text) {
    // The pattern check comes first, so parseInt never sees a sign or a seventh digit; for example
    // ff00aa parses to 0xFF00AA.
    if (!text.matches("[0-9A-Fa-f]{6}")) {
      throw new NumberFormatException("Invalid GTFS color: " + text);
    }
    return new GtfsColor(Integer.parseInt(text, 16));
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof GtfsColor && ((GtfsColor) obj).rgb == rgb;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(rgb);
  }

  /** Returns RRGGBB in upper case. */
  @Override
  public String toString() {
    // %06X pads with zeros, so 0x0000FF prints as 0000FF and ff00aa comes back as FF00AA.
    return String.format("%06X", rgb);
  }
}
