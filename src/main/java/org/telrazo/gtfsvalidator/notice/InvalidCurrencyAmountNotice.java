/*
 * Records an amount whose decimal places do not fit its currency; the fields only feed the Gson
 * text of ValidationNotice.toString.
 */
package org.telrazo.gtfsvalidator.notice;

import java.math.BigDecimal;

/** An amount's number of decimal places does not match its currency. */
public final class InvalidCurrencyAmountNotice extends ValidationNotice {

  private final String filename;
  private final int csvRowNumber;
  private final String currencyCode;
  private final String fieldName;
  /**
   * Kept as a BigDecimal so the scale written in the cell survives: 1.50 keeps two places.
   */
  private final BigDecimal amount;

  public InvalidCurrencyAmountNotice(
      String filename,
      int csvRowNumber,
      String currencyCode,
      String fieldName,
      BigDecimal amount) {
    this.filename = filename;
    this.csvRowNumber = csvRowNumber;
    this.currencyCode = currencyCode;
    this.fieldName = fieldName;
    this.amount = amount;
  }
}
