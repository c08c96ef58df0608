/*
 * Implemented by each entity's nested Builder, whose setCsvRowNumber returns the concrete Builder
 * so calls can be chained.
 */
package org.telrazo.gtfsvalidator.table;

/**
 * Builds entities of one table, one row at a time: clear(), set the row number and fields, build().
 *
 * @param <T> the entity type
 */
public interface GtfsEntityBuilder<T extends GtfsEntity> {

  int csvRowNumber();

  GtfsEntityBuilder<T> setCsvRowNumber(int value);

  T build();

  void clear();
}
