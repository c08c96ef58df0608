/*
 * Represents one row of location_group_stops.txt as a value that only the nested Builder creates.
 * Each field's presence is tracked by a bit in bitField0_ (0x1 for location_group_id, 0x2 for
 * stop_id), so an absent field can be told apart from one that holds the default value. The
 * Builder keeps the same fields and bits, and build copies them into a new entity.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Entity class for GTFS file {@code location_group_stops.txt}. */
public final class GtfsLocationGroupStops implements GtfsEntity, GtfsLocationGroupStopsSchema {

  public static final String FILENAME = "location_group_stops.txt";

  /** Name of column "location_group_id". */
  public static final String LOCATION_GROUP_ID_FIELD_NAME = "location_group_id";

  /** Name of column "stop_id". */
  public static final String STOP_ID_FIELD_NAME = "stop_id";

  /**
   * Default value for field "location_group_id". This value is used when the field is not present
   * in the source data.
   */
  public static final String DEFAULT_LOCATION_GROUP_ID = "";

  /**
   * Default value for field "stop_id". This value is used when the field is not present
   * in the source data.
   */
  public static final String DEFAULT_STOP_ID = "";

  private int csvRowNumber;
  private String locationGroupId;
  private String stopId;
  private byte bitField0_;
  /**
   * Private, so instances come only from Builder.build, which fills every field.
   */
  private GtfsLocationGroupStops() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Override
  @Nonnull
  public String locationGroupId() {
    return locationGroupId;
  }

  public boolean hasLocationGroupId() {
    // Returns false when the column was absent or the setter got null, even though
    // locationGroupId() still returns the default.
    return (bitField0_ & 0x1) != 0;
  }

  @Override
  @Nonnull
  public String stopId() {
    return stopId;
  }

  public boolean hasStopId() {
    return (bitField0_ & 0x2) != 0;
  }

  /** The builder class for building entity {@link GtfsLocationGroupStops}. */
  public static final class Builder implements GtfsEntityBuilder<GtfsLocationGroupStops> {
    private int csvRowNumber;
    private String locationGroupId;
    private String stopId;
    private byte bitField0_;

    public Builder() {
      // Starts from the cleared state: row number 0, no presence bits, and both fields at their
      // defaults.
      clear();
    }

    @Override
    public int csvRowNumber() {
      return csvRowNumber;
    }

    @Override
    public Builder setCsvRowNumber(int csvRowNumber) {
      this.csvRowNumber = csvRowNumber;
      return this;
    }

    @Nonnull
    public String locationGroupId() {
      return locationGroupId;
    }

    @Nonnull
    public Builder setLocationGroupId(@Nullable String locationGroupId) {
      // Null is treated as absence. The field reverts to its default and its presence bit is
      // cleared instead of storing null, so the getters never return null.
      if (locationGroupId == null) { return clearLocationGroupId(); }
      this.locationGroupId = locationGroupId;
      this.bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearLocationGroupId() {
      this.locationGroupId = DEFAULT_LOCATION_GROUP_ID;
      // Example: with both fields set, bitField0_ is 0x3. Clearing this field leaves 0x2, so only
      // hasStopId stays true.
      this.bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public String stopId() {
      return stopId;
    }

    @Nonnull
    public Builder setStopId(@Nullable String stopId) {
      if (stopId == null) { return clearStopId(); }
      this.stopId = stopId;
      this.bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearStopId() {
      this.stopId = DEFAULT_STOP_ID;
      this.bitField0_ &= ~0x2;
      return this;
    }

    @Override
    public GtfsLocationGroupStops build() {
      // Each build makes a new entity from the current values. Later setter calls or a clear() on
      // the builder do not alter entities already built.
      GtfsLocationGroupStops entity = new GtfsLocationGroupStops();
      entity.csvRowNumber = this.csvRowNumber;
      entity.bitField0_ = this.bitField0_;
      entity.locationGroupId = this.locationGroupId;
      entity.stopId = this.stopId;
      return entity;
    }

    @Override
    public void clear() {
      this.csvRowNumber = 0;
      this.bitField0_ = 0;
      this.locationGroupId = DEFAULT_LOCATION_GROUP_ID;
      this.stopId = DEFAULT_STOP_ID;
    }
  }
}
