package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareLegRule;
import org.telrazo.gtfsvalidator.table.GtfsFareLegRuleTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareProductTableContainer;

/**
 * Validates that values in the column `fare_product_id` in table `fare_leg_rules.txt` are present as
 * values in the column `fare_product_id` in `fare_products.txt`.
 */
@GtfsValidator
public final class GtfsFareLegRuleFareProductIdForeignKeyValidator extends FileValidator {

  private final GtfsFareProductTableContainer parentContainer;
  private final GtfsFareLegRuleTableContainer childContainer;

  @Inject
  public GtfsFareLegRuleFareProductIdForeignKeyValidator(
      GtfsFareProductTableContainer parentContainer, GtfsFareLegRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareLegRule childEntity : childContainer.getEntities()) {
      // Rows with no fare_product_id are skipped; only present values are checked against
      // fare_products.txt.
      if (!childEntity.hasFareProductId()) {
        continue;
      }
      String childKey = childEntity.fareProductId();

      if (!hasReferencedKey(childKey, parentContainer)) {
        // Each unmatched row adds its own notice keyed by its row number, so one missing product
        // used on many rows is reported many times.
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                /* childFilename= */ "fare_leg_rules.txt",
                /* childFieldName= */ "fare_product_id",
                /* parentFilename= */ "fare_products.txt",
                /* parentFieldName= */ "fare_product_id",
                /* childValue= */ childKey,
                /* csvRowNumber= */ childEntity.csvRowNumber()));
      }
    }
  }

  private boolean hasReferencedKey(String key, GtfsFareProductTableContainer parentContainer) {
    // The lookup is tested for emptiness, so a single matching row in fare_products.txt is enough
    // to count as referenced.
    return !parentContainer.byFareProductId(key).isEmpty();
  }

  /**
   * False when the child table is absent or lacks the fare_product_id column, since no row can
   * then reference a product.
   */
  @Override
  public boolean shouldCallValidate() {
    // If the child container is null, then there are no entities to check for foreign key errors and
    // therefore we do not need to call validate().
    return childContainer == null
        ? /* defaultValue= */ false
        : childContainer.hasColumn("fare_product_id");
  }
}
