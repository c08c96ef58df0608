/*
 * Marks a schema getter with the text used when its cell is empty.
 */
package org.telrazo.gtfsvalidator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Schema metadata: the value a field takes when the row leaves it empty. */
@Target(ElementType.METHOD)
public @interface DefaultValue {
  String value();
}
