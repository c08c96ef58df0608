/*
 * Describes one GTFS file for TableLoader: its file name, the columns checked against the header,
 * the loader called for each cell, the builder reused for every row, and the cell size limit given
 * to the CSV parser. TableLoader then asks it for a container, either for an invalid status or for
 * the header and the built entities.
 */
package org.telrazo.gtfsvalidator.table;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Optional;

import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.parsing.CsvHeader;

/**
 * Describes one GTFS file: its columns, how each cell is loaded, and how its container is made.
 *
 * @param <T> the entity type
 */
public abstract class GtfsTableDescriptor<T extends GtfsEntity> {

  /**
   * False until setRequired(true); TableLoader adds MissingRequiredFileNotice for an absent file
   * only when this is true.
   */
  private boolean required;

  public abstract GtfsTableContainer<?, ?> createContainerForInvalidStatus(TableStatus tableStatus);

  /**
   * TableLoader calls this only once every required header is present, with the entities in file
   * row order.
   */
  public abstract GtfsTableContainer<?, ?> createContainerForHeaderAndEntities(
      CsvHeader header, List<T> entities, NoticeContainer noticeContainer);

  public abstract GtfsEntityBuilder<T> createEntityBuilder();

  public abstract Class<T> getEntityClass();

  public abstract ImmutableList<GtfsColumnDescriptor> getColumns();

  /** Loaders keyed by column name. */
  public abstract ImmutableMap<String, GtfsFieldLoader> getFieldLoaders();

  public abstract String gtfsFilename();

  public abstract boolean isRecommended();

  /** The most characters a cell may hold; empty for no limit. */
  public abstract Optional<Integer> maxCharsPerColumn();

  /** Whether a feed must have this file. */
  public boolean isRequired() {
    return required;
  }

  public void setRequired(boolean required) {
    this.required = required;
  }
}
