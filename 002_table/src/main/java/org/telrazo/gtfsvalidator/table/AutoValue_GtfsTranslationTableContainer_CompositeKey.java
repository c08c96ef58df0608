package org.telrazo.gtfsvalidator.table;

import java.util.Locale;

import javax.annotation.Nullable;

/**
 * Value key for translation lookups. Any of the six components may be null, and two keys are equal
 * only when every component matches, with null matching only null.
 */
final class AutoValue_GtfsTranslationTableContainer_CompositeKey extends GtfsTranslationTableContainer.CompositeKey {

  private final String tableName;
  private final String fieldName;
  private final Locale language;
  private final String recordId;
  private final String recordSubId;
  private final String fieldValue;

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

  @Nullable
  @Override
  public String tableName() {
    return tableName;
  }

  @Nullable
  @Override
  public String fieldName() {
    return fieldName;
  }

  @Nullable
  @Override
  public Locale language() {
    return language;
  }

  @Nullable
  @Override
  public String recordId() {
    return recordId;
  }

  @Nullable
  @Override
  public String recordSubId() {
    return recordSubId;
  }

  @Nullable
  @Override
  public String fieldValue() {
    return fieldValue;
  }

  /**
   * Null components print as the text "null", so this output cannot tell a null component from the
   * string "null".
   */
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
    // The comparison goes through the accessors of any CompositeKey, so a key of another
    // CompositeKey subclass with the same six values counts as equal.
    if (o instanceof GtfsTranslationTableContainer.CompositeKey) {
      GtfsTranslationTableContainer.CompositeKey that = (GtfsTranslationTableContainer.CompositeKey) o;
      return (this.tableName == null ? that.tableName() == null : this.tableName.equals(that.tableName()))
           && (this.fieldName == null ? that.fieldName() == null : this.fieldName.equals(that.fieldName()))
           && (this.language == null ? that.language() == null : this.language.equals(that.language()))
           && (this.recordId == null ? that.recordId() == null : this.recordId.equals(that.recordId()))
           && (this.recordSubId == null ? that.recordSubId() == null : this.recordSubId.equals(that.recordSubId()))
           && (this.fieldValue == null ? that.fieldValue() == null : this.fieldValue.equals(that.fieldValue()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in declaration order, the hash is multiplied by 1000003 and then XORed with
    // that field's hash, where null gives 0. Add or remove a field here and in equals together, or
    // equal keys could hash differently.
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
   * Setters that are never called leave their component null, and build() accepts that. Each
   * build() copies the current values into a new key, so later setter calls do not change keys
   * that were already built.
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
