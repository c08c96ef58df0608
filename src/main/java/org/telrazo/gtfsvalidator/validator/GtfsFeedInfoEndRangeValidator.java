/*
 * Compares feed_start_date with feed_end_date on each feed_info.txt entity and reports a
 * StartAndEndRangeOutOfOrderNotice, with both dates as text, when the start falls after the end.
 */
package org.telrazo.gtfsvalidator.validator;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.notice.StartAndEndRangeOutOfOrderNotice;
import org.telrazo.gtfsvalidator.table.GtfsFeedInfo;

/**
 * Validates that the field {@code feed_end_date} is not before the field {@code feed_start_date}
 * in the file {@code feed_info.txt}.
 */
@GtfsValidator
public final class GtfsFeedInfoEndRangeValidator extends SingleEntityValidator<GtfsFeedInfo> {

  @Override
  public void validate(GtfsFeedInfo entity, NoticeContainer noticeContainer) {
    // Both dates must be present; if either one is missing, the row is not checked at all.
    if (!entity.hasFeedStartDate() || !entity.hasFeedEndDate()) {
      return;
    } else if (entity.feedStartDate().isAfter(entity.feedEndDate())) {
      noticeContainer.addValidationNotice(
          new StartAndEndRangeOutOfOrderNotice(
              "feed_info.txt",
              entity.csvRowNumber(),
              "feed_start_date",
              entity.feedStartDate().toString(),
              "feed_end_date",
              entity.feedEndDate().toString()));
    }
  }
}
