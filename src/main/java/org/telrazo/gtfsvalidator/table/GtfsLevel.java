/*
 * Holds one levels.txt row as an immutable value whose accessors also serve as the GtfsLevelSchema
 * methods. Each column has a presence bit, so an empty cell can be told from a default value. Its
 * Builder is reused across rows. Setters store a value and raise the column's bit, and a null
 * argument restores the default and lowers the bit. build copies the state into a new entity, and
 * clear starts over.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of levels.txt: a level of a station. */
public final class GtfsLevel implements GtfsEntity, GtfsLevelSchema {

  public static final String FILENAME = "levels.txt";

  public static final String LEVEL_ID_FIELD_NAME = "level_id";
  public static final String LEVEL_INDEX_FIELD_NAME = "level_index";
  public static final String LEVEL_NAME_FIELD_NAME = "level_name";

  public static final String DEFAULT_LEVEL_ID = "";
  /**
   * An empty level_index cell leaves 0.0 with hasLevelIndex() false, while a cell reading 0 gives
   * 0.0 with the bit set; only the bit tells them apart.
   */
  public static final double DEFAULT_LEVEL_INDEX = 0.0D;
  public static final String DEFAULT_LEVEL_NAME = "";

  private int csvRowNumber;
  private String levelId;
  private double levelIndex;
  private String levelName;
  /** Presence bits, from 0x1 for levelId to 0x4 for levelName. */
  private byte bitField0_;

  /**
   * Instances come only from Builder.build.
   */
  private GtfsLevel() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Override
  @Nonnull
  public String levelId() {
    return levelId;
  }

  public boolean hasLevelId() {
    return (bitField0_ & 0x1) != 0;
  }

  @Override
  public double levelIndex() {
    return levelIndex;
  }

  public boolean hasLevelIndex() {
    return (bitField0_ & 0x2) != 0;
  }

  @Override
  @Nonnull
  public String levelName() {
    return levelName;
  }

  public boolean hasLevelName() {
    return (bitField0_ & 0x4) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsLevel> {

    private int csvRowNumber;
    private String levelId;
    private double levelIndex;
    private String levelName;
    private byte bitField0_;

    public Builder() {
      // Starts from defaults with all bits off, so the @Nonnull getters hold before any setter
      // runs.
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
    public String levelId() {
      return levelId;
    }

    @Nonnull
    public Builder setLevelId(@Nullable String value) {
      if (value == null) {
        return clearLevelId();
      }
      levelId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearLevelId() {
      levelId = DEFAULT_LEVEL_ID;
      bitField0_ &= ~0x1;
      return this;
    }

    public double levelIndex() {
      return levelIndex;
    }

    @Nonnull
    public Builder setLevelIndex(@Nullable Double value) {
      // The null check comes before unboxing, so a null Double clears the field instead of
      // throwing.
      if (value == null) {
        return clearLevelIndex();
      }
      // No range check is made; a negative index such as -1.0 is stored as given.
      levelIndex = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearLevelIndex() {
      levelIndex = DEFAULT_LEVEL_INDEX;
      bitField0_ &= ~0x2;
      return this;
    }

    @Nonnull
    public String levelName() {
      return levelName;
    }

    @Nonnull
    public Builder setLevelName(@Nullable String value) {
      if (value == null) {
        return clearLevelName();
      }
      levelName = value;
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearLevelName() {
      levelName = DEFAULT_LEVEL_NAME;
      bitField0_ &= ~0x4;
      return this;
    }

    @Override
    public GtfsLevel build() {
      // Each call makes a new entity, so reusing the builder leaves earlier entities unchanged.
      GtfsLevel entity = new GtfsLevel();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.levelId = levelId;
      entity.levelIndex = levelIndex;
      entity.levelName = levelName;
      return entity;
    }

    @Override
    public void clear() {
      // The row number is reset as well and must be set again for every row.
      csvRowNumber = 0;
      bitField0_ = 0;
      levelId = DEFAULT_LEVEL_ID;
      levelIndex = DEFAULT_LEVEL_INDEX;
      levelName = DEFAULT_LEVEL_NAME;
    }
  }
}
