/*
 * Immutable row of translations.txt, made by the reusable Builder that TableLoader clears, fills
 * and builds once per row. Each field except the row number has a presence bit in bitField0_: a
 * non-null setter sets it, and a null setter, a clearX call or clear() drops it. This lets hasX
 * tell an absent cell from one whose value equals the default. Getters never return null, because
 * the builder holds a DEFAULT_ constant in every unset field and build copies those values.
 */
package org.telrazo.gtfsvalidator.table;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of translations.txt: the translation of one field value. */
public final class GtfsTranslation implements GtfsEntity {

  public static final String FILENAME = "translations.txt";

  /**
   * Column names as written in the header of translations.txt.
   */
  public static final String TABLE_NAME_FIELD_NAME = "table_name";
  public static final String FIELD_NAME_FIELD_NAME = "field_name";
  public static final String LANGUAGE_FIELD_NAME = "language";
  public static final String TRANSLATION_FIELD_NAME = "translation";
  public static final String RECORD_ID_FIELD_NAME = "record_id";
  public static final String RECORD_SUB_ID_FIELD_NAME = "record_sub_id";
  public static final String FIELD_VALUE_FIELD_NAME = "field_value";

  /**
   * A field equal to its default may still have been set, so presence is read from hasX, never by
   * comparing with these.
   */
  public static final String DEFAULT_TABLE_NAME = "";
  public static final String DEFAULT_FIELD_NAME = "";
  /**
   * Locale.ROOT stands in the language field while no language has been set.
   */
  public static final Locale DEFAULT_LANGUAGE = Locale.ROOT;
  public static final String DEFAULT_TRANSLATION = "";
  public static final String DEFAULT_RECORD_ID = "";
  public static final String DEFAULT_RECORD_SUB_ID = "";
  public static final String DEFAULT_FIELD_VALUE = "";

  /**
   * Has no presence bit; it is 0 after clear until setCsvRowNumber runs.
   */
  private int csvRowNumber;
  private String tableName;
  private String fieldName;
  private Locale language;
  private String translation;
  private String recordId;
  private String recordSubId;
  private String fieldValue;
  /** Presence bits, from 0x1 for tableName to 0x40 for fieldValue. */
  private byte bitField0_;

  /**
   * Private, so instances come only from Builder.build.
   */
  private GtfsTranslation() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String tableName() {
    return tableName;
  }

  public boolean hasTableName() {
    // Bit 0x1 belongs to tableName; the bits run 0x2, 0x4, 0x8, 0x10, 0x20, 0x40 in field order.
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public String fieldName() {
    return fieldName;
  }

  public boolean hasFieldName() {
    return (bitField0_ & 0x2) != 0;
  }

  @Nonnull
  public Locale language() {
    return language;
  }

  public boolean hasLanguage() {
    return (bitField0_ & 0x4) != 0;
  }

  @Nonnull
  public String translation() {
    return translation;
  }

  public boolean hasTranslation() {
    return (bitField0_ & 0x8) != 0;
  }

  @Nonnull
  public String recordId() {
    return recordId;
  }

  public boolean hasRecordId() {
    return (bitField0_ & 0x10) != 0;
  }

  @Nonnull
  public String recordSubId() {
    return recordSubId;
  }

  public boolean hasRecordSubId() {
    return (bitField0_ & 0x20) != 0;
  }

  @Nonnull
  public String fieldValue() {
    return fieldValue;
  }

  public boolean hasFieldValue() {
    return (bitField0_ & 0x40) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsTranslation> {

    private int csvRowNumber;
    private String tableName;
    private String fieldName;
    private Locale language;
    private String translation;
    private String recordId;
    private String recordSubId;
    private String fieldValue;
    /**
     * Same bit layout as the entity's field; build copies it unchanged.
     */
    private byte bitField0_;

    /**
     * Starts from clear(), so every field holds its default and no bit is set.
     */
    public Builder() {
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
    public String tableName() {
      return tableName;
    }

    @Nonnull
    public Builder setTableName(@Nullable String value) {
      // A null value clears the field and its bit rather than storing null, which keeps
      // tableName() non-null.
      if (value == null) {
        return clearTableName();
      }
      tableName = value;
      // Sets the bit even when the value equals the default.
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearTableName() {
      tableName = DEFAULT_TABLE_NAME;
      // The compound assignment narrows back to byte and drops only this bit; for example 0x41
      // becomes 0x40.
      bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public String fieldName() {
      return fieldName;
    }

    @Nonnull
    public Builder setFieldName(@Nullable String value) {
      if (value == null) {
        return clearFieldName();
      }
      fieldName = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearFieldName() {
      fieldName = DEFAULT_FIELD_NAME;
      bitField0_ &= ~0x2;
      return this;
    }

    @Nonnull
    public Locale language() {
      return language;
    }

    @Nonnull
    public Builder setLanguage(@Nullable Locale value) {
      // A null Locale resets to Locale.ROOT with bit 0x4 clear, the same rule as the string
      // setters.
      if (value == null) {
        return clearLanguage();
      }
      language = value;
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearLanguage() {
      language = DEFAULT_LANGUAGE;
      bitField0_ &= ~0x4;
      return this;
    }

    @Nonnull
    public String translation() {
      return translation;
    }

    @Nonnull
    public Builder setTranslation(@Nullable String value) {
      if (value == null) {
        return clearTranslation();
      }
      translation = value;
      bitField0_ |= 0x8;
      return this;
    }

    @Nonnull
    public Builder clearTranslation() {
      translation = DEFAULT_TRANSLATION;
      bitField0_ &= ~0x8;
      return this;
    }

    @Nonnull
    public String recordId() {
      return recordId;
    }

    @Nonnull
    public Builder setRecordId(@Nullable String value) {
      if (value == null) {
        return clearRecordId();
      }
      recordId = value;
      bitField0_ |= 0x10;
      return this;
    }

    @Nonnull
    public Builder clearRecordId() {
      recordId = DEFAULT_RECORD_ID;
      bitField0_ &= ~0x10;
      return this;
    }

    @Nonnull
    public String recordSubId() {
      return recordSubId;
    }

    @Nonnull
    public Builder setRecordSubId(@Nullable String value) {
      if (value == null) {
        return clearRecordSubId();
      }
      recordSubId = value;
      bitField0_ |= 0x20;
      return this;
    }

    @Nonnull
    public Builder clearRecordSubId() {
      recordSubId = DEFAULT_RECORD_SUB_ID;
      bitField0_ &= ~0x20;
      return this;
    }

    @Nonnull
    public String fieldValue() {
      return fieldValue;
    }

    @Nonnull
    public Builder setFieldValue(@Nullable String value) {
      if (value == null) {
        return clearFieldValue();
      }
      fieldValue = value;
      // 0x40 is the highest bit used, so all seven bits fit in the byte without touching its sign
      // bit.
      bitField0_ |= 0x40;
      return this;
    }

    @Nonnull
    public Builder clearFieldValue() {
      fieldValue = DEFAULT_FIELD_VALUE;
      bitField0_ &= ~0x40;
      return this;
    }

    @Override
    public GtfsTranslation build() {
      // Copies values and the bit field into a new entity, so clearing or setting this builder
      // later leaves entities already built unchanged.
      GtfsTranslation entity = new GtfsTranslation();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.tableName = tableName;
      entity.fieldName = fieldName;
      entity.language = language;
      entity.translation = translation;
      entity.recordId = recordId;
      entity.recordSubId = recordSubId;
      entity.fieldValue = fieldValue;
      return entity;
    }

    @Override
    public void clear() {
      // Also resets the row number; TableLoader sets it again right after each clear.
      csvRowNumber = 0;
      bitField0_ = 0;
      tableName = DEFAULT_TABLE_NAME;
      fieldName = DEFAULT_FIELD_NAME;
      language = DEFAULT_LANGUAGE;
      translation = DEFAULT_TRANSLATION;
      recordId = DEFAULT_RECORD_ID;
      recordSubId = DEFAULT_RECORD_SUB_ID;
      fieldValue = DEFAULT_FIELD_VALUE;
    }
  }
}
