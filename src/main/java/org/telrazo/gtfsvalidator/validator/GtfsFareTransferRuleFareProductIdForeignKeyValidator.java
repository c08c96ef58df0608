/*
 * Checks fare_product_id in each fare_transfer_rules.txt row against fare_product_id in
 * fare_products.txt, adding a ForeignKeyViolationNotice for each row whose value is not found. The
 * fare product and transfer rule tables are injected. shouldCallValidate returns false when the
 * transfer rule table is null or lacks the fare_product_id column, and validate relies on that
 * because it reads the table without checking it.
 */
package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareProductTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareTransferRule;
import org.telrazo.gtfsvalidator.table.GtfsFareTransferRuleTableContainer;

/**
 * Validates foreign key {@code fare_product_id} in the file {@code fare_transfer_rules.txt}.
 */
@GtfsValidator
public final class GtfsFareTransferRuleFareProductIdForeignKeyValidator extends FileValidator {

  private final GtfsFareProductTableContainer parentContainer;
  private final GtfsFareTransferRuleTableContainer childContainer;

  @Inject
  public GtfsFareTransferRuleFareProductIdForeignKeyValidator(
      GtfsFareProductTableContainer parentContainer,
      GtfsFareTransferRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareTransferRule childEntity : this.childContainer.getEntities()) {
      // Transfer rules with no fare_product_id are skipped and never reported.
      if (!childEntity.hasFareProductId()) {
        continue;
      }
      String childKey = childEntity.fareProductId();
      // Example: fare_product_id P2 with no matching fare product gives one notice carrying P2 and
      // the row's CSV row number, and every further row with P2 gets its own notice.
      if (!hasReferencedKey(childKey, parentContainer)) {
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                "fare_transfer_rules.txt",
                "fare_product_id",
                "fare_products.txt",
                "fare_product_id",
                childKey,
                childEntity.csvRowNumber()));
      }
    }
  }

  private final boolean hasReferencedKey(
      String key, GtfsFareProductTableContainer parentContainer) {
    return !parentContainer.byFareProductId(key).isEmpty();
  }

  @Override
  public boolean shouldCallValidate() {
    return this.childContainer == null ? false : this.childContainer.hasColumn("fare_product_id");
  }
}
