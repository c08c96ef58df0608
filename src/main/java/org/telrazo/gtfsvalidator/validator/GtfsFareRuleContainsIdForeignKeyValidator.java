package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareRule;
import org.telrazo.gtfsvalidator.table.GtfsFareRuleTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsStopTableContainer;

/**
 * Validates that values in the column `contains_id` in table `fare_rules.txt` are present as values
 * in the column `zone_id` in `stops.txt`.
 */
@GtfsValidator
public final class GtfsFareRuleContainsIdForeignKeyValidator extends FileValidator {

  private final GtfsStopTableContainer parentContainer;
  private final GtfsFareRuleTableContainer childContainer;

  @Inject
  public GtfsFareRuleContainsIdForeignKeyValidator(
      GtfsStopTableContainer parentContainer, GtfsFareRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareRule childEntity : childContainer.getEntities()) {
      // Rows without contains_id are not checked and raise no notice.
      if (!childEntity.hasContainsId()) {
        continue;
      }
      String childKey = childEntity.containsId();

      if (!hasReferencedKey(childKey, parentContainer)) {
        // The parent field is zone_id, not stop_id; each row naming an unknown zone gets its own
        // notice.
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                /* childFilename= */ "fare_rules.txt",
                /* childFieldName= */ "contains_id",
                /* parentFilename= */ "stops.txt",
                /* parentFieldName= */ "zone_id",
                /* childValue= */ childKey,
                /* csvRowNumber= */ childEntity.csvRowNumber()));
      }
    }
  }

  private boolean hasReferencedKey(String key, GtfsStopTableContainer parentContainer) {
    // byZoneId is tested for emptiness, so one stop in that zone is enough to satisfy contains_id.
    return !parentContainer.byZoneId(key).isEmpty();
  }

  /**
   * Skipped when fare_rules.txt is absent or has no contains_id column.
   */
  @Override
  public boolean shouldCallValidate() {
    // If the child container is null, then there are no entities to check for foreign key errors and
    // therefore we do not need to call validate().
    return childContainer == null
        ? /* defaultValue= */ false
        : childContainer.hasColumn("contains_id");
  }
}
