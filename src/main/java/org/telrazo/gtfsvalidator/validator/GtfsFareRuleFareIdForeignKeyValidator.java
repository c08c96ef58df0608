package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareAttributeTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareRule;
import org.telrazo.gtfsvalidator.table.GtfsFareRuleTableContainer;

/**
 * Validates that values in the column `fare_id` in table `fare_rules.txt` are present as values in
 * the column `fare_id` in `fare_attributes.txt`.
 */
@GtfsValidator
public final class GtfsFareRuleFareIdForeignKeyValidator extends FileValidator {

  private final GtfsFareAttributeTableContainer parentContainer;
  private final GtfsFareRuleTableContainer childContainer;

  @Inject
  public GtfsFareRuleFareIdForeignKeyValidator(
      GtfsFareAttributeTableContainer parentContainer, GtfsFareRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareRule childEntity : childContainer.getEntities()) {
      // Rows with no fare_id are skipped; only present values are checked.
      if (!childEntity.hasFareId()) {
        continue;
      }
      String childKey = childEntity.fareId();

      if (!hasReferencedKey(childKey, parentContainer)) {
        // Each unmatched row adds its own notice with its row number, so a missing fare used on
        // several rows is reported for each.
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                /* childFilename= */ "fare_rules.txt",
                /* childFieldName= */ "fare_id",
                /* parentFilename= */ "fare_attributes.txt",
                /* parentFieldName= */ "fare_id",
                /* childValue= */ childKey,
                /* csvRowNumber= */ childEntity.csvRowNumber()));
      }
    }
  }

  private boolean hasReferencedKey(String key, GtfsFareAttributeTableContainer parentContainer) {
    // The fare_id lookup yields at most one fare_attributes.txt row; its presence alone decides.
    return parentContainer.byFareId(key).isPresent();
  }

  /**
   * Returns false if fare_rules.txt is absent or lacks the fare_id column.
   */
  @Override
  public boolean shouldCallValidate() {
    // If the child container is null, then there are no entities to check for foreign key errors and
    // therefore we do not need to call validate().
    return childContainer == null
        ? /* defaultValue= */ false
        : childContainer.hasColumn("fare_id");
  }
}
