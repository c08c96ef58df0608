package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.type.GtfsTime;

/**
 * Entity for a single row of booking_rules.txt.
 * <p>
 * Each field is stored in an internal field, and the presence of every field
 * is tracked by a bit in {@code bitField0_}. Instances are created through
 * {@link Builder}.
 */
public final class GtfsBookingRules implements GtfsEntity, GtfsBookingRulesSchema {

  /**
   * File name of the GTFS file corresponding to this entity.
   */
  public static final String FILENAME = "booking_rules.txt";

  // Name of field used to store 'booking_rule_id'.
  public static final String BOOKING_RULE_ID_FIELD_NAME = "booking_rule_id";

  // Name of field used to store 'booking_type'.
  public static final String BOOKING_TYPE_FIELD_NAME = "booking_type";

  // Name of field used to store 'prior_notice_duration_min'.
  public static final String PRIOR_NOTICE_DURATION_MIN_FIELD_NAME =
      "prior_notice_duration_min";

  // Name of field used to store 'prior_notice_duration_max'.
  public static final String PRIOR_NOTICE_DURATION_MAX_FIELD_NAME =
      "prior_notice_duration_max";

  // Name of field used to store 'prior_notice_start_day'.
  public static final String PRIOR_NOTICE_START_DAY_FIELD_NAME =
      "prior_notice_start_day";

  // Name of field used to store 'prior_notice_start_time'.
  public static final String PRIOR_NOTICE_START_TIME_FIELD_NAME =
      "prior_notice_start_time";

  // Name of field used to store 'prior_notice_last_day'.
  public static final String PRIOR_NOTICE_LAST_DAY_FIELD_NAME =
      "prior_notice_last_day";

  // Name of field used to store 'prior_notice_last_time'.
  public static final String PRIOR_NOTICE_LAST_TIME_FIELD_NAME =
      "prior_notice_last_time";

  // Name of field used to store 'prior_notice_service_id'.
  public static final String PRIOR_NOTICE_SERVICE_ID_FIELD_NAME =
      "prior_notice_service_id";

  // Name of field used to store 'message'.
  public static final String MESSAGE_FIELD_NAME = "message";

  // Name of field used to store 'pickup_message'.
  public static final String PICKUP_MESSAGE_FIELD_NAME = "pickup_message";

  // Name of field used to store 'drop_off_message'.
  public static final String DROP_OFF_MESSAGE_FIELD_NAME =
      "drop_off_message";

  // Name of field used to store 'phone_number'.
  public static final String PHONE_NUMBER_FIELD_NAME = "phone_number";

  // Name of field used to store 'info_url'.
  public static final String INFO_URL_FIELD_NAME = "info_url";

  // Name of field used to store 'booking_url'.
  public static final String BOOKING_URL_FIELD_NAME = "booking_url";

  // Default value for 'booking_rule_id' field.
  public static final String DEFAULT_BOOKING_RULE_ID = "";

  // Default value for 'booking_type' field.
  public static final byte DEFAULT_BOOKING_TYPE = 0;

  // Default value for 'prior_notice_duration_min' field.
  public static final int DEFAULT_PRIOR_NOTICE_DURATION_MIN = 0;

  // Default value for 'prior_notice_duration_max' field.
  public static final int DEFAULT_PRIOR_NOTICE_DURATION_MAX = 0;

  // Default value for 'prior_notice_start_day' field.
  public static final int DEFAULT_PRIOR_NOTICE_START_DAY = 0;

  // Default value for 'prior_notice_start_time' field.
  public static final GtfsTime DEFAULT_PRIOR_NOTICE_START_TIME =
      GtfsTime.fromSecondsSinceMidnight(0);

  // Default value for 'prior_notice_last_day' field.
  public static final int DEFAULT_PRIOR_NOTICE_LAST_DAY = 0;

  // Default value for 'prior_notice_last_time' field.
  public static final GtfsTime DEFAULT_PRIOR_NOTICE_LAST_TIME =
      GtfsTime.fromSecondsSinceMidnight(0);

  // Default value for 'prior_notice_service_id' field.
  public static final String DEFAULT_PRIOR_NOTICE_SERVICE_ID = "";

  // Default value for 'message' field.
  public static final String DEFAULT_MESSAGE = "";

  // Default value for 'pickup_message' field.
  public static final String DEFAULT_PICKUP_MESSAGE = "";

  // Default value for 'drop_off_message' field.
  public static final String DEFAULT_DROP_OFF_MESSAGE = "";

  // Default value for 'phone_number' field.
  public static final String DEFAULT_PHONE_NUMBER = "";

  // Default value for 'info_url' field.
  public static final String DEFAULT_INFO_URL = "";

  // Default value for 'booking_url' field.
  public static final String DEFAULT_BOOKING_URL = "";

  // Row number where this entity was present in its CSV file.
  private int csvRowNumber;

  // Internal field used to store the value of 'booking_rule_id'. Consider using
  // the methods to access the field instead of the field itself.
  private String bookingRuleId;

  // Internal field used to store the value of 'booking_type'. Consider using
  // the methods to access the field instead of the field itself.
  private byte bookingType;

  // Internal field used to store the value of 'prior_notice_duration_min'.
  // Consider using the methods to access the field instead of the field itself.
  private int priorNoticeDurationMin;

  // Internal field used to store the value of 'prior_notice_duration_max'.
  // Consider using the methods to access the field instead of the field itself.
  private int priorNoticeDurationMax;

  // Internal field used to store the value of 'prior_notice_start_day'.
  // Consider using the methods to access the field instead of the field itself.
  private int priorNoticeStartDay;

  // Internal field used to store the value of 'prior_notice_start_time'.
  // Consider using the methods to access the field instead of the field itself.
  private GtfsTime priorNoticeStartTime;

  // Internal field used to store the value of 'prior_notice_last_day'.
  // Consider using the methods to access the field instead of the field itself.
  private int priorNoticeLastDay;

  // Internal field used to store the value of 'prior_notice_last_time'.
  // Consider using the methods to access the field instead of the field itself.
  private GtfsTime priorNoticeLastTime;

  // Internal field used to store the value of 'prior_notice_service_id'.
  // Consider using the methods to access the field instead of the field itself.
  private String priorNoticeServiceId;

  // Internal field used to store the value of 'message'. Consider using the
  // methods to access the field instead of the field itself.
  private String message;

  // Internal field used to store the value of 'pickup_message'. Consider using
  // the methods to access the field instead of the field itself.
  private String pickupMessage;

  // Internal field used to store the value of 'drop_off_message'. Consider
  // using the methods to access the field instead of the field itself.
  private String dropOffMessage;

  // Internal field used to store the value of 'phone_number'. Consider using
  // the methods to access the field instead of the field itself.
  private String phoneNumber;

  // Internal field used to store the value of 'info_url'. Consider using the
  // methods to access the field instead of the field itself.
  private String infoUrl;

  // Internal field used to store the value of 'booking_url'. Consider using the
  // methods to access the field instead of the field itself.
  private String bookingUrl;

  // Internal field used to store flags to track which field is present/absent.
  private short bitField0_;

  /**
   * Private so that instances come only from Builder.build(), which assigns every value and the
   * presence flags in one place.
   */
  private GtfsBookingRules() {
  }

  /**
   * @return row number where this entity was present in its CSV file.
   */
  @Override
  public int csvRowNumber() {
    return this.csvRowNumber;
  }

  /**
   * Not null when built through the Builder, because a null given to the setter stores the empty
   * default instead. An empty value and an absent one both read as "", so use hasBookingRuleId()
   * to tell them apart.
   */
  @Override
  @Nonnull
  public String bookingRuleId() {
    return this.bookingRuleId;
  }

  /**
   * @return {@code true} if the 'booking_rule_id' field is present.
   */
  public boolean hasBookingRuleId() {
    // Each field owns one bit of bitField0_, from 0x1 for booking_rule_id up to 0x4000 for
    // booking_url, so the fifteen flags fill bits 0 to 14 of the short. A bit is set only by a
    // non-null setter call on the Builder, and cleared by the matching clear method or by a null
    // argument.
    return (this.bitField0_ & 0x1) != 0;
  }

  @Override
  @Nonnull
  public GtfsBookingType bookingType() {
    // A stored number with no matching constant is reported as UNRECOGNIZED, not null, so this
    // getter never returns null. The raw number is still available from bookingTypeValue().
    GtfsBookingType result = GtfsBookingType.forNumber(this.bookingType);
    return result == null ? GtfsBookingType.UNRECOGNIZED : result;
  }

  /**
   * @return the enum numeric value on the wire for 'booking_type'.
   */
  public int bookingTypeValue() {
    // Returns the stored byte widened to int, so a number the enum does not know stays visible.
    // Since only a byte is kept, this is the truncated value, not necessarily the one passed to
    // the setter.
    return this.bookingType;
  }

  /**
   * @return {@code true} if the 'booking_type' field is present.
   */
  public boolean hasBookingType() {
    // An absent booking_type and one explicitly set to 0 both give bookingTypeValue() 0; only this
    // flag distinguishes them.
    return (this.bitField0_ & 0x2) != 0;
  }

  /**
   * Returns 0 both when the field was never set and when it was set to 0. Check
   * hasPriorNoticeDurationMin() before treating 0 as a given value.
   */
  @Override
  @Nonnull
  public int priorNoticeDurationMin() {
    return this.priorNoticeDurationMin;
  }

  /**
   * @return {@code true} if the 'prior_notice_duration_min' field is present.
   */
  public boolean hasPriorNoticeDurationMin() {
    return (this.bitField0_ & 0x4) != 0;
  }

  /**
   * As with the minimum, an absent value reads as 0, so consult hasPriorNoticeDurationMax() before
   * using the number.
   */
  @Override
  @Nonnull
  public int priorNoticeDurationMax() {
    return this.priorNoticeDurationMax;
  }

  /**
   * @return {@code true} if the 'prior_notice_duration_max' field is present.
   */
  public boolean hasPriorNoticeDurationMax() {
    return (this.bitField0_ & 0x8) != 0;
  }

  /**
   * An absent start day reads as 0, the same as a stored 0, unless hasPriorNoticeStartDay() is
   * checked.
   */
  @Override
  @Nonnull
  public int priorNoticeStartDay() {
    return this.priorNoticeStartDay;
  }

  /**
   * @return {@code true} if the 'prior_notice_start_day' field is present.
   */
  public boolean hasPriorNoticeStartDay() {
    return (this.bitField0_ & 0x10) != 0;
  }

  /**
   * An absent time reads as the default of zero seconds since midnight, which is also a valid
   * stored time. Use hasPriorNoticeStartTime() to tell them apart.
   */
  @Override
  @Nonnull
  public GtfsTime priorNoticeStartTime() {
    return this.priorNoticeStartTime;
  }

  /**
   * @return {@code true} if the 'prior_notice_start_time' field is present.
   */
  public boolean hasPriorNoticeStartTime() {
    return (this.bitField0_ & 0x20) != 0;
  }

  /**
   * An absent last day reads as 0, the same as a stored 0, unless hasPriorNoticeLastDay() is
   * checked.
   */
  @Override
  @Nonnull
  public int priorNoticeLastDay() {
    return this.priorNoticeLastDay;
  }

  /**
   * @return {@code true} if the 'prior_notice_last_day' field is present.
   */
  public boolean hasPriorNoticeLastDay() {
    return (this.bitField0_ & 0x40) != 0;
  }

  /**
   * An absent time reads as zero seconds since midnight; only hasPriorNoticeLastTime() shows
   * whether it was set.
   */
  @Override
  @Nonnull
  public GtfsTime priorNoticeLastTime() {
    return this.priorNoticeLastTime;
  }

  /**
   * @return {@code true} if the 'prior_notice_last_time' field is present.
   */
  public boolean hasPriorNoticeLastTime() {
    return (this.bitField0_ & 0x80) != 0;
  }

  /**
   * An absent id reads as the empty string; only hasPriorNoticeServiceId() shows whether it was
   * set.
   */
  @Override
  @Nonnull
  public String priorNoticeServiceId() {
    return this.priorNoticeServiceId;
  }

  /**
   * @return {@code true} if the 'prior_notice_service_id' field is present.
   */
  public boolean hasPriorNoticeServiceId() {
    return (this.bitField0_ & 0x100) != 0;
  }

  @Override
  @Nonnull
  public String message() {
    return this.message;
  }

  /**
   * @return {@code true} if the 'message' field is present.
   */
  public boolean hasMessage() {
    return (this.bitField0_ & 0x200) != 0;
  }

  @Override
  @Nonnull
  public String pickupMessage() {
    return this.pickupMessage;
  }

  /**
   * @return {@code true} if the 'pickup_message' field is present.
   */
  public boolean hasPickupMessage() {
    return (this.bitField0_ & 0x400) != 0;
  }

  @Override
  @Nonnull
  public String dropOffMessage() {
    return this.dropOffMessage;
  }

  /**
   * @return {@code true} if the 'drop_off_message' field is present.
   */
  public boolean hasDropOffMessage() {
    return (this.bitField0_ & 0x800) != 0;
  }

  @Override
  @Nonnull
  public String phoneNumber() {
    return this.phoneNumber;
  }

  /**
   * @return {@code true} if the 'phone_number' field is present.
   */
  public boolean hasPhoneNumber() {
    return (this.bitField0_ & 0x1000) != 0;
  }

  @Override
  @Nonnull
  public String infoUrl() {
    return this.infoUrl;
  }

  /**
   * @return {@code true} if the 'info_url' field is present.
   */
  public boolean hasInfoUrl() {
    return (this.bitField0_ & 0x2000) != 0;
  }

  @Override
  @Nonnull
  public String bookingUrl() {
    return this.bookingUrl;
  }

  /**
   * @return {@code true} if the 'booking_url' field is present.
   */
  public boolean hasBookingUrl() {
    return (this.bitField0_ & 0x4000) != 0;
  }

  /**
   * Builder class used to create an immutable instance of
   * {@link GtfsBookingRules}.
   *
   * @see GtfsBookingRules
   */
  public static final class Builder implements
      GtfsEntityBuilder<GtfsBookingRules> {
    // Row number where this entity was present in its CSV file.
    private int csvRowNumber;

    // Internal field used to store the value of 'booking_rule_id'. Consider
    // using the methods to access the field instead of the field itself.
    private String bookingRuleId;

    // Internal field used to store the value of 'booking_type'. Consider using
    // the methods to access the field instead of the field itself.
    private byte bookingType;

    // Internal field used to store the value of 'prior_notice_duration_min'.
    // Consider using the methods to access the field instead of the field
    // itself.
    private int priorNoticeDurationMin;

    // Internal field used to store the value of 'prior_notice_duration_max'.
    // Consider using the methods to access the field instead of the field
    // itself.
    private int priorNoticeDurationMax;

    // Internal field used to store the value of 'prior_notice_start_day'.
    // Consider using the methods to access the field instead of the field
    // itself.
    private int priorNoticeStartDay;

    // Internal field used to store the value of 'prior_notice_start_time'.
    // Consider using the methods to access the field instead of the field
    // itself.
    private GtfsTime priorNoticeStartTime;

    // Internal field used to store the value of 'prior_notice_last_day'.
    // Consider using the methods to access the field instead of the field
    // itself.
    private int priorNoticeLastDay;

    // Internal field used to store the value of 'prior_notice_last_time'.
    // Consider using the methods to access the field instead of the field
    // itself.
    private GtfsTime priorNoticeLastTime;

    // Internal field used to store the value of 'prior_notice_service_id'.
    // Consider using the methods to access the field instead of the field
    // itself.
    private String priorNoticeServiceId;

    // Internal field used to store the value of 'message'. Consider using the
    // methods to access the field instead of the field itself.
    private String message;

    // Internal field used to store the value of 'pickup_message'. Consider
    // using the methods to access the field instead of the field itself.
    private String pickupMessage;

    // Internal field used to store the value of 'drop_off_message'. Consider
    // using the methods to access the field instead of the field itself.
    private String dropOffMessage;

    // Internal field used to store the value of 'phone_number'. Consider using
    // the methods to access the field instead of the field itself.
    private String phoneNumber;

    // Internal field used to store the value of 'info_url'. Consider using the
    // methods to access the field instead of the field itself.
    private String infoUrl;

    // Internal field used to store the value of 'booking_url'. Consider using
    // the methods to access the field instead of the field itself.
    private String bookingUrl;

    // Internal field used to store flags to track which field is present/
    // absent.
    private short bitField0_;

    {
      // The instance initializer runs clear() so a new Builder starts with every value at its
      // default and every presence bit off. Without it, the String and GtfsTime fields would start
      // as null and the @Nonnull getters could return null.
      this.clear();
    }

    /**
     * @return row number where this entity was present in its CSV file.
     */
    @Override
    public int csvRowNumber() {
      return this.csvRowNumber;
    }

    /**
     * The row number has no presence bit, and clear() resets it to 0.
     */
    @Override
    public Builder setCsvRowNumber(int csvRowNumber) {
      this.csvRowNumber = csvRowNumber;
      return this;
    }

    /**
     * @return value of the 'booking_rule_id' field if present, the default
     * value otherwise.
     */
    @Nonnull
    public String bookingRuleId() {
      return this.bookingRuleId;
    }

    /**
     * Sets the value for 'booking_rule_id' field to be used by
     * {@link Builder#build()}.
     *
     * @param bookingRuleId of field 'booking_rule_id'.
     * @return builder used to set 'booking_rule_id' field.
     */
    @Nonnull
    public Builder setBookingRuleId(@Nullable String bookingRuleId) {
      // A null argument clears the field instead of storing null, so the field stays non-null and
      // its presence bit is turned off. Every setter taking a nullable argument follows this
      // pattern.
      if (bookingRuleId == null) {
        return this.clearBookingRuleId();
      }
      this.bookingRuleId = bookingRuleId;
      this.bitField0_ |= 0x1;
      return this;
    }

    /**
     * Clears the field 'booking_rule_id' and sets its default value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearBookingRuleId() {
      this.bookingRuleId = DEFAULT_BOOKING_RULE_ID;
      // The complement mask clears only this field's bit and leaves the other fields' flags as
      // they were.
      this.bitField0_ &= ~0x1;
      return this;
    }

    /**
     * @return value of the 'booking_type' field if present, the default
     * value otherwise.
     */
    @Nonnull
    public GtfsBookingType bookingType() {
      // Same mapping as in the entity: an unknown number yields UNRECOGNIZED, never null.
      GtfsBookingType result = GtfsBookingType.forNumber(this.bookingType);
      return result == null ? GtfsBookingType.UNRECOGNIZED : result;
    }

    /**
     * @return the enum numeric value on the wire for 'booking_type'.
     */
    public int bookingTypeValue() {
      return this.bookingType;
    }

    /**
     * Sets the enum numeric value for 'booking_type' to be used by
     * {@link Builder#build()}.
     *
     * @param bookingType value of 'booking_type' to set.
     * @return builder used to set 'booking_type' field.
     */
    @Nonnull
    public Builder setBookingType(@Nullable Integer bookingType) {
      if (bookingType == null) {
        return this.clearBookingType();
      }
      // Only the low 8 bits of the number are kept, so values outside -128 to 127 wrap around. For
      // example, 300 is stored as 44 (300 - 256), and bookingTypeValue() then returns 44.
      this.bookingType = bookingType.byteValue();
      this.bitField0_ |= 0x2;
      return this;
    }

    /**
     * Sets the value for 'booking_type' to be used by
     * {@link Builder#build()}.
     *
     * @param bookingType of field 'booking_type'.
     * @return builder used to set 'booking_type' field.
     */
    @Nonnull
    public Builder setBookingType(@Nullable GtfsBookingType bookingType) {
      // Delegating to the Integer overload keeps the byte conversion and the setting of bit 0x2 in
      // one place. A null enum clears the field just as a null number does.
      return bookingType == null ? this.clearBookingType()
          : this.setBookingType(bookingType.getNumber());
    }

    /**
     * Clears the field 'booking_type' and sets its default value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearBookingType() {
      this.bookingType = DEFAULT_BOOKING_TYPE;
      this.bitField0_ &= ~0x2;
      return this;
    }

    /**
     * @return value of the 'prior_notice_duration_min' field if present,
     * the default value otherwise.
     */
    @Nonnull
    public int priorNoticeDurationMin() {
      return this.priorNoticeDurationMin;
    }

    /**
     * Sets the value for 'prior_notice_duration_min' field to be used by
     * {@link Builder#build()}.
     *
     * @param priorNoticeDurationMin of field 'prior_notice_duration_min'.
     * @return builder used to set 'prior_notice_duration_min' field.
     */
    @Nonnull
    public Builder setPriorNoticeDurationMin(@Nullable Integer priorNoticeDurationMin) {
      if (priorNoticeDurationMin == null) {
        return this.clearPriorNoticeDurationMin();
      }
      // Unboxing cannot throw here because the null case already returned above.
      this.priorNoticeDurationMin = priorNoticeDurationMin;
      this.bitField0_ |= 0x4;
      return this;
    }

    /**
     * Clears the field 'prior_notice_duration_min' and sets its default
     * value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearPriorNoticeDurationMin() {
      // After clearing, the getter returns 0, the same as for a builder that never had this field
      // set.
      this.priorNoticeDurationMin = DEFAULT_PRIOR_NOTICE_DURATION_MIN;
      this.bitField0_ &= ~0x4;
      return this;
    }

    /**
     * @return value of the 'prior_notice_duration_max' field if present,
     * the default value otherwise.
     */
    @Nonnull
    public int priorNoticeDurationMax() {
      return this.priorNoticeDurationMax;
    }

    /**
     * Sets the value for 'prior_notice_duration_max' field to be used by
     * {@link Builder#build()}.
     *
     * @param priorNoticeDurationMax of field 'prior_notice_duration_max'.
     * @return builder used to set 'prior_notice_duration_max' field.
     */
    @Nonnull
    public Builder setPriorNoticeDurationMax(@Nullable Integer priorNoticeDurationMax) {
      if (priorNoticeDurationMax == null) {
        return this.clearPriorNoticeDurationMax();
      }
      this.priorNoticeDurationMax = priorNoticeDurationMax;
      this.bitField0_ |= 0x8;
      return this;
    }

    /**
     * Clears the field 'prior_notice_duration_max' and sets its default
     * value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearPriorNoticeDurationMax() {
      this.priorNoticeDurationMax = DEFAULT_PRIOR_NOTICE_DURATION_MAX;
      this.bitField0_ &= ~0x8;
      return this;
    }

    /**
     * @return value of the 'prior_notice_start_day' field if present, the
     * default value otherwise.
     */
    @Nonnull
    public int priorNoticeStartDay() {
      return this.priorNoticeStartDay;
    }

    /**
     * Sets the value for 'prior_notice_start_day' field to be used by
     * {@link Builder#build()}.
     *
     * @param priorNoticeStartDay of field 'prior_notice_start_day'.
     * @return builder used to set 'prior_notice_start_day' field.
     */
    @Nonnull
    public Builder setPriorNoticeStartDay(@Nullable Integer priorNoticeStartDay) {
      if (priorNoticeStartDay == null) {
        return this.clearPriorNoticeStartDay();
      }
      this.priorNoticeStartDay = priorNoticeStartDay;
      this.bitField0_ |= 0x10;
      return this;
    }

    /**
     * Clears the field 'prior_notice_start_day' and sets its default value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearPriorNoticeStartDay() {
      this.priorNoticeStartDay = DEFAULT_PRIOR_NOTICE_START_DAY;
      this.bitField0_ &= ~0x10;
      return this;
    }

    /**
     * @return value of the 'prior_notice_start_time' field if present, the
     * default value otherwise.
     */
    @Nonnull
    public GtfsTime priorNoticeStartTime() {
      return this.priorNoticeStartTime;
    }

    /**
     * Sets the value for 'prior_notice_start_time' field to be used by
     * {@link Builder#build()}.
     *
     * @param priorNoticeStartTime of field 'prior_notice_start_time'.
     * @return builder used to set 'prior_notice_start_time' field.
     */
    @Nonnull
    public Builder setPriorNoticeStartTime(@Nullable GtfsTime priorNoticeStartTime) {
      if (priorNoticeStartTime == null) {
        return this.clearPriorNoticeStartTime();
      }
      this.priorNoticeStartTime = priorNoticeStartTime;
      this.bitField0_ |= 0x20;
      return this;
    }

    /**
     * Clears the field 'prior_notice_start_time' and sets its default value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearPriorNoticeStartTime() {
      // Clearing restores zero seconds since midnight rather than null, so priorNoticeStartTime()
      // still returns a value.
      this.priorNoticeStartTime = DEFAULT_PRIOR_NOTICE_START_TIME;
      this.bitField0_ &= ~0x20;
      return this;
    }

    /**
     * @return value of the 'prior_notice_last_day' field if present, the
     * default value otherwise.
     */
    @Nonnull
    public int priorNoticeLastDay() {
      return this.priorNoticeLastDay;
    }

    /**
     * Sets the value for 'prior_notice_last_day' field to be used by
     * {@link Builder#build()}.
     *
     * @param priorNoticeLastDay of field 'prior_notice_last_day'.
     * @return builder used to set 'prior_notice_last_day' field.
     */
    @Nonnull
    public Builder setPriorNoticeLastDay(@Nullable Integer priorNoticeLastDay) {
      if (priorNoticeLastDay == null) {
        return this.clearPriorNoticeLastDay();
      }
      this.priorNoticeLastDay = priorNoticeLastDay;
      this.bitField0_ |= 0x40;
      return this;
    }

    /**
     * Clears the field 'prior_notice_last_day' and sets its default value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearPriorNoticeLastDay() {
      this.priorNoticeLastDay = DEFAULT_PRIOR_NOTICE_LAST_DAY;
      this.bitField0_ &= ~0x40;
      return this;
    }

    /**
     * @return value of the 'prior_notice_last_time' field if present, the
     * default value otherwise.
     */
    @Nonnull
    public GtfsTime priorNoticeLastTime() {
      return this.priorNoticeLastTime;
    }

    /**
     * Sets the value for 'prior_notice_last_time' field to be used by
     * {@link Builder#build()}.
     *
     * @param priorNoticeLastTime of field 'prior_notice_last_time'.
     * @return builder used to set 'prior_notice_last_time' field.
     */
    @Nonnull
    public Builder setPriorNoticeLastTime(@Nullable GtfsTime priorNoticeLastTime) {
      if (priorNoticeLastTime == null) {
        return this.clearPriorNoticeLastTime();
      }
      this.priorNoticeLastTime = priorNoticeLastTime;
      this.bitField0_ |= 0x80;
      return this;
    }

    /**
     * Clears the field 'prior_notice_last_time' and sets its default value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearPriorNoticeLastTime() {
      // Clearing restores zero seconds since midnight rather than null, so priorNoticeLastTime()
      // still returns a value.
      this.priorNoticeLastTime = DEFAULT_PRIOR_NOTICE_LAST_TIME;
      this.bitField0_ &= ~0x80;
      return this;
    }

    /**
     * @return value of the 'prior_notice_service_id' field if present, the
     * default value otherwise.
     */
    @Nonnull
    public String priorNoticeServiceId() {
      return this.priorNoticeServiceId;
    }

    /**
     * Sets the value for 'prior_notice_service_id' field to be used by
     * {@link Builder#build()}.
     *
     * @param priorNoticeServiceId of field 'prior_notice_service_id'.
     * @return builder used to set 'prior_notice_service_id' field.
     */
    @Nonnull
    public Builder setPriorNoticeServiceId(@Nullable String priorNoticeServiceId) {
      if (priorNoticeServiceId == null) {
        return this.clearPriorNoticeServiceId();
      }
      this.priorNoticeServiceId = priorNoticeServiceId;
      this.bitField0_ |= 0x100;
      return this;
    }

    /**
     * Clears the field 'prior_notice_service_id' and sets its default
     * value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearPriorNoticeServiceId() {
      this.priorNoticeServiceId = DEFAULT_PRIOR_NOTICE_SERVICE_ID;
      this.bitField0_ &= ~0x100;
      return this;
    }

    /**
     * @return value of the 'message' field if present, the default value
     * otherwise.
     */
    @Nonnull
    public String message() {
      return this.message;
    }

    /**
     * Sets the value for 'message' field to be used by
     * {@link Builder#build()}.
     *
     * @param message of field 'message'.
     * @return builder used to set 'message' field.
     */
    @Nonnull
    public Builder setMessage(@Nullable String message) {
      if (message == null) {
        return this.clearMessage();
      }
      this.message = message;
      this.bitField0_ |= 0x200;
      return this;
    }

    /**
     * Clears the field 'message' and sets its default value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearMessage() {
      this.message = DEFAULT_MESSAGE;
      this.bitField0_ &= ~0x200;
      return this;
    }

    /**
     * @return value of the 'pickup_message' field if present, the default
     * value otherwise.
     */
    @Nonnull
    public String pickupMessage() {
      return this.pickupMessage;
    }

    /**
     * Sets the value for 'pickup_message' field to be used by
     * {@link Builder#build()}.
     *
     * @param pickupMessage of field 'pickup_message'.
     * @return builder used to set 'pickup_message' field.
     */
    @Nonnull
    public Builder setPickupMessage(@Nullable String pickupMessage) {
      if (pickupMessage == null) {
        return this.clearPickupMessage();
      }
      this.pickupMessage = pickupMessage;
      this.bitField0_ |= 0x400;
      return this;
    }

    /**
     * Clears the field 'pickup_message' and sets its default value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearPickupMessage() {
      this.pickupMessage = DEFAULT_PICKUP_MESSAGE;
      this.bitField0_ &= ~0x400;
      return this;
    }

    /**
     * @return value of the 'drop_off_message' field if present, the default
     * value otherwise.
     */
    @Nonnull
    public String dropOffMessage() {
      return this.dropOffMessage;
    }

    /**
     * Sets the value for 'drop_off_message' field to be used by
     * {@link Builder#build()}.
     *
     * @param dropOffMessage of field 'drop_off_message'.
     * @return builder used to set 'drop_off_message' field.
     */
    @Nonnull
    public Builder setDropOffMessage(@Nullable String dropOffMessage) {
      if (dropOffMessage == null) {
        return this.clearDropOffMessage();
      }
      this.dropOffMessage = dropOffMessage;
      this.bitField0_ |= 0x800;
      return this;
    }

    /**
     * Clears the field 'drop_off_message' and sets its default value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearDropOffMessage() {
      this.dropOffMessage = DEFAULT_DROP_OFF_MESSAGE;
      this.bitField0_ &= ~0x800;
      return this;
    }

    /**
     * @return value of the 'phone_number' field if present, the default
     * value otherwise.
     */
    @Nonnull
    public String phoneNumber() {
      return this.phoneNumber;
    }

    /**
     * Sets the value for 'phone_number' field to be used by
     * {@link Builder#build()}.
     *
     * @param phoneNumber of field 'phone_number'.
     * @return builder used to set 'phone_number' field.
     */
    @Nonnull
    public Builder setPhoneNumber(@Nullable String phoneNumber) {
      if (phoneNumber == null) {
        return this.clearPhoneNumber();
      }
      this.phoneNumber = phoneNumber;
      this.bitField0_ |= 0x1000;
      return this;
    }

    /**
     * Clears the field 'phone_number' and sets its default value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearPhoneNumber() {
      this.phoneNumber = DEFAULT_PHONE_NUMBER;
      this.bitField0_ &= ~0x1000;
      return this;
    }

    /**
     * @return value of the 'info_url' field if present, the default value
     * otherwise.
     */
    @Nonnull
    public String infoUrl() {
      return this.infoUrl;
    }

    /**
     * Sets the value for 'info_url' field to be used by
     * {@link Builder#build()}.
     *
     * @param infoUrl of field 'info_url'.
     * @return builder used to set 'info_url' field.
     */
    @Nonnull
    public Builder setInfoUrl(@Nullable String infoUrl) {
      if (infoUrl == null) {
        return this.clearInfoUrl();
      }
      this.infoUrl = infoUrl;
      this.bitField0_ |= 0x2000;
      return this;
    }

    /**
     * Clears the field 'info_url' and sets its default value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearInfoUrl() {
      this.infoUrl = DEFAULT_INFO_URL;
      this.bitField0_ &= ~0x2000;
      return this;
    }

    /**
     * @return value of the 'booking_url' field if present, the default value
     * otherwise.
     */
    @Nonnull
    public String bookingUrl() {
      return this.bookingUrl;
    }

    /**
     * Sets the value for 'booking_url' field to be used by
     * {@link Builder#build()}.
     *
     * @param bookingUrl of field 'booking_url'.
     * @return builder used to set 'booking_url' field.
     */
    @Nonnull
    public Builder setBookingUrl(@Nullable String bookingUrl) {
      if (bookingUrl == null) {
        return this.clearBookingUrl();
      }
      this.bookingUrl = bookingUrl;
      this.bitField0_ |= 0x4000;
      return this;
    }

    /**
     * Clears the field 'booking_url' and sets its default value.
     *
     * @return builder for convenience.
     */
    @Nonnull
    public Builder clearBookingUrl() {
      this.bookingUrl = DEFAULT_BOOKING_URL;
      this.bitField0_ &= ~0x4000;
      return this;
    }

    /**
     * @return immutable instance of {@link GtfsBookingRules} with the
     * values set to the {@link Builder}.
     */
    @Override
    public GtfsBookingRules build() {
      // Each call creates a new entity from the current builder state and leaves the builder
      // unchanged. Later setter calls only replace the builder's own fields, so they do not alter
      // entities already built.
      GtfsBookingRules result = new GtfsBookingRules();
      result.csvRowNumber = this.csvRowNumber;
      // The presence flags are copied together with the values, so the has methods on the entity
      // report exactly what was set on the builder when build() was called.
      result.bitField0_ = this.bitField0_;
      result.bookingRuleId = this.bookingRuleId;
      result.bookingType = this.bookingType;
      result.priorNoticeDurationMin = this.priorNoticeDurationMin;
      result.priorNoticeDurationMax = this.priorNoticeDurationMax;
      result.priorNoticeStartDay = this.priorNoticeStartDay;
      result.priorNoticeStartTime = this.priorNoticeStartTime;
      result.priorNoticeLastDay = this.priorNoticeLastDay;
      result.priorNoticeLastTime = this.priorNoticeLastTime;
      result.priorNoticeServiceId = this.priorNoticeServiceId;
      result.message = this.message;
      result.pickupMessage = this.pickupMessage;
      result.dropOffMessage = this.dropOffMessage;
      result.phoneNumber = this.phoneNumber;
      result.infoUrl = this.infoUrl;
      result.bookingUrl = this.bookingUrl;
      return result;
    }

    /**
     * Clears all the fields in the instance of the {@link Builder} setting
     * their values to defaults.
     */
    @Override
    public void clear() {
      // Resets the row number, all presence flags and every value, so a builder reused for another
      // row carries nothing over. Reference fields get their non-null defaults, not null.
      this.csvRowNumber = 0;
      // Zeroing the whole short clears all fifteen flags at once, matching the defaults assigned
      // below.
      this.bitField0_ = 0;
      this.bookingRuleId = DEFAULT_BOOKING_RULE_ID;
      this.bookingType = DEFAULT_BOOKING_TYPE;
      this.priorNoticeDurationMin = DEFAULT_PRIOR_NOTICE_DURATION_MIN;
      this.priorNoticeDurationMax = DEFAULT_PRIOR_NOTICE_DURATION_MAX;
      this.priorNoticeStartDay = DEFAULT_PRIOR_NOTICE_START_DAY;
      this.priorNoticeStartTime = DEFAULT_PRIOR_NOTICE_START_TIME;
      this.priorNoticeLastDay = DEFAULT_PRIOR_NOTICE_LAST_DAY;
      this.priorNoticeLastTime = DEFAULT_PRIOR_NOTICE_LAST_TIME;
      this.priorNoticeServiceId = DEFAULT_PRIOR_NOTICE_SERVICE_ID;
      this.message = DEFAULT_MESSAGE;
      this.pickupMessage = DEFAULT_PICKUP_MESSAGE;
      this.dropOffMessage = DEFAULT_DROP_OFF_MESSAGE;
      this.phoneNumber = DEFAULT_PHONE_NUMBER;
      this.infoUrl = DEFAULT_INFO_URL;
      this.bookingUrl = DEFAULT_BOOKING_URL;
    }
  }
}
