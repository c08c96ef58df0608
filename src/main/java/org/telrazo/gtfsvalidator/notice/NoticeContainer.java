/*
 * One instance is shared by loading and validation, so notices appear in the order they were
 * raised.
 */
package org.telrazo.gtfsvalidator.notice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Collects the notices of one validation run, in the order they are added. */
public class NoticeContainer {

  private final List<ValidationNotice> validationNotices = new ArrayList<>();

  public void addValidationNotice(ValidationNotice notice) {
    validationNotices.add(notice);
  }

  public List<ValidationNotice> getValidationNotices() {
    // Read-only view: later additions show through, but callers cannot add or remove notices.
    return Collections.unmodifiableList(validationNotices);
  }
}
