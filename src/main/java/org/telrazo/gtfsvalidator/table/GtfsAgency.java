package org.telrazo.gtfsvalidator.table;

import java.time.ZoneId;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Dataset representation of a <code>agency.txt</code> file entry. One or more transit agencies that
 * provide the data in this feed.
 *
 * <p>Immutable and implemented as a time and space-optimized class. Unless otherwise specified,
 * this is a direct representation of fields specified in the GTFS schema.
 *
 * <p>To instantiate a built instance of this class, see {@link Builder}.
 *
 * <p>Note that this class does not provide implementations of {@link #equals(Object)} and
 * {@link #hashCode()}.
 *
 * <p><code>agency.txt</code> relationships:
 *
 * <p>The primary key is composed of the <code>agencyId</code> field.
 *
 * <p>Please refer to the GTFS
 * <a href="https://gtfs.org/reference/static/#agencytxt">Agency File</a> documentation for more
 * details.
 */
public final class GtfsAgency implements GtfsEntity, GtfsAgencySchema {

  /**
   * Used as the file name in DuplicateKeyNotice and returned by the table container's
   * gtfsFilename().
   */
  public static final String FILENAME = "agency.txt";

  // Field names.

  public static final String AGENCY_ID_FIELD_NAME = "agency_id";
  public static final String AGENCY_NAME_FIELD_NAME = "agency_name";
  public static final String AGENCY_URL_FIELD_NAME = "agency_url";
  public static final String AGENCY_TIMEZONE_FIELD_NAME = "agency_timezone";
  public static final String AGENCY_LANG_FIELD_NAME = "agency_lang";
  public static final String AGENCY_PHONE_FIELD_NAME = "agency_phone";
  public static final String AGENCY_FARE_URL_FIELD_NAME = "agency_fare_url";
  public static final String AGENCY_EMAIL_FIELD_NAME = "agency_email";

  // Default values.

  public static final String DEFAULT_AGENCY_ID = "";
  /**
   * String fields default to "" rather than null, so their getters never return null. A set value
   * of "" also reads as "", so only the has* methods tell absent from empty.
   */
  public static final String DEFAULT_AGENCY_NAME = "";
  public static final String DEFAULT_AGENCY_URL = "";
  /**
   * An absent timezone reads as UTC, not null. Use hasAgencyTimezone() to tell a missing value
   * from a real UTC.
   */
  public static final ZoneId DEFAULT_AGENCY_TIMEZONE = ZoneId.of("UTC");
  public static final Locale DEFAULT_AGENCY_LANG = null;
  public static final String DEFAULT_AGENCY_PHONE = "";
  public static final String DEFAULT_AGENCY_FARE_URL = "";
  public static final String DEFAULT_AGENCY_EMAIL = "";

  /** The row number this entity was parsed from; refers to CSV input file. */
  private int csvRowNumber;

  /** Identifies a transit brand which is often synonymous with a transit agency. */
  private String agencyId;

  /** Full name of the transit agency. */
  private String agencyName;

  /** URL of the transit agency. */
  private String agencyUrl;

  /** Timezone where the transit agency is located. */
  private ZoneId agencyTimezone;

  /** Primary language used by this transit agency. */
  private Locale agencyLang;

  /** A voice telephone number for the specified agency. */
  private String agencyPhone;

  /** URL of a web page that allows a rider to purchase tickets or other fare instruments. */
  private String agencyFareUrl;

  /** Email address actively monitored by the agency's customer service department. */
  private String agencyEmail;

  /** Bitfield where each set bit corresponds to the presence of a field. */
  private byte bitField0_;

  /** Use {@link Builder} to instantiate instances of this class. */
  private GtfsAgency() {}

  /**
   * The row number this entity was parsed from; refers to CSV input file.
   *
   * <p>Used to generate user-friendly notices.
   */
  @Override
  public int csvRowNumber() {
    // Is 0 unless the builder was given a row number, since clear() resets it to 0.
    return csvRowNumber;
  }

  /**
   * Identifies a transit brand which is often synonymous with a transit agency.
   *
   * <p>intent: Required if more than one agency is listed in this file.
   */
  @Nonnull
  @Override
  public String agencyId() {
    return agencyId;
  }

  /**
   * Checks if field agency_id is present.
   *
   * @return true if an value is specified in the CSV otherwise false.
   */
  public boolean hasAgencyId() {
    // Presence bits in bitField0_: 0x1 agency_id, 0x2 agency_name, 0x4 agency_url, 0x8
    // agency_timezone, 0x10 agency_lang, 0x20 agency_phone, 0x40 agency_fare_url, 0x80
    // agency_email. Eight fields fill the byte, so one more field needs a wider type.
    return (bitField0_ & 0x1) != 0;
  }

  /**
   * Full name of the transit agency.
   *
   * <p>note: This field is required.
   */
  @Nonnull
  @Override
  public String agencyName() {
    return agencyName;
  }

  /**
   * Checks if field agency_name is present.
   *
   * @return true if an value is specified in the CSV otherwise false.
   */
  public boolean hasAgencyName() {
    return (bitField0_ & 0x2) != 0;
  }

  /**
   * URL of the transit agency.
   *
   * <p>intent: The value must be a fully qualified URL that includes http:// or https://, and any
   * special characters in the URL must be correctly escaped.
   *
   * <p>note: This field is required.
   */
  @Nonnull
  @Override
  public String agencyUrl() {
    return agencyUrl;
  }

  /**
   * Checks if field agency_url is present.
   *
   * @return true if an value is specified in the CSV otherwise false.
   */
  public boolean hasAgencyUrl() {
    return (bitField0_ & 0x4) != 0;
  }

  /**
   * Timezone where the transit agency is located.
   *
   * <p>intent: If multiple agencies are specified in the dataset, each must have the same
   * agency_timezone.
   *
   * <p>intent: Timezone names never contain the space character but may contain an underscore.
   *
   * <p>note: This field is required.
   */
  @Nonnull
  @Override
  public ZoneId agencyTimezone() {
    return agencyTimezone;
  }

  /**
   * Checks if field agency_timezone is present.
   *
   * @return true if an value is specified in the CSV otherwise false.
   */
  public boolean hasAgencyTimezone() {
    return (bitField0_ & 0x8) != 0;
  }

  /**
   * Primary language used by this transit agency.
   *
   * <p>intent: Provided should help GTFS consumers choose capitalization rules and other language-
   * specific processing for this feed. This value in this field must specify a language from the
   * ISO 639-1 Code Tables. If more than one agency is specified in the dataset, each must have the
   * same agency_lang.
   */
  @Nullable
  @Override
  public Locale agencyLang() {
    // Returns null when agency_lang is absent, unlike the other getters, which fall back to a
    // non-null default.
    return agencyLang;
  }

  /**
   * Checks if field agency_lang is present.
   *
   * @return true if an value is specified in the CSV otherwise false.
   */
  public boolean hasAgencyLang() {
    return (bitField0_ & 0x10) != 0;
  }

  /**
   * A voice telephone number for the specified agency.
   *
   * <p>intent: This field is a string value that presents the telephone number as typical for the
   * agency’s service area. It may contain punctuation marks to group the digits of the number.
   * Dialable text is permitted, but the field must not contain any other descriptive text.
   */
  @Nonnull
  @Override
  public String agencyPhone() {
    return agencyPhone;
  }

  /**
   * Checks if field agency_phone is present.
   *
   * @return true if an value is specified in the CSV otherwise false.
   */
  public boolean hasAgencyPhone() {
    return (bitField0_ & 0x20) != 0;
  }

  /**
   * URL of a web page that allows a rider to purchase tickets or other fare instruments.
   *
   * <p>intent: The value must be a fully qualified URL that includes http:// or https://, and any
   * special characters in the URL must be correctly escaped.
   */
  @Nonnull
  @Override
  public String agencyFareUrl() {
    return agencyFareUrl;
  }

  /**
   * Checks if field agency_fare_url is present.
   *
   * @return true if an value is specified in the CSV otherwise false.
   */
  public boolean hasAgencyFareUrl() {
    return (bitField0_ & 0x40) != 0;
  }

  /**
   * Email address actively monitored by the agency's customer service department.
   *
   * <p>intent: This email address will be a direct contact point where transit riders can reach a
   * customer service representative at the agency.
   */
  @Nonnull
  @Override
  public String agencyEmail() {
    return agencyEmail;
  }

  /**
   * Checks if field agency_email is present.
   *
   * @return true if an value is specified in the CSV otherwise false.
   */
  public boolean hasAgencyEmail() {
    // 0x80 is the byte's sign bit. The test still works because widening the byte to int
    // sign-extends it and bit 7 stays set.
    return (bitField0_ & 0x80) != 0;
  }

  /**
   * Builder implemented as static nested class.
   *
   * <p>Can be used to instantiate instances of GtfsAgency.
   */
  public static final class Builder implements GtfsEntityBuilder<GtfsAgency> {

    private int csvRowNumber;

    private String agencyId;

    private String agencyName;

    private String agencyUrl;

    private ZoneId agencyTimezone;

    private Locale agencyLang;

    private String agencyPhone;

    private String agencyFareUrl;

    private String agencyEmail;

    /**
     * Same bit layout as the entity; build() copies it unchanged.
     */
    private byte bitField0_;

    public Builder() {
      clear();
    }

    /** @returns {@link GtfsAgency#csvRowNumber()} */
    @Override
    public int csvRowNumber() {
      return csvRowNumber;
    }

    /**
     * @param value {@code int}
     * @returns this builder
     */
    @Override
    public Builder setCsvRowNumber(int value) {
      csvRowNumber = value;
      return this;
    }

    /** @returns {@link GtfsAgency#agencyId()} */
    @Nonnull
    public String agencyId() {
      return agencyId;
    }

    /**
     * @param value {@link String}
     * @returns this builder
     */
    @Nonnull
    public Builder setAgencyId(@Nullable String value) {
      // Null means absent. It clears the field back to its default and drops its bit instead of
      // storing null. Every setter below follows this pattern.
      if (value == null) {
        return clearAgencyId();
      }
      agencyId = value;
      // The bit is set even for "", so presence records that a value was given, not that it was
      // non-empty.
      bitField0_ |= 0x1;
      return this;
    }

    /**
     * Sets agencyId to its default value, "".
     *
     * @return this builder
     */
    @Nonnull
    public Builder clearAgencyId() {
      agencyId = DEFAULT_AGENCY_ID;
      // ~0x1 clears only this field's bit and leaves the other fields' presence unchanged.
      bitField0_ &= ~0x1;
      return this;
    }

    /** @returns {@link GtfsAgency#agencyName()} */
    @Nonnull
    public String agencyName() {
      return agencyName;
    }

    /**
     * @param value {@link String}
     * @returns this builder
     */
    @Nonnull
    public Builder setAgencyName(@Nullable String value) {
      if (value == null) {
        return clearAgencyName();
      }
      agencyName = value;
      bitField0_ |= 0x2;
      return this;
    }

    /**
     * Sets agencyName to its default value, "".
     *
     * @return this builder
     */
    @Nonnull
    public Builder clearAgencyName() {
      agencyName = DEFAULT_AGENCY_NAME;
      bitField0_ &= ~0x2;
      return this;
    }

    /** @returns {@link GtfsAgency#agencyUrl()} */
    @Nonnull
    public String agencyUrl() {
      return agencyUrl;
    }

    /**
     * @param value {@link String}
     * @returns this builder
     */
    @Nonnull
    public Builder setAgencyUrl(@Nullable String value) {
      if (value == null) {
        return clearAgencyUrl();
      }
      agencyUrl = value;
      bitField0_ |= 0x4;
      return this;
    }

    /**
     * Sets agencyUrl to its default value, "".
     *
     * @return this builder
     */
    @Nonnull
    public Builder clearAgencyUrl() {
      agencyUrl = DEFAULT_AGENCY_URL;
      bitField0_ &= ~0x4;
      return this;
    }

    /** @returns {@link GtfsAgency#agencyTimezone()} */
    @Nonnull
    public ZoneId agencyTimezone() {
      return agencyTimezone;
    }

    /**
     * @param value {@link ZoneId}
     * @returns this builder
     */
    @Nonnull
    public Builder setAgencyTimezone(@Nullable ZoneId value) {
      if (value == null) {
        return clearAgencyTimezone();
      }
      agencyTimezone = value;
      bitField0_ |= 0x8;
      return this;
    }

    /**
     * Sets agencyTimezone to its default value, "UTC".
     *
     * @return this builder
     */
    @Nonnull
    public Builder clearAgencyTimezone() {
      // Restores UTC, so agencyTimezone() still returns a usable zone after clearing.
      agencyTimezone = DEFAULT_AGENCY_TIMEZONE;
      bitField0_ &= ~0x8;
      return this;
    }

    /** @returns {@link GtfsAgency#agencyLang()} */
    @Nullable
    public Locale agencyLang() {
      return agencyLang;
    }

    /**
     * @param value {@link Locale}
     * @returns this builder
     */
    @Nonnull
    public Builder setAgencyLang(@Nullable Locale value) {
      // Passing null has the same effect as clearAgencyLang(): the value stays null and bit 0x10
      // is cleared.
      if (value == null) {
        return clearAgencyLang();
      }
      agencyLang = value;
      bitField0_ |= 0x10;
      return this;
    }

    /**
     * Sets agencyLang to its default value, null.
     *
     * @return this builder
     */
    @Nonnull
    public Builder clearAgencyLang() {
      agencyLang = DEFAULT_AGENCY_LANG;
      bitField0_ &= ~0x10;
      return this;
    }

    /** @returns {@link GtfsAgency#agencyPhone()} */
    @Nonnull
    public String agencyPhone() {
      return agencyPhone;
    }

    /**
     * @param value {@link String}
     * @returns this builder
     */
    @Nonnull
    public Builder setAgencyPhone(@Nullable String value) {
      if (value == null) {
        return clearAgencyPhone();
      }
      agencyPhone = value;
      bitField0_ |= 0x20;
      return this;
    }

    /**
     * Sets agencyPhone to its default value, "".
     *
     * @return this builder
     */
    @Nonnull
    public Builder clearAgencyPhone() {
      agencyPhone = DEFAULT_AGENCY_PHONE;
      bitField0_ &= ~0x20;
      return this;
    }

    /** @returns {@link GtfsAgency#agencyFareUrl()} */
    @Nonnull
    public String agencyFareUrl() {
      return agencyFareUrl;
    }

    /**
     * @param value {@link String}
     * @returns this builder
     */
    @Nonnull
    public Builder setAgencyFareUrl(@Nullable String value) {
      if (value == null) {
        return clearAgencyFareUrl();
      }
      agencyFareUrl = value;
      bitField0_ |= 0x40;
      return this;
    }

    /**
     * Sets agencyFareUrl to its default value, "".
     *
     * @return this builder
     */
    @Nonnull
    public Builder clearAgencyFareUrl() {
      agencyFareUrl = DEFAULT_AGENCY_FARE_URL;
      bitField0_ &= ~0x40;
      return this;
    }

    /** @returns {@link GtfsAgency#agencyEmail()} */
    @Nonnull
    public String agencyEmail() {
      return agencyEmail;
    }

    /**
     * @param value {@link String}
     * @returns this builder
     */
    @Nonnull
    public Builder setAgencyEmail(@Nullable String value) {
      if (value == null) {
        return clearAgencyEmail();
      }
      agencyEmail = value;
      bitField0_ |= 0x80;
      return this;
    }

    /**
     * Sets agencyEmail to its default value, "".
     *
     * @return this builder
     */
    @Nonnull
    public Builder clearAgencyEmail() {
      agencyEmail = DEFAULT_AGENCY_EMAIL;
      bitField0_ &= ~0x80;
      return this;
    }

    /**
     * Instantiates a {@link GtfsAgency} from the current values of this builder.
     *
     * @return {@link GtfsAgency}
     */
    @Override
    public GtfsAgency build() {

      // Copies the current values; the builder is not reset. Call clear() before filling it for
      // the next row, or unset fields carry over.
      GtfsAgency entity = new GtfsAgency();
      entity.csvRowNumber = this.csvRowNumber;
      // Copying the bits along with the values keeps the entity's has* answers equal to the
      // builder's state at build time.
      entity.bitField0_ = this.bitField0_;
      entity.agencyId = this.agencyId;
      entity.agencyName = this.agencyName;
      entity.agencyUrl = this.agencyUrl;
      entity.agencyTimezone = this.agencyTimezone;
      entity.agencyLang = this.agencyLang;
      entity.agencyPhone = this.agencyPhone;
      entity.agencyFareUrl = this.agencyFareUrl;
      entity.agencyEmail = this.agencyEmail;
      return entity;
    }

    /** Initialize builder. */
    @Override
    public void clear() {
      // The row number is reset too, so each row must set its own number again.
      this.csvRowNumber = 0;
      this.bitField0_ = 0;
      this.agencyId = DEFAULT_AGENCY_ID;
      this.agencyName = DEFAULT_AGENCY_NAME;
      this.agencyUrl = DEFAULT_AGENCY_URL;
      this.agencyTimezone = DEFAULT_AGENCY_TIMEZONE;
      this.agencyLang = DEFAULT_AGENCY_LANG;
      this.agencyPhone = DEFAULT_AGENCY_PHONE;
      this.agencyFareUrl = DEFAULT_AGENCY_FARE_URL;
      this.agencyEmail = DEFAULT_AGENCY_EMAIL;
    }
  }
}
