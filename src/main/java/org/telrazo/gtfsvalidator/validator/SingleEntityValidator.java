/*
 * ValidatorRunner resolves T from the subclass, finds each container with that entity class, and
 * calls validate on every entity in list order when shouldCallValidate accepts that container's
 * columns.
 */
package org.telrazo.gtfsvalidator.validator;

import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsEntity;

/**
 * A validator that looks at one entity at a time; it runs once per entity of the table of {@code
 * T}.
 *
 * @param <T> the entity type
 */
public abstract class SingleEntityValidator<T extends GtfsEntity> {

  public abstract void validate(T entity, NoticeContainer noticeContainer);

  /** Whether validate should run on the table whose columns are given; true unless overridden. */
  public boolean shouldCallValidate(ColumnInspector header) {
    return true;
  }
}
