package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareLegRule;
import org.telrazo.gtfsvalidator.table.GtfsFareLegRuleTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsTimeframeTableContainer;

/**
 * Validates that values in the column `to_timeframe_group_id` in table `fare_leg_rules.txt` are
 * present as values in the column `timeframe_group_id` in `timeframes.txt`.
 */
@GtfsValidator
public final class GtfsFareLegRuleToTimeframeGroupIdForeignKeyValidator extends FileValidator {

  private final GtfsTimeframeTableContainer parentContainer;
  private final GtfsFareLegRuleTableContainer childContainer;

  @Inject
  public GtfsFareLegRuleToTimeframeGroupIdForeignKeyValidator(
      GtfsTimeframeTableContainer parentContainer, GtfsFareLegRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareLegRule childEntity : childContainer.getEntities()) {
      if (!childEntity.hasToTimeframeGroupId()) {
        // Without a to_timeframe_group_id there is nothing to look up, so the row is passed over.
        continue;
      }
      String childKey = childEntity.toTimeframeGroupId();

      if (!hasReferencedKey(childKey, parentContainer)) {
        // Raised once per unmatched row; a group missing from an empty timeframes.txt fails on
        // every row that names it.
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                /* childFilename= */ "fare_leg_rules.txt",
                /* childFieldName= */ "to_timeframe_group_id",
                /* parentFilename= */ "timeframes.txt",
                /* parentFieldName= */ "timeframe_group_id",
                /* childValue= */ childKey,
                /* csvRowNumber= */ childEntity.csvRowNumber()));
      }
    }
  }

  private boolean hasReferencedKey(String key, GtfsTimeframeTableContainer parentContainer) {
    // Any non-empty result counts, however many timeframes.txt rows share the group.
    return !parentContainer.byTimeframeGroupId(key).isEmpty();
  }

  /**
   * Skipped when fare_leg_rules.txt is absent or lacks the to_timeframe_group_id column.
   */
  @Override
  public boolean shouldCallValidate() {
    // If the child container is null, then there are no entities to check for foreign key errors and
    // therefore we do not need to call validate().
    return childContainer == null
        ? /* defaultValue= */ false
        : childContainer.hasColumn("to_timeframe_group_id");
  }
}
