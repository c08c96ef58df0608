package org.telrazo.gtfsvalidator.table;

import org.telrazo.gtfsvalidator.annotation.GtfsTable;
import org.telrazo.gtfsvalidator.type.GtfsTime;

/** Defines the fields that can appear in the file {@code booking_rules.txt}. */
@GtfsTable("booking_rules.txt")
public interface GtfsBookingRulesSchema extends GtfsEntity {
  /** Returns the value of the "booking_rule_id" field. */
  String bookingRuleId();
  /** Returns the value of the "booking_type" field. */
  GtfsBookingType bookingType();
  /** Returns the value of the "prior_notice_duration_min" field. */
  int priorNoticeDurationMin();
  /** Returns the value of the "prior_notice_duration_max" field. */
  int priorNoticeDurationMax();
  /** Returns the value of the "prior_notice_start_day" field. */
  int priorNoticeStartDay();
  /** Returns the value of the "prior_notice_start_time" field. */
  GtfsTime priorNoticeStartTime();
  /** Returns the value of the "prior_notice_last_day" field. */
  int priorNoticeLastDay();
  /** Returns the value of the "prior_notice_last_time" field. */
  GtfsTime priorNoticeLastTime();
  /** Returns the value of the "prior_notice_service_id" field. */
  String priorNoticeServiceId();
  /** Returns the value of the "message" field. */
  String message();
  /** Returns the value of the "pickup_message" field. */
  String pickupMessage();
  /** Returns the value of the "drop_off_message" field. */
  String dropOffMessage();
  /** Returns the value of the "phone_number" field. */
  String phoneNumber();
  /** Returns the value of the "info_url" field. */
  String infoUrl();
  /** Returns the value of the "booking_url" field. */
  String bookingUrl();
}
