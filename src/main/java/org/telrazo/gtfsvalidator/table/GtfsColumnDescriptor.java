/*
 * Holds one column's parsing settings. A nested Builder writes them directly into a single
 * descriptor instance, and build() returns that same instance as it is. Fields left unset keep
 * Java defaults, except numberBounds, which starts empty.
 */
package org.telrazo.gtfsvalidator.table;

import java.util.Optional;

import org.telrazo.gtfsvalidator.annotation.FieldLevelEnum;
import org.telrazo.gtfsvalidator.parsing.RowParser.NumberBounds;

/** Describes one column of a GTFS file. Made through {@link #builder()}. */
public final class GtfsColumnDescriptor {

  private String columnName;
  private boolean headerRequired;
  private boolean headerRecommended;
  /**
   * Stays null if setFieldLevel is never called.
   */
  private FieldLevelEnum fieldLevel;
  private boolean isMixedCase;
  private boolean isCached;
  /**
   * Starts empty rather than null, so a column without bounds still yields an Optional;
   * setNumberBounds uses Optional.of, which throws on a null argument.
   */
  private Optional<NumberBounds> numberBounds = Optional.empty();

  private GtfsColumnDescriptor() {}

  public static Builder builder() {
    return new Builder();
  }

  public String columnName() {
    return columnName;
  }

  /** Whether the file's header must have this column. */
  public boolean headerRequired() {
    return headerRequired;
  }

  public FieldLevelEnum fieldLevel() {
    return fieldLevel;
  }

  /** Whether equal values of this column share one instance. */
  public boolean isCached() {
    return isCached;
  }

  /** Builder of {@link GtfsColumnDescriptor}; headerRecommended is false unless set. */
  public static final class Builder {

    /**
     * Created once per Builder, changed by every setter and returned by build() without a copy, so
     * one Builder yields one descriptor, and setters called after build() alter it.
     */
    private final GtfsColumnDescriptor descriptor = new GtfsColumnDescriptor();

    public Builder setColumnName(String value) {
      descriptor.columnName = value;
      return this;
    }

    public Builder setHeaderRequired(boolean value) {
      descriptor.headerRequired = value;
      return this;
    }

    public Builder setHeaderRecommended(boolean value) {
      descriptor.headerRecommended = value;
      return this;
    }

    public Builder setFieldLevel(FieldLevelEnum value) {
      descriptor.fieldLevel = value;
      return this;
    }

    public Builder setIsMixedCase(boolean value) {
      descriptor.isMixedCase = value;
      return this;
    }

    public Builder setIsCached(boolean value) {
      descriptor.isCached = value;
      return this;
    }

    public Builder setNumberBounds(NumberBounds value) {
      descriptor.numberBounds = Optional.of(value);
      return this;
    }

    public GtfsColumnDescriptor build() {
      return descriptor;
    }
  }
}
