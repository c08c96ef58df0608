package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsAreaTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareLegRule;
import org.telrazo.gtfsvalidator.table.GtfsFareLegRuleTableContainer;

/**
 * Validates that values in the column `to_area_id` in table `fare_leg_rules.txt` are present as
 * values in the column `area_id` in `areas.txt`.
 */
@GtfsValidator
public final class GtfsFareLegRuleToAreaIdForeignKeyValidator extends FileValidator {

  private final GtfsAreaTableContainer parentContainer;
  private final GtfsFareLegRuleTableContainer childContainer;

  @Inject
  public GtfsFareLegRuleToAreaIdForeignKeyValidator(
      GtfsAreaTableContainer parentContainer, GtfsFareLegRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareLegRule childEntity : childContainer.getEntities()) {
      if (!childEntity.hasToAreaId()) {
        // Rows that leave to_area_id empty are not checked and produce no notice.
        continue;
      }
      String childKey = childEntity.toAreaId();

      if (!hasReferencedKey(childKey, parentContainer)) {
        // The notice carries the child file, field, value and row number; repeated bad values each
        // get their own notice.
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                /* childFilename= */ "fare_leg_rules.txt",
                /* childFieldName= */ "to_area_id",
                /* parentFilename= */ "areas.txt",
                /* parentFieldName= */ "area_id",
                /* childValue= */ childKey,
                /* csvRowNumber= */ childEntity.csvRowNumber()));
      }
    }
  }

  private boolean hasReferencedKey(String key, GtfsAreaTableContainer parentContainer) {
    // At most one areas.txt row matches an area_id; any match satisfies the reference.
    return parentContainer.byAreaId(key).isPresent();
  }

  /**
   * No to_area_id column means no value to check, so validate() is not called.
   */
  @Override
  public boolean shouldCallValidate() {
    // If the child container is null, then there are no entities to check for foreign key errors and
    // therefore we do not need to call validate().
    return childContainer == null
        ? /* defaultValue= */ false
        : childContainer.hasColumn("to_area_id");
  }
}
