/*
 * Immutable row of areas.txt, made only by its Builder; a bit in bitField0_ records whether
 * area_id was set, since the field itself always holds a string.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of areas.txt: the area_id that fare_leg_rules.txt refers to. */
public final class GtfsArea implements GtfsEntity {

  public static final String FILENAME = "areas.txt";

  public static final String AREA_ID_FIELD_NAME = "area_id";

  public static final String DEFAULT_AREA_ID = "";

  private int csvRowNumber;
  private String areaId;
  /**
   * Bit 0x1 is set when area_id came from the row.
   */
  private byte bitField0_;

  private GtfsArea() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String areaId() {
    // Never null: an unset value reads as DEFAULT_AREA_ID, so use hasAreaId to tell an empty cell
    // apart.
    return areaId;
  }

  public boolean hasAreaId() {
    return (bitField0_ & 0x1) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsArea> {

    private int csvRowNumber;
    private String areaId;
    private byte bitField0_;

    public Builder() {
      // Starts from the same state that clear leaves, so a new builder and a cleared builder build
      // alike.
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
    public String areaId() {
      return areaId;
    }

    @Nonnull
    public Builder setAreaId(@Nullable String value) {
      if (value == null) {
        // Null clears the field instead of being stored, which keeps areaId non-null.
        return clearAreaId();
      }
      areaId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearAreaId() {
      areaId = DEFAULT_AREA_ID;
      bitField0_ &= ~0x1;
      return this;
    }

    @Override
    public GtfsArea build() {
      // A fresh entity is made on each call, so entities built earlier keep their values after
      // clear or later setters.
      GtfsArea entity = new GtfsArea();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.areaId = areaId;
      return entity;
    }

    @Override
    public void clear() {
      csvRowNumber = 0;
      bitField0_ = 0;
      areaId = DEFAULT_AREA_ID;
    }
  }
}
