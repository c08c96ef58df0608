package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareProduct;
import org.telrazo.gtfsvalidator.table.GtfsFareProductTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsRiderCategoriesTableContainer;

/**
 * Validates that values in the column `rider_category_id` in table `fare_products.txt` are present
 * as values in the column `rider_category_id` in `rider_categories.txt`.
 */
@GtfsValidator
public final class GtfsFareProductRiderCategoryIdForeignKeyValidator extends FileValidator {

  private final GtfsRiderCategoriesTableContainer parentContainer;
  private final GtfsFareProductTableContainer childContainer;

  @Inject
  public GtfsFareProductRiderCategoryIdForeignKeyValidator(
      GtfsRiderCategoriesTableContainer parentContainer, GtfsFareProductTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareProduct childEntity : childContainer.getEntities()) {
      // Rows without rider_category_id are skipped, so an absent value never raises a notice.
      if (!childEntity.hasRiderCategoryId()) {
        continue;
      }
      String childKey = childEntity.riderCategoryId();

      if (!hasReferencedKey(childKey, parentContainer)) {
        // Each row whose value is unmatched is reported separately, even when several rows share
        // the same unknown category.
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                /* childFilename= */ "fare_products.txt",
                /* childFieldName= */ "rider_category_id",
                /* parentFilename= */ "rider_categories.txt",
                /* parentFieldName= */ "rider_category_id",
                /* childValue= */ childKey,
                /* csvRowNumber= */ childEntity.csvRowNumber()));
      }
    }
  }

  private boolean hasReferencedKey(String key, GtfsRiderCategoriesTableContainer parentContainer) {
    // A rider_category_id lookup returns at most one row; any present row satisfies the reference.
    return parentContainer.byRiderCategoryId(key).isPresent();
  }

  /**
   * False when the fare_products.txt table is absent or has no rider_category_id column, since no
   * value can then be checked.
   */
  @Override
  public boolean shouldCallValidate() {
    // If the child container is null, then there are no entities to check for foreign key errors and
    // therefore we do not need to call validate().
    return childContainer == null
        ? /* defaultValue= */ false
        : childContainer.hasColumn("rider_category_id");
  }
}
