package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareMediaTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareProduct;
import org.telrazo.gtfsvalidator.table.GtfsFareProductTableContainer;

/**
 * Validates that values in the column `fare_media_id` in table `fare_products.txt` are present as
 * values in the column `fare_media_id` in `fare_media.txt`.
 */
@GtfsValidator
public final class GtfsFareProductFareMediaIdForeignKeyValidator extends FileValidator {

  private final GtfsFareMediaTableContainer parentContainer;
  private final GtfsFareProductTableContainer childContainer;

  @Inject
  public GtfsFareProductFareMediaIdForeignKeyValidator(
      GtfsFareMediaTableContainer parentContainer, GtfsFareProductTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareProduct childEntity : childContainer.getEntities()) {
      // An empty fare_media_id is allowed here and is not treated as a broken reference.
      if (!childEntity.hasFareMediaId()) {
        continue;
      }
      String childKey = childEntity.fareMediaId();

      if (!hasReferencedKey(childKey, parentContainer)) {
        // One notice per offending fare_products.txt row, reported with that row's number and the
        // unmatched value.
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                /* childFilename= */ "fare_products.txt",
                /* childFieldName= */ "fare_media_id",
                /* parentFilename= */ "fare_media.txt",
                /* parentFieldName= */ "fare_media_id",
                /* childValue= */ childKey,
                /* csvRowNumber= */ childEntity.csvRowNumber()));
      }
    }
  }

  private boolean hasReferencedKey(String key, GtfsFareMediaTableContainer parentContainer) {
    // The fare_media_id lookup yields at most one row; presence alone decides.
    return parentContainer.byFareMediaId(key).isPresent();
  }

  /**
   * With no fare_media_id column in fare_products.txt nothing can reference fare_media.txt, so
   * validation is skipped.
   */
  @Override
  public boolean shouldCallValidate() {
    // If the child container is null, then there are no entities to check for foreign key errors and
    // therefore we do not need to call validate().
    return childContainer == null
        ? /* defaultValue= */ false
        : childContainer.hasColumn("fare_media_id");
  }
}
