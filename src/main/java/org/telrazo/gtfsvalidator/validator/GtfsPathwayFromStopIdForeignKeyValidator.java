/*
 * Checks from_stop_id in each pathways.txt row against the stop_id keys of stops.txt and records a
 * ForeignKeyViolationNotice for each row whose value matches no stop. The stop and pathway tables
 * are injected. shouldCallValidate returns false when the pathway table is null or has no
 * from_stop_id column, and validate relies on that because it reads the table without a null
 * check.
 */
package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsPathway;
import org.telrazo.gtfsvalidator.table.GtfsPathwayTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsStopTableContainer;

/** Validates foreign key {@code from_stop_id} in the file {@code pathways.txt}. */
@GtfsValidator
public final class GtfsPathwayFromStopIdForeignKeyValidator extends FileValidator {

  private final GtfsStopTableContainer parentContainer;
  private final GtfsPathwayTableContainer childContainer;

  @Inject
  public GtfsPathwayFromStopIdForeignKeyValidator(
      GtfsStopTableContainer parentContainer, GtfsPathwayTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsPathway childEntity : this.childContainer.getEntities()) {
      // Pathways without from_stop_id are skipped and never reported.
      if (!childEntity.hasFromStopId()) {
        continue;
      }
      String childKey = childEntity.fromStopId();
      // Example: from_stop_id S7 with no stop S7 gives one notice carrying S7 and that row's CSV
      // row number.
      if (!hasReferencedKey(childKey, parentContainer)) {
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                "pathways.txt",
                "from_stop_id",
                "stops.txt",
                "stop_id",
                childKey,
                childEntity.csvRowNumber()));
      }
    }
  }

  /**
   * The match is on stop_id, unlike the zone_id lookup used for fare rule origins, and a single
   * stop found by that id is enough.
   */
  private final boolean hasReferencedKey(String key, GtfsStopTableContainer parentContainer) {
    return parentContainer.byStopId(key).isPresent();
  }

  @Override
  public boolean shouldCallValidate() {
    return this.childContainer == null ? false : this.childContainer.hasColumn("from_stop_id");
  }
}
