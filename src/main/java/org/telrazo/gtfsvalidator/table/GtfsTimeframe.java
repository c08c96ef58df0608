/*
 * Holds one parsed row of the timeframes table as an immutable value that only the nested Builder
 * can create. Each of the four fields pairs a value with one bit in bitField0_. The bit is set
 * when a non-null value was given and cleared otherwise, so the has*() methods can tell an absent
 * field from one that merely equals its default. Loaders fill a Builder field by field. build()
 * then copies the builder's values and bits into a fresh entity, and clear() resets the builder so
 * the same instance can serve the next row.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.type.GtfsTime;

public final class GtfsTimeframe implements GtfsEntity, GtfsTimeframeSchema {
  public static final String FILENAME = "timeframes.txt";
  public static final String TIMEFRAME_GROUP_ID_FIELD_NAME = "timeframe_group_id";
  public static final String START_TIME_FIELD_NAME = "start_time";
  public static final String END_TIME_FIELD_NAME = "end_time";
  public static final String SERVICE_ID_FIELD_NAME = "service_id";
  public static final String DEFAULT_TIMEFRAME_GROUP_ID = "";
  /**
   * Both time defaults are zero seconds since midnight, so an absent start_time and an absent
   * end_time read back as equal times; only hasStartTime() and hasEndTime() separate them from a
   * real midnight value.
   */
  public static final GtfsTime DEFAULT_START_TIME = GtfsTime.fromSecondsSinceMidnight(0);
  public static final GtfsTime DEFAULT_END_TIME = GtfsTime.fromSecondsSinceMidnight(0);
  public static final String DEFAULT_SERVICE_ID = "";

  private int csvRowNumber;

  private String timeframeGroupId;

  private GtfsTime startTime;

  private GtfsTime endTime;

  private String serviceId;

  /**
   * Presence bits are 0x1 for the timeframe group id, 0x2 for the start time, 0x4 for the end time
   * and 0x8 for the service id. Only the Builder sets them, and build() copies them in.
   */
  private byte bitField0_;

  /**
   * Private, so instances come only from Builder.build().
   */
  private GtfsTimeframe() {
  }

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  @Override
  public String timeframeGroupId() {
    return timeframeGroupId;
  }

  public boolean hasTimeframeGroupId() {
    return (bitField0_ & 0x00000001) != 0;
  }

  @Nonnull
  @Override
  public GtfsTime startTime() {
    return startTime;
  }

  public boolean hasStartTime() {
    return (bitField0_ & 0x00000002) != 0;
  }

  @Nonnull
  @Override
  public GtfsTime endTime() {
    return endTime;
  }

  public boolean hasEndTime() {
    return (bitField0_ & 0x00000004) != 0;
  }

  @Nonnull
  @Override
  public String serviceId() {
    return serviceId;
  }

  public boolean hasServiceId() {
    return (bitField0_ & 0x00000008) != 0;
  }

  public static final class Builder implements GtfsEntityBuilder<GtfsTimeframe> {
    private int csvRowNumber;

    private String timeframeGroupId;

    private GtfsTime startTime;

    private GtfsTime endTime;

    private String serviceId;

    /**
     * Uses the same bit layout as the entity's bitField0_, and build() copies it unchanged.
     */
    private byte bitField0_;

    /**
     * Calls clear(), so a new builder starts with every field at its default and no presence bits,
     * just like a reused one.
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
    public String timeframeGroupId() {
      return timeframeGroupId;
    }

    @Nonnull
    public Builder setTimeframeGroupId(@Nullable String value) {
      // A null value counts as absence. The field goes back to its default and bit 0x1 is cleared
      // instead of storing null, which keeps the getter's @Nonnull promise. The other three
      // setters follow the same pattern with their own bits.
      if (value == null) {
        return clearTimeframeGroupId();
      }
      timeframeGroupId = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    @Nonnull
    public Builder clearTimeframeGroupId() {
      timeframeGroupId = DEFAULT_TIMEFRAME_GROUP_ID;
      bitField0_ &= ~0x00000001;
      return this;
    }

    @Nonnull
    public GtfsTime startTime() {
      return startTime;
    }

    @Nonnull
    public Builder setStartTime(@Nullable GtfsTime value) {
      if (value == null) {
        return clearStartTime();
      }
      startTime = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    @Nonnull
    public Builder clearStartTime() {
      startTime = DEFAULT_START_TIME;
      bitField0_ &= ~0x00000002;
      return this;
    }

    @Nonnull
    public GtfsTime endTime() {
      return endTime;
    }

    @Nonnull
    public Builder setEndTime(@Nullable GtfsTime value) {
      if (value == null) {
        return clearEndTime();
      }
      endTime = value;
      bitField0_ |= 0x00000004;
      return this;
    }

    @Nonnull
    public Builder clearEndTime() {
      endTime = DEFAULT_END_TIME;
      bitField0_ &= ~0x00000004;
      return this;
    }

    @Nonnull
    public String serviceId() {
      return serviceId;
    }

    @Nonnull
    public Builder setServiceId(@Nullable String value) {
      if (value == null) {
        return clearServiceId();
      }
      serviceId = value;
      bitField0_ |= 0x00000008;
      return this;
    }

    @Nonnull
    public Builder clearServiceId() {
      serviceId = DEFAULT_SERVICE_ID;
      bitField0_ &= ~0x00000008;
      return this;
    }

    /**
     * Each call makes a new entity from the current builder state and leaves the builder
     * untouched. Without a clear() before the next row, any field absent from that row would carry
     * over the previous row's value and presence bit.
     */
    @Override
    public GtfsTimeframe build() {
      GtfsTimeframe entity = new GtfsTimeframe();
      entity.csvRowNumber = this.csvRowNumber;
      entity.bitField0_ = this.bitField0_;
      entity.timeframeGroupId = this.timeframeGroupId;
      entity.startTime = this.startTime;
      entity.endTime = this.endTime;
      entity.serviceId = this.serviceId;
      return entity;
    }

    @Override
    public void clear() {
      csvRowNumber = 0;
      bitField0_ = 0;
      timeframeGroupId = DEFAULT_TIMEFRAME_GROUP_ID;
      startTime = DEFAULT_START_TIME;
      endTime = DEFAULT_END_TIME;
      serviceId = DEFAULT_SERVICE_ID;
    }
  }
}
