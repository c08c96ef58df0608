package org.telrazo.gtfsvalidator.parsing;

import java.util.HashMap;
import java.util.Map;

/** The header row of a CSV file: its column names and where each stands. */
public class CsvHeader {

  /** The header of a table that was not read from a file. */
  public static final CsvHeader EMPTY = new CsvHeader(new String[0]);

  private final Map<String, Integer> columnIndices = new HashMap<>();

  public CsvHeader(String[] columnNames) {
    for (int i = 0; i < columnNames.length; ++i) {
      // A repeated column name keeps its first position.
      if (columnNames[i] != null) {
        // Trimming lets " area_id" match area_id; a later duplicate, for example at index 3 after
        // index 0, is ignored.
        columnIndices.putIfAbsent(columnNames[i].trim(), i);
      }
    }
  }

  public boolean hasColumn(String columnName) {
    return columnIndices.containsKey(columnName);
  }

  /** Returns the position of the column, or -1 when the header lacks it. */
  public int getColumnIndex(String columnName) {
    return columnIndices.getOrDefault(columnName, -1);
  }
}
