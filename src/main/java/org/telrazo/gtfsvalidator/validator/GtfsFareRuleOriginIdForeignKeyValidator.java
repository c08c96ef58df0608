/*
 * Checks the origin_id of each fare_rules.txt row against the zone_id values in stops.txt and
 * records a ForeignKeyViolationNotice for each value that no stop carries. Both tables come in
 * through the injected constructor. shouldCallValidate lets the check run only when the fare rule
 * table exists and has an origin_id column, and validate relies on that because it reads the table
 * without a null check of its own.
 */
package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareRule;
import org.telrazo.gtfsvalidator.table.GtfsFareRuleTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsStopTableContainer;

/** Validates foreign key {@code origin_id} in the file {@code fare_rules.txt}. */
@GtfsValidator
public final class GtfsFareRuleOriginIdForeignKeyValidator extends FileValidator {

  private final GtfsStopTableContainer parentContainer;
  private final GtfsFareRuleTableContainer childContainer;

  @Inject
  public GtfsFareRuleOriginIdForeignKeyValidator(
      GtfsStopTableContainer parentContainer, GtfsFareRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareRule childEntity : this.childContainer.getEntities()) {
      // Rows with no origin_id are skipped, so an absent value never yields a notice.
      if (!childEntity.hasOriginId()) {
        continue;
      }
      String childKey = childEntity.originId();
      // Example: a row with origin_id Z9, where no stop has zone_id Z9, gets one notice carrying
      // Z9 and that row's CSV row number.
      if (!hasReferencedKey(childKey, parentContainer)) {
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                "fare_rules.txt",
                "origin_id",
                "stops.txt",
                "zone_id",
                childKey,
                childEntity.csvRowNumber()));
      }
    }
  }

  /**
   * The match is on zone_id, not stop_id, and any one stop in that zone satisfies the reference.
   */
  private final boolean hasReferencedKey(String key, GtfsStopTableContainer parentContainer) {
    return !parentContainer.byZoneId(key).isEmpty();
  }

  @Override
  public boolean shouldCallValidate() {
    return this.childContainer == null ? false : this.childContainer.hasColumn("origin_id");
  }
}
