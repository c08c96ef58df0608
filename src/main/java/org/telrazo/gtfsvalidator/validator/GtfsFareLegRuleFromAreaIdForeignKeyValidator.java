package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsAreaTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareLegRule;
import org.telrazo.gtfsvalidator.table.GtfsFareLegRuleTableContainer;

/**
 * Validates that values in the column `from_area_id` in table `fare_leg_rules.txt` are present as
 * values in the column `area_id` in `areas.txt`.
 */
@GtfsValidator
public final class GtfsFareLegRuleFromAreaIdForeignKeyValidator extends FileValidator {

  private final GtfsAreaTableContainer parentContainer;
  private final GtfsFareLegRuleTableContainer childContainer;

  @Inject
  public GtfsFareLegRuleFromAreaIdForeignKeyValidator(
      GtfsAreaTableContainer parentContainer, GtfsFareLegRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareLegRule childEntity : childContainer.getEntities()) {
      if (!childEntity.hasFromAreaId()) {
        // A row without from_area_id has nothing to resolve and raises no notice.
        continue;
      }
      String childKey = childEntity.fromAreaId();

      if (!hasReferencedKey(childKey, parentContainer)) {
        // Reported against fare_leg_rules.txt with the child's row number and the unmatched value,
        // one notice per row.
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                /* childFilename= */ "fare_leg_rules.txt",
                /* childFieldName= */ "from_area_id",
                /* parentFilename= */ "areas.txt",
                /* parentFieldName= */ "area_id",
                /* childValue= */ childKey,
                /* csvRowNumber= */ childEntity.csvRowNumber()));
      }
    }
  }

  private boolean hasReferencedKey(String key, GtfsAreaTableContainer parentContainer) {
    // The area_id lookup yields at most one row, so its presence alone decides.
    return parentContainer.byAreaId(key).isPresent();
  }

  /**
   * Validation is skipped when the child table or its from_area_id column is missing.
   */
  @Override
  public boolean shouldCallValidate() {
    // If the child container is null, then there are no entities to check for foreign key errors and
    // therefore we do not need to call validate().
    return childContainer == null
        ? /* defaultValue= */ false
        : childContainer.hasColumn("from_area_id");
  }
}
