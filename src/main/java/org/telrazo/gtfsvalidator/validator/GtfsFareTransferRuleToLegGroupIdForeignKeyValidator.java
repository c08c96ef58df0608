/*
 * Checks to_leg_group_id in each fare_transfer_rules.txt row against the leg_group_id values of
 * fare_leg_rules.txt, adding a ForeignKeyViolationNotice for each row whose group id no leg rule
 * carries. Both tables are injected. shouldCallValidate returns false when the transfer rule table
 * is null or lacks the to_leg_group_id column, and validate relies on that because it reads the
 * table without a null check.
 */
package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareLegRuleTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareTransferRule;
import org.telrazo.gtfsvalidator.table.GtfsFareTransferRuleTableContainer;

/**
 * Validates foreign key {@code to_leg_group_id} in the file {@code fare_transfer_rules.txt}.
 */
@GtfsValidator
public final class GtfsFareTransferRuleToLegGroupIdForeignKeyValidator extends FileValidator {

  private final GtfsFareLegRuleTableContainer parentContainer;
  private final GtfsFareTransferRuleTableContainer childContainer;

  @Inject
  public GtfsFareTransferRuleToLegGroupIdForeignKeyValidator(
      GtfsFareLegRuleTableContainer parentContainer,
      GtfsFareTransferRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareTransferRule childEntity : this.childContainer.getEntities()) {
      // Rows without to_leg_group_id are skipped and never reported.
      if (!childEntity.hasToLegGroupId()) {
        continue;
      }
      String childKey = childEntity.toLegGroupId();
      // Example: to_leg_group_id G4, with no leg rule in group G4, yields one notice with G4 and
      // the row's CSV row number.
      if (!hasReferencedKey(childKey, parentContainer)) {
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                "fare_transfer_rules.txt",
                "to_leg_group_id",
                "fare_leg_rules.txt",
                "leg_group_id",
                childKey,
                childEntity.csvRowNumber()));
      }
    }
  }

  /**
   * Any leg rule carrying that leg_group_id satisfies the reference.
   */
  private final boolean hasReferencedKey(
      String key, GtfsFareLegRuleTableContainer parentContainer) {
    return !parentContainer.byLegGroupId(key).isEmpty();
  }

  @Override
  public boolean shouldCallValidate() {
    return this.childContainer == null ? false : this.childContainer.hasColumn("to_leg_group_id");
  }
}
