/*
 * Holds one parsed stops.txt row as an immutable entity with only stop_id and zone_id, the fields
 * other tables look up. The nested Builder gathers the values for one row, build() copies them
 * into a new entity, and clear() resets the Builder. Each setter sets a presence bit (0x1 for
 * stop_id, 0x2 for zone_id) that has…() reads, while a null argument clears the value to the empty
 * default.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of stops.txt: the stop_id and zone_id that other tables refer to. */
public final class GtfsStop implements GtfsEntity {

  public static final String FILENAME = "stops.txt";

  public static final String STOP_ID_FIELD_NAME = "stop_id";
  public static final String ZONE_ID_FIELD_NAME = "zone_id";

  public static final String DEFAULT_STOP_ID = "";
  public static final String DEFAULT_ZONE_ID = "";

  private int csvRowNumber;
  private String stopId;
  private String zoneId;
  private byte bitField0_;

  private GtfsStop() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String stopId() {
    return stopId;
  }

  /**
   * True only if setStopId got a non-null value on the Builder; GtfsStopTableContainer leaves
   * stops without it out of its stop_id index.
   */
  public boolean hasStopId() {
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public String zoneId() {
    return zoneId;
  }

  /**
   * GtfsStopTableContainer indexes a stop by zone only when this returns true, so a stop with no
   * zone_id never appears under any zone key.
   */
  public boolean hasZoneId() {
    return (bitField0_ & 0x2) != 0;
  }

  /** Reusable: build() copies the current values, clear() resets them for the next row. */
  public static final class Builder implements GtfsEntityBuilder<GtfsStop> {

    private int csvRowNumber;
    private String stopId;
    private String zoneId;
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
    public String stopId() {
      return stopId;
    }

    @Nonnull
    public Builder setStopId(@Nullable String value) {
      if (value == null) {
        return clearStopId();
      }
      stopId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearStopId() {
      stopId = DEFAULT_STOP_ID;
      bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public String zoneId() {
      return zoneId;
    }

    @Nonnull
    public Builder setZoneId(@Nullable String value) {
      if (value == null) {
        return clearZoneId();
      }
      zoneId = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearZoneId() {
      zoneId = DEFAULT_ZONE_ID;
      bitField0_ &= ~0x2;
      return this;
    }

    @Override
    public GtfsStop build() {
      // Each call returns a fresh entity, so a reused Builder can keep producing rows without
      // changing earlier ones.
      GtfsStop entity = new GtfsStop();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.stopId = stopId;
      entity.zoneId = zoneId;
      return entity;
    }

    @Override
    public void clear() {
      csvRowNumber = 0;
      bitField0_ = 0;
      stopId = DEFAULT_STOP_ID;
      zoneId = DEFAULT_ZONE_ID;
    }
  }
}
