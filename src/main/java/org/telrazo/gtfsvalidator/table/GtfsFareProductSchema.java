package org.telrazo.gtfsvalidator.table;

import java.math.BigDecimal;
import java.util.Currency;

import org.telrazo.gtfsvalidator.annotation.CurrencyAmount;
import org.telrazo.gtfsvalidator.annotation.GtfsTable;
import org.telrazo.gtfsvalidator.annotation.NonNegative;

/** Schema of {@link GtfsFareProduct}. */
@GtfsTable("fare_products.txt")
public interface GtfsFareProductSchema extends GtfsEntity {

  /** Identifies a fare product. */
  String fareProductId();

  /** Name of the fare product as it is displayed to riders. */
  String fareProductName();

  /** Cost of the fare product. May be zero (`0`) for a free fare product. */
  @NonNegative
  @CurrencyAmount(currencyField = "currency")
  BigDecimal amount();

  /** Currency used to pay the fare product. */
  Currency currency();

  /** Identifies a fare media. */
  String fareMediaId();

  /** Identifies a rider category. */
  String riderCategoryId();
}
