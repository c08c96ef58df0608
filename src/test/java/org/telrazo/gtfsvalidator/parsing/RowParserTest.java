/*
 * Tests RowParser with DefaultFieldValidator: each case sets one row at row number 2, calls typed
 * getters by cell index, and checks both the values returned and the notices gathered in the
 * shared NoticeContainer. Notices are compared in order through a short form cut from their
 * toString, so the order of the getter calls fixes the expected list.
 */
package org.telrazo.gtfsvalidator.parsing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.telrazo.gtfsvalidator.annotation.FieldLevelEnum;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.RowParser.NumberBounds;
import org.telrazo.gtfsvalidator.table.GtfsColumnDescriptor;
import org.telrazo.gtfsvalidator.table.GtfsRouteType;
import org.telrazo.gtfsvalidator.type.GtfsColor;
import org.telrazo.gtfsvalidator.type.GtfsDate;
import org.telrazo.gtfsvalidator.type.GtfsTime;
import org.telrazo.gtfsvalidator.validator.DefaultFieldValidator;

class RowParserTest {

  /**
   * OPTIONAL adds no missing-field notice for an empty cell, so notices come only from parsing.
   */
  private static final GtfsColumnDescriptor OPTIONAL = column(FieldLevelEnum.OPTIONAL);

  /**
   * JUnit Jupiter makes a new instance for each test method by default, so every test starts with
   * an empty container.
   */
  private final NoticeContainer noticeContainer = new NoticeContainer();

  private static GtfsColumnDescriptor column(FieldLevelEnum fieldLevel) {
    // Every column is named field and is neither cached nor header-required, so only the field
    // level varies between tests.
    return GtfsColumnDescriptor.builder()
        .setColumnName("field")
        .setHeaderRequired(false)
        .setFieldLevel(fieldLevel)
        .setIsMixedCase(false)
        .setIsCached(false)
        .build();
  }

  private RowParser parserFor(String... cells) {
    RowParser rowParser = new RowParser("test.txt", new DefaultFieldValidator(), noticeContainer);
    // Row 2 is the first data row under TableLoader's numbering.
    rowParser.setRow(cells, 2);
    return rowParser;
  }

  /** Each notice's kind and, where it has one, its field type. */
  private List<String> noticeKinds() {
    return noticeContainer.getValidationNotices().stream()
        .map(Object::toString)
        .map(line -> line.replaceAll(" \\{.*?(?:\"fieldType\":\"([^\"]*)\".*)?\\}$", " $1").trim())
        .collect(Collectors.toList());
  }

  @Test
  void typedValuesParse() {
    // Each cell is well formed for the getter that reads the same index below.
    RowParser p =
        parserFor(
            "12", "-1.5", "0.25", "20240131", "25:30:00", "ff00aa", "Europe/Paris", "fr-CA", "EUR");
    assertEquals(12, p.asInteger(0, OPTIONAL));
    assertEquals(-1.5, p.asFloat(1, OPTIONAL));
    assertEquals(new BigDecimal("0.25"), p.asDecimal(2, OPTIONAL, NumberBounds.NON_NEGATIVE));
    // Epoch day 19753 and the cell at index 3 denote the same day.
    assertEquals(GtfsDate.fromEpochDay(19753), p.asDate(3, OPTIONAL));
    // Hours past 24 are kept: 25:30:00 stays 91800 seconds.
    assertEquals(GtfsTime.fromSecondsSinceMidnight(25 * 3600 + 30 * 60), p.asTime(4, OPTIONAL));
    // Parsing lower-case ff00aa prints upper case.
    assertEquals("FF00AA", p.asColor(5, OPTIONAL).toString());
    assertEquals(ZoneId.of("Europe/Paris"), p.asTimezone(6, OPTIONAL));
    // fr-CA is a hyphenated language tag and equals Locale.CANADA_FRENCH.
    assertEquals(Locale.CANADA_FRENCH, p.asLanguageCode(7, OPTIONAL));
    assertEquals(Currency.getInstance("EUR"), p.asCurrencyCode(8, OPTIONAL));
    // Valid cells add no notice at all.
    assertEquals(List.of(), noticeKinds());
  }

  @Test
  void typedValuesThatDoNotParseGiveNullAndOneNoticeEach() {
    // Each cell is malformed for the getter at its index; every getter returns null and adds one
    // notice, in call order.
    RowParser p =
        parserFor("1.5", "1f", "20240230", "7:60:00", "GG00AA", "Mars/Base", "en_US", "XYZ");
    assertNull(p.asInteger(0, OPTIONAL));
    assertNull(p.asFloat(1, OPTIONAL));
    // 20240230 has eight digits yet names no real day.
    assertNull(p.asDate(2, OPTIONAL));
    // Minute 60 falls outside 00 to 59.
    assertNull(p.asTime(3, OPTIONAL));
    assertNull(p.asColor(4, OPTIONAL));
    assertNull(p.asTimezone(5, OPTIONAL));
    assertNull(p.asLanguageCode(6, OPTIONAL));
    assertNull(p.asCurrencyCode(7, OPTIONAL));
    assertEquals(
        List.of(
            "InvalidFieldFormatNotice integer",
            "InvalidFieldFormatNotice float",
            "InvalidFieldFormatNotice date",
            "InvalidFieldFormatNotice time",
            "InvalidFieldFormatNotice color",
            "InvalidFieldFormatNotice timezone",
            "InvalidFieldFormatNotice language code",
            "InvalidFieldFormatNotice currency code"),
        noticeKinds());
  }

  @Test
  void numbersOutsideTheirBoundsKeepTheirValueWithANotice() {
    // Values sit just outside their bounds, except index 3 and index 6, which sit on them.
    RowParser p = parserFor("0", "-0.5", "0", "0", "90.5", "-181", "-90");
    // Out-of-range values are still returned; only a notice is added.
    assertEquals(0, p.asInteger(0, OPTIONAL, NumberBounds.POSITIVE));
    assertEquals(-0.5, p.asFloat(1, OPTIONAL, NumberBounds.NON_NEGATIVE));
    assertEquals(BigDecimal.ZERO, p.asDecimal(2, OPTIONAL, NumberBounds.NON_ZERO));
    // 0 meets NON_NEGATIVE, so this call adds no notice.
    assertEquals(0, p.asInteger(3, OPTIONAL, NumberBounds.NON_NEGATIVE));
    assertEquals(90.5, p.asLatitude(4, OPTIONAL));
    assertEquals(-181.0, p.asLongitude(5, OPTIONAL));
    // -90 lies on the latitude boundary and adds nothing, while 90.5 and -181 each add a notice.
    assertEquals(-90.0, p.asLatitude(6, OPTIONAL));
    assertEquals(
        List.of(
            "NumberOutOfRangeNotice positive integer",
            "NumberOutOfRangeNotice non-negative float",
            "NumberOutOfRangeNotice non-zero decimal",
            "NumberOutOfRangeNotice latitude",
            "NumberOutOfRangeNotice longitude"),
        noticeKinds());
  }

  @Test
  void enumKeepsAnUnknownNumberWithANotice() {
    // 3 is a known route type and 9 is not; asEnum returns the number itself in both cases, and
    // only 9 adds a notice.
    RowParser p = parserFor("3", "9");
    assertEquals(
        3, p.asEnum(0, OPTIONAL, GtfsRouteType::forNumber, GtfsRouteType.UNRECOGNIZED));
    assertEquals(
        9, p.asEnum(1, OPTIONAL, GtfsRouteType::forNumber, GtfsRouteType.UNRECOGNIZED));
    assertEquals(List.of("UnexpectedEnumValueNotice"), noticeKinds());
  }

  @Test
  void emptyCellsGiveNullAndANoticeByFieldLevel() {
    // The fourth column is past the end of this short row, which reads as empty.
    RowParser p = parserFor("", " ", null);
    // Only the field level differs between these calls, and it alone decides which missing-field
    // notice, if any, is added.
    assertNull(p.asText(0, column(FieldLevelEnum.REQUIRED)));
    // " " first adds a whitespace notice and then counts as empty, hence two notices for this cell
    // in that order.
    assertNull(p.asText(1, column(FieldLevelEnum.RECOMMENDED)));
    // Index 2 holds null and is read with OPTIONAL, so it adds no notice.
    assertNull(p.asText(2, OPTIONAL));
    assertNull(p.asId(3, column(FieldLevelEnum.REQUIRED)));
    assertEquals(
        List.of(
            "MissingRequiredFieldNotice",
            "LeadingOrTrailingWhitespacesNotice",
            "MissingRecommendedFieldNotice",
            "MissingRequiredFieldNotice"),
        noticeKinds());
  }

  @Test
  void fieldValidatorTrimsValuesAndChecksTheirFormat() {
    // Each cell fails one check except the trimmed text and the last phone number.
    RowParser p =
        parserFor(" x ", "caf\u00e9", "ftp://example.com", "info@", "call us", "+1 (555) 010-9999");
    assertEquals("x", p.asText(0, OPTIONAL));
    assertEquals("caf\u00e9", p.asId(1, OPTIONAL));
    // The url notice likewise leaves the value as read.
    assertEquals("ftp://example.com", p.asUrl(2, OPTIONAL));
    p.asEmail(3, OPTIONAL);
    p.asPhoneNumber(4, OPTIONAL);
    // This number is valid, so six cells give five notices.
    p.asPhoneNumber(5, OPTIONAL);
    assertEquals(
        List.of(
            "LeadingOrTrailingWhitespacesNotice",
            "InvalidFieldFormatNotice id",
            "InvalidFieldFormatNotice url",
            "InvalidFieldFormatNotice email",
            "InvalidFieldFormatNotice phone number"),
        noticeKinds());
  }
}
