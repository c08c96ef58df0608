/*
 * Checks which level names GtfsLevelMixedCaseValidator flags, by validating one GtfsLevel per name
 * and reading back the notices it raised.
 */
package org.telrazo.gtfsvalidator.validator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.telrazo.gtfsvalidator.notice.MixedCaseRecommendedFieldNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.notice.ValidationNotice;
import org.telrazo.gtfsvalidator.table.GtfsLevel;

class GtfsLevelMixedCaseValidatorTest {

  /**
   * Each call builds a level at CSV row 2 with id L1 and a fresh container, so it sees only its
   * own notices; it returns true only after asserting that exactly one
   * MixedCaseRecommendedFieldNotice was raised.
   */
  private static boolean isFlagged(String levelName) {
    GtfsLevel level =
        new GtfsLevel.Builder().setCsvRowNumber(2).setLevelId("L1").setLevelName(levelName).build();
    NoticeContainer noticeContainer = new NoticeContainer();
    new GtfsLevelMixedCaseValidator().validate(level, noticeContainer);
    List<ValidationNotice> notices = noticeContainer.getValidationNotices();
    if (notices.isEmpty()) {
      return false;
    }
    assertEquals(1, notices.size());
    assertTrue(notices.get(0) instanceof MixedCaseRecommendedFieldNotice);
    return true;
  }

  @Test
  void flagsOnlyLevelNamesWithoutMixedCase() {
    // One word: all lowercase is flagged, capitalised or one letter is not.
    assertTrue(isFlagged("lobby"));
    assertFalse(isFlagged("Lobby"));
    assertFalse(isFlagged("b"));
    // Several words: flagged when no counted word is mixed case.
    assertTrue(isFlagged("main hall"));
    // A single capitalised word is enough to keep the whole name from being flagged.
    assertFalse(isFlagged("Main hall"));
    // The digit and the one letter "b" are dropped, leaving a single counted word.
    assertFalse(isFlagged("floor 2b"));
  }
}
