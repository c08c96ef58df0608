/*
 * Holds one parsed stop_areas.txt row as an immutable entity linking an area_id to a stop_id. The
 * nested Builder takes one row's values, build() copies them into a new entity, and clear() resets
 * the Builder. Setters set presence bits (0x1 for area_id, 0x2 for stop_id) and treat null as a
 * request to clear the field back to its empty default.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of stop_areas.txt: a stop that belongs to an area. */
public final class GtfsStopArea implements GtfsEntity {

  public static final String FILENAME = "stop_areas.txt";

  public static final String AREA_ID_FIELD_NAME = "area_id";
  public static final String STOP_ID_FIELD_NAME = "stop_id";

  public static final String DEFAULT_AREA_ID = "";
  public static final String DEFAULT_STOP_ID = "";

  private int csvRowNumber;
  private String areaId;
  private String stopId;
  /**
   * Presence bits read by hasAreaId and hasStopId; build() copies them unchanged from the Builder.
   */
  private byte bitField0_;

  private GtfsStopArea() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String areaId() {
    return areaId;
  }

  public boolean hasAreaId() {
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public String stopId() {
    return stopId;
  }

  public boolean hasStopId() {
    return (bitField0_ & 0x2) != 0;
  }

  /** Reusable: build() copies the current values, clear() resets them for the next row. */
  public static final class Builder implements GtfsEntityBuilder<GtfsStopArea> {

    private int csvRowNumber;
    private String areaId;
    private String stopId;
    private byte bitField0_;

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
    public String areaId() {
      return areaId;
    }

    @Nonnull
    public Builder setAreaId(@Nullable String value) {
      if (value == null) {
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

    @Nonnull
    public String stopId() {
      return stopId;
    }

    @Nonnull
    public Builder setStopId(@Nullable String value) {
      if (value == null) {
        return clearStopId();
      }
      stopId = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearStopId() {
      stopId = DEFAULT_STOP_ID;
      bitField0_ &= ~0x2;
      return this;
    }

    @Override
    public GtfsStopArea build() {
      // The entity exposes no setters, so returned entities stay as they were even after the
      // Builder is cleared or refilled.
      GtfsStopArea entity = new GtfsStopArea();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.areaId = areaId;
      entity.stopId = stopId;
      return entity;
    }

    @Override
    public void clear() {
      // The constructor also runs this, so a new Builder and a cleared one start from the same
      // state.
      csvRowNumber = 0;
      bitField0_ = 0;
      areaId = DEFAULT_AREA_ID;
      stopId = DEFAULT_STOP_ID;
    }
  }
}
