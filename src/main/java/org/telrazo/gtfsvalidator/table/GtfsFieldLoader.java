/*
 * Base for per-column loaders. A table descriptor maps each column name to a subclass whose load
 * reads one cell through the RowParser, runs it through addToCacheIfPresent and hands the result
 * to a setter on the builder.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.parsing.FieldCache;
import org.telrazo.gtfsvalidator.parsing.RowParser;

/**
 * Loads one column's cell of the current row into an entity builder.
 *
 * @param <B> the entity builder type
 * @param <T> the type of the column's values
 */
public abstract class GtfsFieldLoader<B, T> {

  /**
   * Parses the cell at {@code columnIndex} and sets it on {@code builder}.
   *
   * @param fieldCache null unless the column is cached
   */
  public abstract void load(
      RowParser rowParser,
      int columnIndex,
      GtfsColumnDescriptor columnDescriptor,
      @Nullable FieldCache<T> fieldCache,
      B builder);

  /** Returns the cached instance equal to {@code value}, or {@code value} when nothing caches. */
  @Nullable
  protected T addToCacheIfPresent(@Nullable T value, @Nullable FieldCache<T> fieldCache) {
    // A null value skips the cache and stays null, so the builder's setter clears the field
    // instead of storing anything.
    return value == null || fieldCache == null ? value : fieldCache.addIfAbsent(value);
  }
}
