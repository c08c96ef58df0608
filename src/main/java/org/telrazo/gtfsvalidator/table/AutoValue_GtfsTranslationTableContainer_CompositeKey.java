/*
 * Immutable six-part lookup key for translations: table name, field name, language, record id,
 * record sub-id and field value, any of which may be null. Instances come from the nested Builder,
 * whose build copies whatever was set. Equality and hashing cover all six parts, with two nulls
 * counting as equal, so a key built twice from the same values finds the same hash map entry.
 */
package org.telrazo.gtfsvalidator.table;

import java.util.Locale;

import javax.annotation.Nullable;

final class AutoValue_GtfsTranslationTableContainer_CompositeKey extends GtfsTranslationTableContainer.CompositeKey {

  private final String tableName;

  private final String fieldName;

  private final Locale language;

  private final String recordId;

  private final String recordSubId;

  private final String fieldValue;

  /**
   * Private, so Builder.build is the only way to create an instance; no argument is checked, and
   * any or all may be null.
   */
  private AutoValue_GtfsTranslationTableContainer_CompositeKey(
      @Nullable String tableName,
      @Nullable String fieldName,
      @Nullable Locale language,
      @Nullable String recordId,
      @Nullable String recordSubId,
      @Nullable String fieldValue) {
    this.tableName = tableName;
    this.fieldName = fieldName;
    this.language = language;
    this.recordId = recordId;
    this.recordSubId = recordSubId;
    this.fieldValue = fieldValue;
  }

  @Override
  @Nullable
  public String tableName() {
    return tableName;
  }

  @Override
  @Nullable
  public String fieldName() {
    return fieldName;
  }

  @Override
  @Nullable
  public Locale language() {
    return language;
  }

  @Override
  @Nullable
  public String recordId() {
    return recordId;
  }

  @Override
  @Nullable
  public String recordSubId() {
    return recordSubId;
  }

  @Override
  @Nullable
  public String fieldValue() {
    return fieldValue;
  }

  @Override
  public String toString() {
    return "CompositeKey{"
        + "tableName=" + tableName + ", "
        + "fieldName=" + fieldName + ", "
        + "language=" + language + ", "
        + "recordId=" + recordId + ", "
        + "recordSubId=" + recordSubId + ", "
        + "fieldValue=" + fieldValue
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors of any CompositeKey, so equality does not depend on which
    // class implements the other key; a null part matches only another null part.
    if (o instanceof GtfsTranslationTableContainer.CompositeKey) {
      GtfsTranslationTableContainer.CompositeKey that = (GtfsTranslationTableContainer.CompositeKey) o;
      return (this.tableName == null ? that.tableName() == null : this.tableName.equals(that.tableName()))
          && (this.fieldName == null ? that.fieldName() == null : this.fieldName.equals(that.fieldName()))
          && (this.language == null ? that.language() == null : this.language.equals(that.language()))
          && (this.recordId == null ? that.recordId() == null : this.recordId.equals(that.recordId()))
          && (this.recordSubId == null ? that.recordSubId() == null : this.recordSubId.equals(that.recordSubId()))
          && (this.fieldValue == null ? that.fieldValue() == null : this.fieldValue.equals(that.fieldValue()));
    }
    // Reached for null and for objects that are not a CompositeKey.
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, for each part in declaration order, multiplies by 1000003 and then XORs in
    // that part's hash, or 0 for null; int overflow wraps silently. With all six parts null the
    // result is 1 multiplied by 1000003 six times, wrapped, so a null part still shifts the
    // result. Because the order is fixed, moving a value from one part to another usually changes
    // the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (tableName == null) ? 0 : tableName.hashCode();
    h$ *= 1000003;
    h$ ^= (fieldName == null) ? 0 : fieldName.hashCode();
    h$ *= 1000003;
    h$ ^= (language == null) ? 0 : language.hashCode();
    h$ *= 1000003;
    h$ ^= (recordId == null) ? 0 : recordId.hashCode();
    h$ *= 1000003;
    h$ ^= (recordSubId == null) ? 0 : recordSubId.hashCode();
    h$ *= 1000003;
    h$ ^= (fieldValue == null) ? 0 : fieldValue.hashCode();
    return h$;
  }

  /**
   * Every part starts as null, and each setter overwrites its part and accepts null. Setters
   * return the builder so calls can be chained before build.
   */
  static final class Builder extends GtfsTranslationTableContainer.CompositeKey.Builder {
    private String tableName;
    private String fieldName;
    private Locale language;
    private String recordId;
    private String recordSubId;
    private String fieldValue;
    Builder() {
    }
    @Override
    public GtfsTranslationTableContainer.CompositeKey.Builder setTableName(@Nullable String tableName) {
      this.tableName = tableName;
      return this;
    }
    @Override
    public GtfsTranslationTableContainer.CompositeKey.Builder setFieldName(@Nullable String fieldName) {
      this.fieldName = fieldName;
      return this;
    }
    @Override
    public GtfsTranslationTableContainer.CompositeKey.Builder setLanguage(@Nullable Locale language) {
      this.language = language;
      return this;
    }
    @Override
    public GtfsTranslationTableContainer.CompositeKey.Builder setRecordId(@Nullable String recordId) {
      this.recordId = recordId;
      return this;
    }
    @Override
    public GtfsTranslationTableContainer.CompositeKey.Builder setRecordSubId(@Nullable String recordSubId) {
      this.recordSubId = recordSubId;
      return this;
    }
    @Override
    public GtfsTranslationTableContainer.CompositeKey.Builder setFieldValue(@Nullable String fieldValue) {
      this.fieldValue = fieldValue;
      return this;
    }
    @Override
    public GtfsTranslationTableContainer.CompositeKey build() {
      // Copies the current values into a new key, so later setter calls on this builder do not
      // change keys already built, and one builder can produce several keys.
      return new AutoValue_GtfsTranslationTableContainer_CompositeKey(
          this.tableName,
          this.fieldName,
          this.language,
          this.recordId,
          this.recordSubId,
          this.fieldValue);
    }
  }

}
