/*
 * Checks the route_id of each fare_rules.txt row against the route_id keys of routes.txt and
 * records a ForeignKeyViolationNotice for each row whose value matches no route. The route and
 * fare rule tables are injected through the constructor. shouldCallValidate allows a run only when
 * the fare rule table is non-null and has a route_id column, which validate depends on because it
 * reads the table unchecked.
 */
package org.telrazo.gtfsvalidator.validator;

import javax.inject.Inject;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.ForeignKeyViolationNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsFareRule;
import org.telrazo.gtfsvalidator.table.GtfsFareRuleTableContainer;
import org.telrazo.gtfsvalidator.table.GtfsRouteTableContainer;

/** Validates foreign key {@code route_id} in the file {@code fare_rules.txt}. */
@GtfsValidator
public final class GtfsFareRuleRouteIdForeignKeyValidator extends FileValidator {

  private final GtfsRouteTableContainer parentContainer;
  private final GtfsFareRuleTableContainer childContainer;

  @Inject
  public GtfsFareRuleRouteIdForeignKeyValidator(
      GtfsRouteTableContainer parentContainer, GtfsFareRuleTableContainer childContainer) {
    this.parentContainer = parentContainer;
    this.childContainer = childContainer;
  }

  @Override
  public void validate(NoticeContainer noticeContainer) {
    for (GtfsFareRule childEntity : this.childContainer.getEntities()) {
      // Rows lacking route_id are skipped rather than reported.
      if (!childEntity.hasRouteId()) {
        continue;
      }
      String childKey = childEntity.routeId();
      // Each unmatched row adds its own notice, so a missing route_id repeated on three rows
      // yields three notices.
      if (!hasReferencedKey(childKey, parentContainer)) {
        noticeContainer.addValidationNotice(
            new ForeignKeyViolationNotice(
                "fare_rules.txt",
                "route_id",
                "routes.txt",
                "route_id",
                childKey,
                childEntity.csvRowNumber()));
      }
    }
  }

  /**
   * The key counts as found when the lookup by route_id returns a route.
   */
  private final boolean hasReferencedKey(String key, GtfsRouteTableContainer parentContainer) {
    return parentContainer.byRouteId(key).isPresent();
  }

  @Override
  public boolean shouldCallValidate() {
    return this.childContainer == null ? false : this.childContainer.hasColumn("route_id");
  }
}
