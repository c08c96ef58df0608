/*
 * Holds what TableLoader built from one GTFS file: the status of the load and the header as read,
 * while subclasses supply the entities, their class and key lookups. ValidatorRunner matches
 * containers to validators by getEntityClass and exact container class, and passes hasColumn on as
 * a ColumnInspector.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Optional;

import org.telrazo.gtfsvalidator.parsing.CsvHeader;

/**
 * All entities loaded from one GTFS file, with the header they were read under and the status of
 * the load.
 *
 * @param <T> the entity type
 * @param <D> the descriptor type
 */
public abstract class GtfsTableContainer<T extends GtfsEntity, D extends GtfsTableDescriptor<T>> {

  private final TableStatus tableStatus;
  private final CsvHeader header;

  public GtfsTableContainer(D descriptor, TableStatus tableStatus, CsvHeader header) {
    this.tableStatus = tableStatus;
    this.header = header;
  }

  /**
   * MISSING_FILE or INVALID_HEADERS for containers that TableLoader made without reading rows.
   */
  public TableStatus getTableStatus() {
    return tableStatus;
  }

  /** Whether the file's header has the column. */
  public boolean hasColumn(String columnName) {
    return header.hasColumn(columnName);
  }

  public abstract Class<T> getEntityClass();

  public abstract String gtfsFilename();

  public abstract List<T> getEntities();

  /** Finds the entity that a translations.txt row names by record_id and record_sub_id. */
  public abstract Optional<T> byTranslationKey(String recordId, String recordSubId);

  public abstract ImmutableList<String> getKeyColumnNames();
}
