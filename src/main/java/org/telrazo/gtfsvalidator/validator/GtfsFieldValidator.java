/*
 * Declares per-cell checks on GTFS text values, each given the value, its GtfsCellContext and a
 * NoticeContainer: validateField returns a String, while the id, URL, email and phone checks
 * return nothing.
 */
package org.telrazo.gtfsvalidator.validator;

import org.telrazo.gtfsvalidator.notice.NoticeContainer;

public interface GtfsFieldValidator {

  String validateField(String value, GtfsCellContext context, NoticeContainer noticeContainer);

  void validateId(String value, GtfsCellContext context, NoticeContainer noticeContainer);

  void validateUrl(String value, GtfsCellContext context, NoticeContainer noticeContainer);

  void validateEmail(String value, GtfsCellContext context, NoticeContainer noticeContainer);

  void validatePhoneNumber(String value, GtfsCellContext context, NoticeContainer noticeContainer);
}
