/*
 * Pairs a start field with its end field; allowEqual tells whether both may hold one value.
 */
package org.telrazo.gtfsvalidator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Schema metadata: the field starts a range that the field {@code field} ends. */
@Target(ElementType.METHOD)
public @interface EndRange {
  String field();

  boolean allowEqual();
}
