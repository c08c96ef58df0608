package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareRule;
import org.telrazo.gtfsvalidator.table.GtfsFareRuleTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsStopTableContainer;

/**
 * Validates that values in the column `destination_id` in table `fare_rules.txt` are present as
 * values in the column `zone_id` in `stops.txt`.
 */
@GtfsValidator
public final class GtfsFareRuleDestinationIdForeignKeyValidator extends FileValidator {

  private final GtfsStopTableContainer parentContainer;
  private final GtfsFareRuleTableContainer childContainer;

  @Inject
  public GtfsFareRuleDestinationIdForeignKeyValidator(
      GtfsStopTableContainer parentContainer, GtfsFareRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareRule childEntity : childContainer.getEntities()) {
      // An absent destination_id has nothing to resolve, so the row yields no notice.
      if (!childEntity.hasDestinationId()) {
        continue;
      }
      String childKey = childEntity.destinationId();

      if (!hasReferencedKey(childKey, parentContainer)) {
        // Checked against zone_id in stops.txt; one notice per row, so a missing zone on many rows
        // is reported many times.
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                /* childFilename= */ "fare_rules.txt",
                /* childFieldName= */ "destination_id",
                /* parentFilename= */ "stops.txt",
                /* parentFieldName= */ "zone_id",
                /* childValue= */ childKey,
                /* csvRowNumber= */ childEntity.csvRowNumber()));
      }
    }
  }

  private boolean hasReferencedKey(String key, GtfsStopTableContainer parentContainer) {
    // Any stop carrying the zone_id satisfies the reference; the lookup is tested for emptiness
    // only.
    return !parentContainer.byZoneId(key).isEmpty();
  }

  /**
   * No destination_id column means no value to check, so validate() is not called.
   */
  @Override
  public boolean shouldCallValidate() {
    // If the child container is null, then there are no entities to check for foreign key errors and
    // therefore we do not need to call validate().
    return childContainer == null
        ? /* defaultValue= */ false
        : childContainer.hasColumn("destination_id");
  }
}
