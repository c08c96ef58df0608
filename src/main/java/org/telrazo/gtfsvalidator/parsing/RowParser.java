/*
 * Turns the cells of the current row into typed values and reports problems to a shared
 * NoticeContainer. setRow must come before the as* calls for that row, since every notice takes
 * its row number from it. Every as* method starts with asText, which runs the field validator and
 * reports empty required or recommended cells. Typed methods then go through parseAs, which turns
 * parser exceptions into InvalidFieldFormatNotice, and the number methods add bounds or range
 * checks that report a problem but still return the value.
 */
package org.telrazo.gtfsvalidator.parsing;

import java.math.BigDecimal;
import java.time.DateTimeException;
import java.time.ZoneId;
import java.util.Currency;
import java.util.IllformedLocaleException;
import java.util.Locale;
import java.util.function.Function;
import java.util.function.IntFunction;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.annotation.FieldLevelEnum;
import org.telrazo.gtfsvalidator.notice.InvalidFieldFormatNotice;
import org.telrazo.gtfsvalidator.notice.MissingRecommendedFieldNotice;
import org.telrazo.gtfsvalidator.notice.MissingRequiredFieldNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.notice.NumberOutOfRangeNotice;
import org.telrazo.gtfsvalidator.notice.UnexpectedEnumValueNotice;
import org.telrazo.gtfsvalidator.table.GtfsColumnDescriptor;
import org.telrazo.gtfsvalidator.table.GtfsEnum;
import org.telrazo.gtfsvalidator.type.GtfsColor;
import org.telrazo.gtfsvalidator.type.GtfsDate;
import org.telrazo.gtfsvalidator.type.GtfsTime;
import org.telrazo.gtfsvalidator.validator.GtfsCellContext;
import org.telrazo.gtfsvalidator.validator.GtfsFieldValidator;

/**
 * Parses the cells of one CSV row at a time into typed values. An empty cell gives null; a cell
 * that does not parse adds a notice and gives null.
 */
public class RowParser {

  /** The range of numbers that a field allows. */
  public enum NumberBounds {
    POSITIVE,
    NON_NEGATIVE,
    /**
     * checkBounds treats any constant other than POSITIVE and NON_NEGATIVE as non-zero, so a new
     * constant would fall there too.
     */
    NON_ZERO
  }

  private final String fileName;
  private final GtfsFieldValidator fieldValidator;
  private final NoticeContainer noticeContainer;
  /**
   * Starts empty so that reading before the first setRow finds every cell absent.
   */
  private String[] row = new String[0];
  private int csvRowNumber;

  public RowParser(
      String fileName, GtfsFieldValidator fieldValidator, NoticeContainer noticeContainer) {
    this.fileName = fileName;
    this.fieldValidator = fieldValidator;
    this.noticeContainer = noticeContainer;
  }

  /** Sets the row that the as* methods read; the header is row 1. */
  public void setRow(String[] row, int csvRowNumber) {
    // The array is held, not copied, so changes to it show up in later reads.
    this.row = row;
    this.csvRowNumber = csvRowNumber;
  }

  @Nullable
  public String asText(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    // A row shorter than the header yields null for its missing trailing cells, which is treated
    // like an empty cell.
    String value = columnIndex < row.length ? row[columnIndex] : null;
    if (value != null) {
      // The validator's result replaces the cell text, so what it returns is what is tested for
      // emptiness and parsed; a null from it counts as missing.
      value = fieldValidator.validateField(value, cellContext(columnDescriptor), noticeContainer);
    }
    // Empty and absent cells are treated alike; an OPTIONAL column gives null with no notice.
    if (value == null || value.isEmpty()) {
      if (columnDescriptor.fieldLevel() == FieldLevelEnum.REQUIRED) {
        noticeContainer.addValidationNotice(
            new MissingRequiredFieldNotice(fileName, csvRowNumber, columnDescriptor.columnName()));
      } else if (columnDescriptor.fieldLevel() == FieldLevelEnum.RECOMMENDED) {
        noticeContainer.addValidationNotice(
            new MissingRecommendedFieldNotice(
                fileName, csvRowNumber, columnDescriptor.columnName()));
      }
      return null;
    }
    return value;
  }

  @Nullable
  public String asId(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    String value = asText(columnIndex, columnDescriptor);
    if (value != null) {
      // Runs only on a non-empty value, and its result is ignored, so it can add notices but never
      // changes what is returned.
      fieldValidator.validateId(value, cellContext(columnDescriptor), noticeContainer);
    }
    return value;
  }

  @Nullable
  public String asUrl(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    String value = asText(columnIndex, columnDescriptor);
    if (value != null) {
      fieldValidator.validateUrl(value, cellContext(columnDescriptor), noticeContainer);
    }
    return value;
  }

  @Nullable
  public String asEmail(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    String value = asText(columnIndex, columnDescriptor);
    if (value != null) {
      fieldValidator.validateEmail(value, cellContext(columnDescriptor), noticeContainer);
    }
    return value;
  }

  @Nullable
  public String asPhoneNumber(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    String value = asText(columnIndex, columnDescriptor);
    if (value != null) {
      fieldValidator.validatePhoneNumber(value, cellContext(columnDescriptor), noticeContainer);
    }
    return value;
  }

  @Nullable
  public ZoneId asTimezone(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    // ZoneId.of throws DateTimeException for an unknown zone, which parseAs turns into a
    // "timezone" format notice.
    return parseAs(columnIndex, columnDescriptor, ZoneId::of, "timezone");
  }

  @Nullable
  public Locale asLanguageCode(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    return parseAs(
        columnIndex,
        columnDescriptor,
        value -> new Locale.Builder().setLanguageTag(value).build(),
        "language code");
  }

  @Nullable
  public Currency asCurrencyCode(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    // Currency.getInstance throws IllegalArgumentException for a code it does not know, which is
    // reported as "currency code".
    return parseAs(columnIndex, columnDescriptor, Currency::getInstance, "currency code");
  }

  @Nullable
  public GtfsColor asColor(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    return parseAs(columnIndex, columnDescriptor, GtfsColor::fromString, "color");
  }

  @Nullable
  public GtfsDate asDate(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    return parseAs(columnIndex, columnDescriptor, GtfsDate::fromString, "date");
  }

  @Nullable
  public GtfsTime asTime(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    return parseAs(columnIndex, columnDescriptor, GtfsTime::fromString, "time");
  }

  @Nullable
  public Integer asInteger(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    // NumberFormatException is an IllegalArgumentException, so "1.5" or "3000000000" gives an
    // "integer" format notice and null.
    return parseAs(columnIndex, columnDescriptor, Integer::valueOf, "integer");
  }

  @Nullable
  public Integer asInteger(
      int columnIndex, GtfsColumnDescriptor columnDescriptor, NumberBounds numberBounds) {
    // A cell that failed to parse arrives as null and passes through with no second notice.
    return checkBounds(
        asInteger(columnIndex, columnDescriptor), 0, numberBounds, columnDescriptor, "integer");
  }

  /** Parses a decimal number; BigDecimal's grammar refuses NaN, infinities and type suffixes. */
  @Nullable
  public Double asFloat(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    // A malformed number such as "12a" makes BigDecimal throw NumberFormatException, which is
    // reported as a "float" format notice.
    return parseAs(
        columnIndex, columnDescriptor, value -> new BigDecimal(value).doubleValue(), "float");
  }

  @Nullable
  public Double asFloat(
      int columnIndex, GtfsColumnDescriptor columnDescriptor, NumberBounds numberBounds) {
    return checkBounds(
        asFloat(columnIndex, columnDescriptor), 0.0, numberBounds, columnDescriptor, "float");
  }

  @Nullable
  public BigDecimal asDecimal(
      int columnIndex, GtfsColumnDescriptor columnDescriptor, NumberBounds numberBounds) {
    // compareTo ignores scale, so "0.00" counts as zero: it fails POSITIVE and passes
    // NON_NEGATIVE.
    return checkBounds(
        parseAs(columnIndex, columnDescriptor, BigDecimal::new, "decimal"),
        BigDecimal.ZERO,
        numberBounds,
        columnDescriptor,
        "decimal");
  }

  @Nullable
  public Double asLatitude(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    // Only the magnitude is tested: -91.5 exceeds 90 and is reported with type "latitude", while
    // exactly 90 or -90 passes.
    return checkRange(asFloat(columnIndex, columnDescriptor), 90, columnDescriptor, "latitude");
  }

  @Nullable
  public Double asLongitude(int columnIndex, GtfsColumnDescriptor columnDescriptor) {
    // Same test with a limit of 180, so 180.0 passes and 180.5 is reported as "longitude".
    return checkRange(asFloat(columnIndex, columnDescriptor), 180, columnDescriptor, "longitude");
  }

  /**
   * Returns the number in the cell even where {@code forNumber} knows no constant for it; the
   * entity then reads {@code unrecognized}, and a notice is added.
   */
  @Nullable
  public Integer asEnum(
      int columnIndex,
      GtfsColumnDescriptor columnDescriptor,
      IntFunction<GtfsEnum> forNumber,
      GtfsEnum unrecognized) {
    Integer value = asInteger(columnIndex, columnDescriptor);
    // forNumber answers null for a number with no constant; a cell that did not parse skips this
    // test.
    if (value != null && forNumber.apply(value) == null) {
      noticeContainer.addValidationNotice(
          new UnexpectedEnumValueNotice(
              fileName, csvRowNumber, columnDescriptor.columnName(), value));
    }
    return value;
  }

  private GtfsCellContext cellContext(GtfsColumnDescriptor columnDescriptor) {
    // Built on each call so that it carries the row number current at that moment.
    return new GtfsCellContext(fileName, csvRowNumber, columnDescriptor.columnName());
  }

  @Nullable
  private <T> T parseAs(
      int columnIndex,
      GtfsColumnDescriptor columnDescriptor,
      Function<String, T> parser,
      String fieldType) {
    String value = asText(columnIndex, columnDescriptor);
    if (value == null) {
      return null;
    }
    try {
      // Only the three exception kinds caught here become notices; any other exception from a
      // parser reaches the caller.
      return parser.apply(value);
    } catch (IllegalArgumentException | DateTimeException | IllformedLocaleException e) {
      noticeContainer.addValidationNotice(
          new InvalidFieldFormatNotice(
              fileName, csvRowNumber, columnDescriptor.columnName(), fieldType, value));
      return null;
    }
  }

  @Nullable
  private <T extends Comparable<T>> T checkBounds(
      @Nullable T value,
      T zero,
      NumberBounds numberBounds,
      GtfsColumnDescriptor columnDescriptor,
      String fieldType) {
    if (value == null) {
      return null;
    }
    // Only the sign against zero matters, for Integer, Double and BigDecimal alike.
    int sign = value.compareTo(zero);
    boolean inBounds;
    switch (numberBounds) {
      case POSITIVE:
        inBounds = sign > 0;
        break;
      case NON_NEGATIVE:
        inBounds = sign >= 0;
        break;
      default:
        // NON_ZERO: -3 passes and 0 fails.
        inBounds = sign != 0;
    }
    if (!inBounds) {
      noticeContainer.addValidationNotice(
          new NumberOutOfRangeNotice(
              fileName,
              csvRowNumber,
              columnDescriptor.columnName(),
              numberBounds.name().toLowerCase(Locale.ROOT).replace('_', '-') + " " + fieldType,
              value.toString()));
    }
    // The value is returned even when it is out of bounds, so the entity keeps what the feed
    // wrote.
    return value;
  }

  @Nullable
  private Double checkRange(
      @Nullable Double value, int limit, GtfsColumnDescriptor columnDescriptor, String fieldType) {
    // Math.abs covers both directions with one limit.
    if (value != null && Math.abs(value) > limit) {
      noticeContainer.addValidationNotice(
          new NumberOutOfRangeNotice(
              fileName, csvRowNumber, columnDescriptor.columnName(), fieldType, value.toString()));
    }
    return value;
  }
}
