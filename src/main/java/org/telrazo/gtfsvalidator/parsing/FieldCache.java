/*
 * Deduplicates equal values by handing back the first instance seen for each.
 */
package org.telrazo.gtfsvalidator.parsing;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands back one shared instance for each distinct value of a column, so that a value repeated
 * over many rows is held in memory once.
 *
 * @param <T> type of the column's values
 */
public class FieldCache<T> {

  private final Map<T, T> cache = new HashMap<>();

  /** Returns the instance equal to {@code value} that was added first, adding it if none was. */
  public T addIfAbsent(T value) {
    T cached = cache.putIfAbsent(value, value);
    // putIfAbsent returns the earlier instance, or null when this value is the first of its kind.
    return cached == null ? value : cached;
  }
}
