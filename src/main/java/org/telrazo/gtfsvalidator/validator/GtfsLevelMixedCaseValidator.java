/*
 * Flags a level_name that lacks mixed casing by splitting it into runs of letters and testing
 * those runs, then adds a MixedCaseRecommendedFieldNotice when the test fails. A single run fails
 * when it is longer than one character and entirely lowercase. Several runs fail when at least two
 * of them are longer than one character and none contains both upper and lower case.
 */
package org.telrazo.gtfsvalidator.validator;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.MixedCaseRecommendedFieldNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsLevel;

/**
 * Validates that the fields {@code level_name} is written in mixed casing.
 */
@GtfsValidator
public final class GtfsLevelMixedCaseValidator extends SingleEntityValidator<GtfsLevel> {

  @Override
  public void validate(GtfsLevel entity, NoticeContainer noticeContainer) {

    if (entity.hasLevelName()) {

      String value = entity.levelName();
      // Digits, spaces and punctuation all act as separators, so "main hall 2" splits into main
      // and hall.
      String[] tokens = value.split("[^\\p{L}]+");

      // Single-token example: basement is flagged, while Basement or a lone letter such as b is
      // not.
      if (tokens.length == 1) {
        if (tokens[0].length() > 1
            && !tokens[0].matches(".*\\d+.*")
            && tokens[0].matches("^\\p{Ll}+$")) {
          noticeContainer.addValidationNotice(
              new MixedCaseRecommendedFieldNotice(
                  "levels.txt", "level_name", value, entity.csvRowNumber()));
        }
      } else {

        boolean hasMixedCaseToken = false;
        int noNumberTokensCount = 0;
        for (String token : tokens) {
          if (token.length() != 1 && !token.matches(".*\\d+.*")) {
            noNumberTokensCount++;
            if (token.matches("^(?=.*\\p{Lu})(?=.*\\p{Ll}).*$")) {
              hasMixedCaseToken = true;
            }
          }
        }

        // Example: ground floor and GROUND FLOOR are flagged, but Ground floor is not. In level B
        // the token B is not counted, so only one token counts and nothing is flagged.
        if (noNumberTokensCount >= 2 && !hasMixedCaseToken) {
          noticeContainer.addValidationNotice(
              new MixedCaseRecommendedFieldNotice(
                  "levels.txt", "level_name", value, entity.csvRowNumber()));
        }
      }
    }
  }

  @Override
  public boolean shouldCallValidate(ColumnInspector header) {
    return header.hasColumn("level_name");
  }
}
