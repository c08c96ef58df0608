package org.telrazo.gtfsvalidator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Schema metadata: the numeric field must be greater than zero. */
@Target(ElementType.METHOD)
public @interface Positive {}
