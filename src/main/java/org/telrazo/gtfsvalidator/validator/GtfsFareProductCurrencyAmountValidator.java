package org.telrazo.gtfsvalidator.validator;

import java.math.BigDecimal;
import java.util.Currency;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.InvalidCurrencyAmountNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareProduct;

/**
 * Validates that the `amount` field in `fare_products.txt` has the correct scale for the currency
 * specified in the `currency` column.
 */
@GtfsValidator
public final class GtfsFareProductCurrencyAmountValidator
    extends SingleEntityValidator<GtfsFareProduct> {
  @Override
  public void validate(GtfsFareProduct entity, NoticeContainer noticeContainer) {
    // Either field missing skips the row; only the pair can be checked.
    if (entity.hasAmount() && entity.hasCurrency()) {
      BigDecimal amount = entity.amount();
      Currency currency = entity.currency();

      // Validate that the fractional part has the correct number of digits for the currency.
      if (amount.scale() != currency.getDefaultFractionDigits()) {
        // Scale must match exactly: with USD (2 digits) 2.50 passes while 2.5 and 2.500 are
        // flagged; with JPY (0 digits) 100.0 is flagged.
        noticeContainer.addValidationNotice(
            new InvalidCurrencyAmountNotice(
                "fare_products.txt",
                entity.csvRowNumber(),
                currency.getCurrencyCode(),
                "amount",
                amount));
      }
    }
  }
}
