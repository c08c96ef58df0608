/*
 * Flags a location_group_name that lacks mixed casing. It cuts the name into runs of letters and
 * adds a MixedCaseRecommendedFieldNotice when the runs fail a casing test. One run fails if it has
 * two or more characters, all lowercase. Several runs fail if at least two of them are longer than
 * one character and none of those mixes upper and lower case.
 */
package org.telrazo.gtfsvalidator.validator;

import org.telrazo.gtfsvalidator.annotation.GtfsValidator;
import org.telrazo.gtfsvalidator.notice.MixedCaseRecommendedFieldNotice;
import org.telrazo.gtfsvalidator.notice.NoticeContainer;
import org.telrazo.gtfsvalidator.table.GtfsLocationGroups;

/**
 * Validates that the fields {@code location_group_name} is written in mixed casing.
 */
@GtfsValidator
public final class GtfsLocationGroupsMixedCaseValidator
    extends SingleEntityValidator<GtfsLocationGroups> {

  @Override
  public void validate(GtfsLocationGroups entity, NoticeContainer noticeContainer) {

    if (entity.hasLocationGroupName()) {

      String value = entity.locationGroupName();
      // Every non-letter, including digits, separates tokens, so "zone-a 12" yields zone and a.
      String[] tokens = value.split("[^\\p{L}]+");

      // Single-token example: downtown is flagged, while Downtown or x is not.
      if (tokens.length == 1) {
        if (tokens[0].length() > 1
            && !tokens[0].matches(".*\\d+.*")
            && tokens[0].matches("^\\p{Ll}+$")) {
          noticeContainer.addValidationNotice(
              new MixedCaseRecommendedFieldNotice(
                  "location_groups.txt", "location_group_name", value, entity.csvRowNumber()));
        }
      } else {

        // Tracks whether any counted token mixes cases and how many tokens are long enough to
        // count; one-letter tokens are ignored on both counts.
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

        // Example: north side and NORTH SIDE are flagged, but North side is not, because its first
        // token mixes cases.
        if (noNumberTokensCount >= 2 && !hasMixedCaseToken) {
          noticeContainer.addValidationNotice(
              new MixedCaseRecommendedFieldNotice(
                  "location_groups.txt", "location_group_name", value, entity.csvRowNumber()));
        }
      }
    }
  }

  @Override
  public boolean shouldCallValidate(ColumnInspector header) {
    return header.hasColumn("location_group_name");
  }
}
