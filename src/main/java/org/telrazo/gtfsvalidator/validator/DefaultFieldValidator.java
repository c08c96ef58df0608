/*
 * Implements GtfsFieldValidator with one trimming step and four format checks, each adding at most
 * one notice built from the cell's file, row and field name. validateField returns the trimmed
 * text for further use, while the other checks only report. Every format failure goes through
 * check, which adds an InvalidFieldFormatNotice labelled with a field type such as url.
 */
package org.telrazo.gtfsvalidator.validator;

import java.util.regex.Pattern;

import org.apache.commons.validator.routines.EmailValidator;
import org.apache.commons.validator.routines.UrlValidator;
import org.telrazo.gtfsvalidator.notice.InvalidFieldFormatNotice;
import org.telrazo.gtfsvalidator.notice.LeadingOrTrailingWhitespacesNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;

/** The checks that RowParser runs on every non-empty cell and on ids, URLs, e-mails and phones. */
public final class DefaultFieldValidator implements GtfsFieldValidator {

  private static final UrlValidator URL_VALIDATOR = new UrlValidator(new String[] {"http", "https"});

  /** Printable ASCII, the characters that GTFS recommends for ids. */
  private static final Pattern ID_PATTERN = Pattern.compile("[\\x20-\\x7E]+");

  /**
   * Digits, the letters of dialable words, spaces and the marks that group digits or dial, with at
   * least one digit.
   */
  private static final Pattern PHONE_PATTERN =
      Pattern.compile("(?=.*\\d)[0-9A-Za-z +()\\-./#*,]+");

  /** Returns the value without leading and trailing white space, with a notice if it had any. */
  @Override
  public String validateField(
      String value, GtfsCellContext context, NoticeContainer noticeContainer) {
    // strip() removes Unicode white space, not only ASCII; for " x " it returns "x", and the
    // notice keeps the original text.
    String trimmed = value.strip();
    if (!trimmed.equals(value)) {
      noticeContainer.addValidationNotice(
          new LeadingOrTrailingWhitespacesNotice(
              context.filename(), context.csvRowNumber(), context.fieldName(), value));
    }
    return trimmed;
  }

  @Override
  public void validateId(String value, GtfsCellContext context, NoticeContainer noticeContainer) {
    // matches() needs the whole value in range, so one non-ASCII character such as é fails the
    // check.
    check(ID_PATTERN.matcher(value).matches(), "id", value, context, noticeContainer);
  }

  @Override
  public void validateUrl(String value, GtfsCellContext context, NoticeContainer noticeContainer) {
    check(URL_VALIDATOR.isValid(value), "url", value, context, noticeContainer);
  }

  @Override
  public void validateEmail(
      String value, GtfsCellContext context, NoticeContainer noticeContainer) {
    // Uses commons-validator's shared EmailValidator; "info@" fails it in RowParserTest.
    check(EmailValidator.getInstance().isValid(value), "email", value, context, noticeContainer);
  }

  @Override
  public void validatePhoneNumber(
      String value, GtfsCellContext context, NoticeContainer noticeContainer) {
    // The lookahead demands a digit, so "call us" fails despite allowed characters, while "+1
    // (555) 010-9999" passes.
    check(PHONE_PATTERN.matcher(value).matches(), "phone number", value, context, noticeContainer);
  }

  private static void check(
      boolean valid,
      String fieldType,
      String value,
      GtfsCellContext context,
      NoticeContainer noticeContainer) {
    // A valid value adds nothing.
    if (!valid) {
      noticeContainer.addValidationNotice(
          new InvalidFieldFormatNotice(
              context.filename(), context.csvRowNumber(), context.fieldName(), fieldType, value));
    }
  }
}
