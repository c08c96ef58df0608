/*
 * Compares start_time with end_time on each frequencies.txt entity. It reports a
 * StartAndEndRangeOutOfOrderNotice when the start is later, or a StartAndEndRangeEqualNotice when
 * the two times are identical, so one row gets at most one notice.
 */
package org.telrazo.gtfsvalidator.validator;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.notice.StartAndEndRangeEqualNotice;
import org.telrazo.gtfsvalidator.notice.StartAndEndRangeOutOfOrderNotice;
import org.telrazo.gtfsvalidator.table.GtfsFrequency;

/**
 * Validates that the field {@code start_time} is before the field {@code end_time} in the file
 * {@code frequencies.txt}.
 */
@GtfsValidator
public final class GtfsFrequencyEndRangeValidator extends SingleEntityValidator<GtfsFrequency> {

  @Override
  public void validate(GtfsFrequency entity, NoticeContainer noticeContainer) {
    // Rows missing either time are skipped without a notice.
    if (entity.hasStartTime() && entity.hasEndTime()) {
      if (entity.startTime().isAfter(entity.endTime())) {
        noticeContainer.addValidationNotice(
            new StartAndEndRangeOutOfOrderNotice(
                "frequencies.txt",
                entity.csvRowNumber(),
                "start_time",
                entity.startTime().toString(),
                "end_time",
                entity.endTime().toString()));
      } else if (entity.startTime().equals(entity.endTime())) {
        // This branch is reached only when the start is not after the end, so identical times land
        // here, while a start earlier than the end produces no notice.
        noticeContainer.addValidationNotice(
            new StartAndEndRangeEqualNotice(
                "frequencies.txt",
                entity.csvRowNumber(),
                "start_time",
                "end_time",
                entity.endTime().toString()));
      }
    }
  }
}
