package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareLegJoinRule;
import org.telrazo.gtfsvalidator.table.GtfsFareLegJoinRuleTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsStopTableContainer;

/**
 * Validates that values in the column `to_stop_id` in table `fare_leg_join_rules.txt` are present as
 * values in the column `stop_id` in `stops.txt`.
 */
@GtfsValidator
public final class GtfsFareLegJoinRuleToStopIdForeignKeyValidator extends FileValidator {

  /**
   * Only read here; if stops.txt has no rows, every present to_stop_id produces a notice.
   */
  private final GtfsStopTableContainer parentContainer;
  private final GtfsFareLegJoinRuleTableContainer childContainer;

  @Inject
  public GtfsFareLegJoinRuleToStopIdForeignKeyValidator(
      GtfsStopTableContainer parentContainer, GtfsFareLegJoinRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareLegJoinRule childEntity : childContainer.getEntities()) {
      // An absent to_stop_id is not a dangling reference, so the row is skipped without a notice.
      if (!childEntity.hasToStopId()) {
        continue;
      }
      String childKey = childEntity.toStopId();

      if (!hasReferencedKey(childKey, parentContainer)) {
        // One notice per offending row with its own row number, so a missing stop_id used on
        // several rows is reported each time.
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                /* childFilename= */ "fare_leg_join_rules.txt",
                /* childFieldName= */ "to_stop_id",
                /* parentFilename= */ "stops.txt",
                /* parentFieldName= */ "stop_id",
                /* childValue= */ childKey,
                /* csvRowNumber= */ childEntity.csvRowNumber()));
      }
    }
  }

  private boolean hasReferencedKey(String key, GtfsStopTableContainer parentContainer) {
    return parentContainer.byStopId(key).isPresent();
  }

  /**
   * Without a to_stop_id column no row can hold a value, so validate() is skipped.
   */
  @Override
  public boolean shouldCallValidate() {
    // If the child container is null, then there are no entities to check for foreign key errors and
    // therefore we do not need to call validate().
    return childContainer == null
        ? /* defaultValue= */ false
        : childContainer.hasColumn("to_stop_id");
  }
}
