/*
 * Annotation placed on a schema interface to give the name of its GTFS file.
 */
package org.telrazo.gtfsvalidator.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Schema metadata: names the GTFS file that a schema interface describes. */
@Target(ElementType.TYPE)
public @interface GtfsTable {
  String value();
}
