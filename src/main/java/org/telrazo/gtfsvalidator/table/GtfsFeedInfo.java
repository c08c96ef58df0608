/*
 * Holds one parsed feed info row: strings for the publisher, version and contact details, Locale
 * values for the two language fields, and GtfsDate values for the start and end dates, each paired
 * with a presence bit. The nested Builder gathers the cells for each row. Its setters store a
 * value and set its bit or, on null, fall back to the field's default and reset the bit. build()
 * copies everything into a new entity, and clear() restores the defaults so the builder can be
 * reused. The has methods are the reliable way to know a field was given, because several
 * defaults, such as the fromEpochDay(0) date, look like real values.
 */
package org.telrazo.gtfsvalidator.table;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.type.GtfsDate;

/** One row of feed_info.txt: the feed's publisher, language and validity. */
public final class GtfsFeedInfo implements GtfsEntity {

  public static final String FILENAME = "feed_info.txt";

  public static final String FEED_PUBLISHER_NAME_FIELD_NAME = "feed_publisher_name";
  public static final String FEED_PUBLISHER_URL_FIELD_NAME = "feed_publisher_url";
  public static final String FEED_LANG_FIELD_NAME = "feed_lang";
  public static final String DEFAULT_LANG_FIELD_NAME = "default_lang";
  public static final String FEED_START_DATE_FIELD_NAME = "feed_start_date";
  public static final String FEED_END_DATE_FIELD_NAME = "feed_end_date";
  public static final String FEED_VERSION_FIELD_NAME = "feed_version";
  public static final String FEED_CONTACT_EMAIL_FIELD_NAME = "feed_contact_email";
  public static final String FEED_CONTACT_URL_FIELD_NAME = "feed_contact_url";

  public static final String DEFAULT_FEED_PUBLISHER_NAME = "";
  public static final String DEFAULT_FEED_PUBLISHER_URL = "";
  public static final Locale DEFAULT_FEED_LANG = null;
  public static final Locale DEFAULT_DEFAULT_LANG = null;
  /**
   * An unset date reads as GtfsDate.fromEpochDay(0), a real date, so check hasFeedStartDate() or
   * hasFeedEndDate() before using the value.
   */
  public static final GtfsDate DEFAULT_FEED_START_DATE = GtfsDate.fromEpochDay(0);
  public static final GtfsDate DEFAULT_FEED_END_DATE = GtfsDate.fromEpochDay(0);
  public static final String DEFAULT_FEED_VERSION = "";
  public static final String DEFAULT_FEED_CONTACT_EMAIL = "";
  public static final String DEFAULT_FEED_CONTACT_URL = "";

  private int csvRowNumber;
  private String feedPublisherName;
  private String feedPublisherUrl;
  private Locale feedLang;
  private Locale defaultLang;
  private GtfsDate feedStartDate;
  private GtfsDate feedEndDate;
  private String feedVersion;
  private String feedContactEmail;
  private String feedContactUrl;
  /** Presence bits, from 0x1 for feedPublisherName to 0x100 for feedContactUrl. */
  private short bitField0_;

  /**
   * Private, so entities are made only by Builder.build().
   */
  private GtfsFeedInfo() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String feedPublisherName() {
    return feedPublisherName;
  }

  public boolean hasFeedPublisherName() {
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public String feedPublisherUrl() {
    return feedPublisherUrl;
  }

  public boolean hasFeedPublisherUrl() {
    return (bitField0_ & 0x2) != 0;
  }

  /**
   * Returns null when the language was never set or was cleared.
   */
  @Nullable
  public Locale feedLang() {
    return feedLang;
  }

  public boolean hasFeedLang() {
    return (bitField0_ & 0x4) != 0;
  }

  @Nullable
  public Locale defaultLang() {
    return defaultLang;
  }

  public boolean hasDefaultLang() {
    return (bitField0_ & 0x8) != 0;
  }

  /**
   * Never null: an absent date is the fromEpochDay(0) default.
   */
  @Nonnull
  public GtfsDate feedStartDate() {
    return feedStartDate;
  }

  public boolean hasFeedStartDate() {
    return (bitField0_ & 0x10) != 0;
  }

  @Nonnull
  public GtfsDate feedEndDate() {
    return feedEndDate;
  }

  public boolean hasFeedEndDate() {
    return (bitField0_ & 0x20) != 0;
  }

  @Nonnull
  public String feedVersion() {
    return feedVersion;
  }

  public boolean hasFeedVersion() {
    return (bitField0_ & 0x40) != 0;
  }

  @Nonnull
  public String feedContactEmail() {
    return feedContactEmail;
  }

  public boolean hasFeedContactEmail() {
    return (bitField0_ & 0x80) != 0;
  }

  @Nonnull
  public String feedContactUrl() {
    return feedContactUrl;
  }

  public boolean hasFeedContactUrl() {
    return (bitField0_ & 0x100) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsFeedInfo> {

    private int csvRowNumber;
    private String feedPublisherName;
    private String feedPublisherUrl;
    private Locale feedLang;
    private Locale defaultLang;
    private GtfsDate feedStartDate;
    private GtfsDate feedEndDate;
    private String feedVersion;
    private String feedContactEmail;
    private String feedContactUrl;
    /**
     * A short rather than a byte, because nine fields need bits up to 0x100, one more than a byte
     * holds.
     */
    private short bitField0_;

    public Builder() {
      // Puts the builder into the same state that clear() leaves between rows.
      clear();
    }

    @Override
    public int csvRowNumber() {
      return csvRowNumber;
    }

    @Override
    public Builder setCsvRowNumber(int value) {
      csvRowNumber = value;
      return this;
    }

    @Nonnull
    public String feedPublisherName() {
      return feedPublisherName;
    }

    @Nonnull
    public Builder setFeedPublisherName(@Nullable String value) {
      if (value == null) {
        return clearFeedPublisherName();
      }
      feedPublisherName = value;
      // Bit 0x1 marks the publisher name as given, even when the value equals the default.
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearFeedPublisherName() {
      feedPublisherName = DEFAULT_FEED_PUBLISHER_NAME;
      // Masking with ~0x1 resets only this field's bit and keeps the other eight.
      bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public String feedPublisherUrl() {
      return feedPublisherUrl;
    }

    @Nonnull
    public Builder setFeedPublisherUrl(@Nullable String value) {
      if (value == null) {
        return clearFeedPublisherUrl();
      }
      feedPublisherUrl = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearFeedPublisherUrl() {
      feedPublisherUrl = DEFAULT_FEED_PUBLISHER_URL;
      bitField0_ &= ~0x2;
      return this;
    }

    @Nullable
    public Locale feedLang() {
      return feedLang;
    }

    @Nonnull
    public Builder setFeedLang(@Nullable Locale value) {
      // Null clears the language back to its null default and resets bit 0x4, leaving the builder
      // exactly as if the field had never been set.
      if (value == null) {
        return clearFeedLang();
      }
      feedLang = value;
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearFeedLang() {
      feedLang = DEFAULT_FEED_LANG;
      bitField0_ &= ~0x4;
      return this;
    }

    @Nullable
    public Locale defaultLang() {
      return defaultLang;
    }

    @Nonnull
    public Builder setDefaultLang(@Nullable Locale value) {
      // Null resets bit 0x8 and keeps the null default, as setFeedLang does with bit 0x4.
      if (value == null) {
        return clearDefaultLang();
      }
      defaultLang = value;
      bitField0_ |= 0x8;
      return this;
    }

    @Nonnull
    public Builder clearDefaultLang() {
      defaultLang = DEFAULT_DEFAULT_LANG;
      bitField0_ &= ~0x8;
      return this;
    }

    @Nonnull
    public GtfsDate feedStartDate() {
      return feedStartDate;
    }

    @Nonnull
    public Builder setFeedStartDate(@Nullable GtfsDate value) {
      // Null restores the fromEpochDay(0) default and resets bit 0x10 rather than storing null,
      // which keeps the getter @Nonnull.
      if (value == null) {
        return clearFeedStartDate();
      }
      feedStartDate = value;
      // Stores the given GtfsDate reference as is and sets bit 0x10.
      bitField0_ |= 0x10;
      return this;
    }

    @Nonnull
    public Builder clearFeedStartDate() {
      // Assigns the shared DEFAULT_FEED_START_DATE constant, so every cleared builder, and the
      // entities built from it, refer to that same object.
      feedStartDate = DEFAULT_FEED_START_DATE;
      bitField0_ &= ~0x10;
      return this;
    }

    @Nonnull
    public GtfsDate feedEndDate() {
      return feedEndDate;
    }

    @Nonnull
    public Builder setFeedEndDate(@Nullable GtfsDate value) {
      if (value == null) {
        return clearFeedEndDate();
      }
      feedEndDate = value;
      bitField0_ |= 0x20;
      return this;
    }

    @Nonnull
    public Builder clearFeedEndDate() {
      feedEndDate = DEFAULT_FEED_END_DATE;
      bitField0_ &= ~0x20;
      return this;
    }

    @Nonnull
    public String feedVersion() {
      return feedVersion;
    }

    @Nonnull
    public Builder setFeedVersion(@Nullable String value) {
      if (value == null) {
        return clearFeedVersion();
      }
      feedVersion = value;
      bitField0_ |= 0x40;
      return this;
    }

    @Nonnull
    public Builder clearFeedVersion() {
      feedVersion = DEFAULT_FEED_VERSION;
      bitField0_ &= ~0x40;
      return this;
    }

    @Nonnull
    public String feedContactEmail() {
      return feedContactEmail;
    }

    @Nonnull
    public Builder setFeedContactEmail(@Nullable String value) {
      if (value == null) {
        return clearFeedContactEmail();
      }
      feedContactEmail = value;
      // 0x80 is the eighth and last bit a byte holds; feedContactUrl needs a ninth.
      bitField0_ |= 0x80;
      return this;
    }

    @Nonnull
    public Builder clearFeedContactEmail() {
      feedContactEmail = DEFAULT_FEED_CONTACT_EMAIL;
      bitField0_ &= ~0x80;
      return this;
    }

    @Nonnull
    public String feedContactUrl() {
      return feedContactUrl;
    }

    @Nonnull
    public Builder setFeedContactUrl(@Nullable String value) {
      if (value == null) {
        return clearFeedContactUrl();
      }
      feedContactUrl = value;
      // The compound assignment narrows the int result back to short implicitly, and 0x100, which
      // is 256, fits in a short.
      bitField0_ |= 0x100;
      return this;
    }

    @Nonnull
    public Builder clearFeedContactUrl() {
      feedContactUrl = DEFAULT_FEED_CONTACT_URL;
      // ~0x100 is the int -257. The & keeps every other bit, and the result narrows back to short
      // without loss.
      bitField0_ &= ~0x100;
      return this;
    }

    @Override
    public GtfsFeedInfo build() {
      // Copies every field, including the Locale and GtfsDate references, into a new entity. Later
      // setter calls replace the builder's fields rather than touch the entity.
      GtfsFeedInfo entity = new GtfsFeedInfo();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.feedPublisherName = feedPublisherName;
      entity.feedPublisherUrl = feedPublisherUrl;
      entity.feedLang = feedLang;
      entity.defaultLang = defaultLang;
      entity.feedStartDate = feedStartDate;
      entity.feedEndDate = feedEndDate;
      entity.feedVersion = feedVersion;
      entity.feedContactEmail = feedContactEmail;
      entity.feedContactUrl = feedContactUrl;
      return entity;
    }

    @Override
    public void clear() {
      // Resets the row number to 0, the presence bits to none and each field to its declared
      // default, ready for the next row.
      csvRowNumber = 0;
      // Zero means no field is present.
      bitField0_ = 0;
      feedPublisherName = DEFAULT_FEED_PUBLISHER_NAME;
      feedPublisherUrl = DEFAULT_FEED_PUBLISHER_URL;
      feedLang = DEFAULT_FEED_LANG;
      defaultLang = DEFAULT_DEFAULT_LANG;
      feedStartDate = DEFAULT_FEED_START_DATE;
      feedEndDate = DEFAULT_FEED_END_DATE;
      feedVersion = DEFAULT_FEED_VERSION;
      feedContactEmail = DEFAULT_FEED_CONTACT_EMAIL;
      feedContactUrl = DEFAULT_FEED_CONTACT_URL;
    }
  }
}
