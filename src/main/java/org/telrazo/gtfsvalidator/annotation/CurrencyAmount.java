/*
 * Marks a schema getter whose amount is checked against the currency named in another field.
 */
package org.telrazo.gtfsvalidator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Schema metadata: the field is an amount in the currency held by the field {@code currencyField}. */
@Target(ElementType.METHOD)
public @interface CurrencyAmount {
  String currencyField();
}
