package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFrequency;
import org.telrazo.gtfsvalidator.table.GtfsFrequencyTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsTripTableContainer;

/** Validates foreign key {@code trip_id} in the file {@code frequencies.txt}. */
@GtfsValidator
public final class GtfsFrequencyTripIdForeignKeyValidator extends FileValidator {

  private final GtfsTripTableContainer parentContainer;
  private final GtfsFrequencyTableContainer childContainer;

  @Inject
  public GtfsFrequencyTripIdForeignKeyValidator(
      GtfsTripTableContainer parentContainer, GtfsFrequencyTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFrequency childEntity : this.childContainer.getEntities()) {
      // Rows with no trip_id are skipped instead of reported.
      if (!childEntity.hasTripId()) {
        continue;
      }
      String childKey = childEntity.tripId();
      // Each frequency row is checked on its own, so a bad trip_id repeated on several rows yields
      // one notice per row.
      if (!hasReferencedKey(childKey, parentContainer)) {
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                "frequencies.txt",
                "trip_id",
                "trips.txt",
                "trip_id",
                childKey,
                childEntity.csvRowNumber()));
      }
    }
  }

  private final boolean hasReferencedKey(String key, GtfsTripTableContainer parentContainer) {
    // The trip lookup returns an Optional; an empty result means no trips.txt row has this
    // trip_id.
    return parentContainer.byTripId(key).isPresent();
  }

  @Override
  public boolean shouldCallValidate() {
    // False for a null container or a missing trip_id column, guarding the dereference in
    // validate.
    return this.childContainer == null ? false : this.childContainer.hasColumn("trip_id");
  }
}
