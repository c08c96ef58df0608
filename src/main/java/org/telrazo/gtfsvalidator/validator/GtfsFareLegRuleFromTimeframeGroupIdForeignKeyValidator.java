package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareLegRule;
import org.telrazo.gtfsvalidator.table.GtfsFareLegRuleTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsTimeframeTableContainer;

/**
 * Validates that values in the column `from_timeframe_group_id` in table `fare_leg_rules.txt` are
 * present as values in the column `timeframe_group_id` in `timeframes.txt`.
 */
@GtfsValidator
public final class GtfsFareLegRuleFromTimeframeGroupIdForeignKeyValidator extends FileValidator {

  private final GtfsTimeframeTableContainer parentContainer;
  private final GtfsFareLegRuleTableContainer childContainer;

  @Inject
  public GtfsFareLegRuleFromTimeframeGroupIdForeignKeyValidator(
      GtfsTimeframeTableContainer parentContainer, GtfsFareLegRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareLegRule childEntity : childContainer.getEntities()) {
      // An absent from_timeframe_group_id has nothing to resolve, so the row yields no notice.
      if (!childEntity.hasFromTimeframeGroupId()) {
        continue;
      }
      String childKey = childEntity.fromTimeframeGroupId();

      if (!hasReferencedKey(childKey, parentContainer)) {
        // Notices are per row, not per distinct value: the same unknown group on three rows gives
        // three notices.
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                /* childFilename= */ "fare_leg_rules.txt",
                /* childFieldName= */ "from_timeframe_group_id",
                /* parentFilename= */ "timeframes.txt",
                /* parentFieldName= */ "timeframe_group_id",
                /* childValue= */ childKey,
                /* csvRowNumber= */ childEntity.csvRowNumber()));
      }
    }
  }

  private boolean hasReferencedKey(String key, GtfsTimeframeTableContainer parentContainer) {
    // The lookup is tested for emptiness, so one timeframes.txt row carrying that group is enough
    // to count as referenced.
    return !parentContainer.byTimeframeGroupId(key).isEmpty();
  }

  /**
   * Returns false if fare_leg_rules.txt is absent or has no from_timeframe_group_id column.
   */
  @Override
  public boolean shouldCallValidate() {
    // If the child container is null, then there are no entities to check for foreign key errors and
    // therefore we do not need to call validate().
    return childContainer == null
        ? /* defaultValue= */ false
        : childContainer.hasColumn("from_timeframe_group_id");
  }
}
