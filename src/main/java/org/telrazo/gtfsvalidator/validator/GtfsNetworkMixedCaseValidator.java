/*
 * Flags a network_name that lacks mixed casing. It splits the name on anything that is not a
 * letter and reports a MixedCaseRecommendedFieldNotice when the resulting tokens fail a casing
 * test. A one-token name fails if it is all lowercase and longer than one character. A longer name
 * fails if it has at least two tokens of two or more characters and none of them contains both
 * cases.
 */
package org.telrazo.gtfsvalidator.validator;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.MixedCaseRecommendedFieldNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsNetwork;

/**
 * Validates that the fields {@code network_name} is written in mixed casing.
 */
@GtfsValidator
public final class GtfsNetworkMixedCaseValidator extends SingleEntityValidator<GtfsNetwork> {

  @Override
  public void validate(GtfsNetwork entity, NoticeContainer noticeContainer) {

    if (entity.hasNetworkName()) {

      String value = entity.networkName();
      // For example, "metro/rail" becomes the two tokens metro and rail.
      String[] tokens = value.split("[^\\p{L}]+");

      // Single-token example: metro is flagged, METRO and Metro are not, because only an
      // all-lowercase token fails here.
      if (tokens.length == 1) {
        if (tokens[0].length() > 1
            && !tokens[0].matches(".*\\d+.*")
            && tokens[0].matches("^\\p{Ll}+$")) {
          noticeContainer.addValidationNotice(
              new MixedCaseRecommendedFieldNotice(
                  "networks.txt", "network_name", value, entity.csvRowNumber()));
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

        // Example: city bus and CITY BUS are flagged, City bus is not; in "bus A" only bus is
        // counted, so it is not flagged.
        if (noNumberTokensCount >= 2 && !hasMixedCaseToken) {
          noticeContainer.addValidationNotice(
              new MixedCaseRecommendedFieldNotice(
                  "networks.txt", "network_name", value, entity.csvRowNumber()));
        }
      }
    }
  }

  @Override
  public boolean shouldCallValidate(ColumnInspector header) {
    return header.hasColumn("network_name");
  }
}
