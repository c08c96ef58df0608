package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.type.GtfsTime;

/**
 * Class to store a GTFS entity from {@code stop_times.txt}.
 */
public final class GtfsStopTime implements GtfsEntity, GtfsStopTimeSchema {
  /**
   * Each entity holds one row of this file. For every field there is a value getter and a has
   * method, and the value getter returns the field's default when the field was absent.
   */
  public static final String FILENAME = "stop_times.txt";

  /** Name of field {@link GtfsStopTime#tripId}. */
  public static final String TRIP_ID_FIELD_NAME = "trip_id";

  /** Name of field {@link GtfsStopTime#arrivalTime}. */
  public static final String ARRIVAL_TIME_FIELD_NAME = "arrival_time";

  /** Name of field {@link GtfsStopTime#departureTime}. */
  public static final String DEPARTURE_TIME_FIELD_NAME = "departure_time";

  /** Name of field {@link GtfsStopTime#stopId}. */
  public static final String STOP_ID_FIELD_NAME = "stop_id";

  /** Name of field {@link GtfsStopTime#locationGroupId}. */
  public static final String LOCATION_GROUP_ID_FIELD_NAME = "location_group_id";

  /** Name of field {@link GtfsStopTime#locationId}. */
  public static final String LOCATION_ID_FIELD_NAME = "location_id";

  /** Name of field {@link GtfsStopTime#stopSequence}. */
  public static final String STOP_SEQUENCE_FIELD_NAME = "stop_sequence";

  /** Name of field {@link GtfsStopTime#stopHeadsign}. */
  public static final String STOP_HEADSIGN_FIELD_NAME = "stop_headsign";

  /** Name of field {@link GtfsStopTime#startPickupDropOffWindow}. */
  public static final String START_PICKUP_DROP_OFF_WINDOW_FIELD_NAME = "start_pickup_drop_off_window";

  /** Name of field {@link GtfsStopTime#endPickupDropOffWindow}. */
  public static final String END_PICKUP_DROP_OFF_WINDOW_FIELD_NAME = "end_pickup_drop_off_window";

  /** Name of field {@link GtfsStopTime#pickupType}. */
  public static final String PICKUP_TYPE_FIELD_NAME = "pickup_type";

  /** Name of field {@link GtfsStopTime#dropOffType}. */
  public static final String DROP_OFF_TYPE_FIELD_NAME = "drop_off_type";

  /** Name of field {@link GtfsStopTime#continuousPickup}. */
  public static final String CONTINUOUS_PICKUP_FIELD_NAME = "continuous_pickup";

  /** Name of field {@link GtfsStopTime#continuousDropOff}. */
  public static final String CONTINUOUS_DROP_OFF_FIELD_NAME = "continuous_drop_off";

  /** Name of field {@link GtfsStopTime#shapeDistTraveled}. */
  public static final String SHAPE_DIST_TRAVELED_FIELD_NAME = "shape_dist_traveled";

  /** Name of field {@link GtfsStopTime#timepoint}. */
  public static final String TIMEPOINT_FIELD_NAME = "timepoint";

  /** Name of field {@link GtfsStopTime#pickupBookingRuleId}. */
  public static final String PICKUP_BOOKING_RULE_ID_FIELD_NAME = "pickup_booking_rule_id";

  /** Name of field {@link GtfsStopTime#dropOffBookingRuleId}. */
  public static final String DROP_OFF_BOOKING_RULE_ID_FIELD_NAME = "drop_off_booking_rule_id";

  public static final String DEFAULT_TRIP_ID = "";
  /**
   * A time of 0 seconds since midnight is also a valid value from the file. An absent arrival_time
   * and an explicit midnight read the same, so callers must check hasArrivalTime before trusting
   * the value.
   */
  public static final GtfsTime DEFAULT_ARRIVAL_TIME =
      GtfsTime.fromSecondsSinceMidnight(0);
  public static final GtfsTime DEFAULT_DEPARTURE_TIME =
      GtfsTime.fromSecondsSinceMidnight(0);
  public static final String DEFAULT_STOP_ID = "";
  public static final String DEFAULT_LOCATION_GROUP_ID = "";
  public static final String DEFAULT_LOCATION_ID = "";
  public static final int DEFAULT_STOP_SEQUENCE = 0;
  public static final String DEFAULT_STOP_HEADSIGN = "";
  public static final GtfsTime DEFAULT_START_PICKUP_DROP_OFF_WINDOW =
      GtfsTime.fromSecondsSinceMidnight(0);
  public static final GtfsTime DEFAULT_END_PICKUP_DROP_OFF_WINDOW =
      GtfsTime.fromSecondsSinceMidnight(0);
  public static final byte DEFAULT_PICKUP_TYPE = 0;
  public static final byte DEFAULT_DROP_OFF_TYPE = 0;
  /**
   * Unlike pickupType and dropOffType, these defaults are 1 rather than 0. A cleared or never-set
   * field therefore reports the enum constant for number 1, not the one for 0.
   */
  public static final byte DEFAULT_CONTINUOUS_PICKUP = 1;
  public static final byte DEFAULT_CONTINUOUS_DROP_OFF = 1;
  public static final double DEFAULT_SHAPE_DIST_TRAVELED = 0.0D;
  /**
   * timepoint also defaults to 1. When hasTimepoint is false, timepoint() still returns the
   * constant for 1.
   */
  public static final byte DEFAULT_TIMEPOINT = 1;
  public static final String DEFAULT_PICKUP_BOOKING_RULE_ID = "";
  public static final String DEFAULT_DROP_OFF_BOOKING_RULE_ID = "";

  /**
   * Entities can only be made through Builder.build(), and no setters exist on the entity. Its
   * fields are therefore fixed once built.
   */
  private GtfsStopTime() {}

  private int csvRowNumber;

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  // Presence flags of the fields, one bit per field.
  private int bitField0_;

  private String tripId;

  @Override
  @Nonnull
  public String tripId() {
    return this.tripId;
  }

  /** @return {@code true} if the field {@link GtfsStopTime#tripId} has been set. */
  public boolean hasTripId() {
    // Presence flags use one bit per field in declaration order: tripId 1, arrivalTime 2,
    // departureTime 4, and so on up to dropOffBookingRuleId 131072 (1 << 17). Eighteen bits are
    // used, so the int has room for thirteen more before the sign bit. The same mask must appear
    // in the has method and in the builder's setter and clear method.
    return (this.bitField0_ & 1) != 0;
  }

  private GtfsTime arrivalTime;

  @Override
  @Nonnull
  public GtfsTime arrivalTime() {
    return this.arrivalTime;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#arrivalTime} has been set.
   */
  public boolean hasArrivalTime() {
    return (this.bitField0_ & 2) != 0;
  }

  private GtfsTime departureTime;

  @Override
  @Nonnull
  public GtfsTime departureTime() {
    return this.departureTime;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#departureTime} has been set.
   */
  public boolean hasDepartureTime() {
    return (this.bitField0_ & 4) != 0;
  }

  private String stopId;

  @Override
  @Nonnull
  public String stopId() {
    return this.stopId;
  }

  /** @return {@code true} if the field {@link GtfsStopTime#stopId} has been set. */
  public boolean hasStopId() {
    return (this.bitField0_ & 8) != 0;
  }

  private String locationGroupId;

  @Override
  @Nonnull
  public String locationGroupId() {
    return this.locationGroupId;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#locationGroupId} has been set.
   */
  public boolean hasLocationGroupId() {
    return (this.bitField0_ & 16) != 0;
  }

  private String locationId;

  @Override
  @Nonnull
  public String locationId() {
    return this.locationId;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#locationId} has been set.
   */
  public boolean hasLocationId() {
    return (this.bitField0_ & 32) != 0;
  }

  private int stopSequence;

  @Override
  @Nonnull
  public int stopSequence() {
    // Returns DEFAULT_STOP_SEQUENCE (0) when absent. Since 0 can also be read from the file,
    // hasStopSequence is the only way to tell the two cases apart.
    return this.stopSequence;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#stopSequence} has been set.
   */
  public boolean hasStopSequence() {
    return (this.bitField0_ & 64) != 0;
  }

  private String stopHeadsign;

  @Override
  @Nonnull
  public String stopHeadsign() {
    return this.stopHeadsign;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#stopHeadsign} has been set.
   */
  public boolean hasStopHeadsign() {
    return (this.bitField0_ & 128) != 0;
  }

  private GtfsTime startPickupDropOffWindow;

  @Override
  @Nonnull
  public GtfsTime startPickupDropOffWindow() {
    return this.startPickupDropOffWindow;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#startPickupDropOffWindow} has been set.
   */
  public boolean hasStartPickupDropOffWindow() {
    return (this.bitField0_ & 256) != 0;
  }

  private GtfsTime endPickupDropOffWindow;

  @Override
  @Nonnull
  public GtfsTime endPickupDropOffWindow() {
    return this.endPickupDropOffWindow;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#endPickupDropOffWindow} has been set.
   */
  public boolean hasEndPickupDropOffWindow() {
    return (this.bitField0_ & 512) != 0;
  }

  private byte pickupType;

  @Override
  @Nonnull
  public GtfsPickupDropOff pickupType() {
    GtfsPickupDropOff result = GtfsPickupDropOff.forNumber(this.pickupType);
    // forNumber yields null for a stored number with no matching constant, and that case is mapped
    // to UNRECOGNIZED so this getter never returns null. The number read from the file is still
    // available unchanged through pickupTypeValue().
    return result == null ? GtfsPickupDropOff.UNRECOGNIZED : result;
  }

  /** Returns the numeric value of the <code>pickup_type</code> field. */
  public int pickupTypeValue() {
    // This returns the raw stored number even when pickupType() reports UNRECOGNIZED. It is
    // widened from a byte, so its range is -128..127.
    return this.pickupType;
  }

  /** @return {@code true} if the field {@link GtfsStopTime#pickupType} has been set. */
  public boolean hasPickupType() {
    return (this.bitField0_ & 1024) != 0;
  }

  private byte dropOffType;

  @Override
  @Nonnull
  public GtfsPickupDropOff dropOffType() {
    GtfsPickupDropOff result = GtfsPickupDropOff.forNumber(this.dropOffType);
    return result == null ? GtfsPickupDropOff.UNRECOGNIZED : result;
  }

  /** Returns the numeric value of the <code>drop_off_type</code> field. */
  public int dropOffTypeValue() {
    return this.dropOffType;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#dropOffType} has been set.
   */
  public boolean hasDropOffType() {
    return (this.bitField0_ & 2048) != 0;
  }

  private byte continuousPickup;

  @Override
  @Nonnull
  public GtfsContinuousPickupDropOff continuousPickup() {
    GtfsContinuousPickupDropOff result =
        GtfsContinuousPickupDropOff.forNumber(this.continuousPickup);
    return result == null ? GtfsContinuousPickupDropOff.UNRECOGNIZED : result;
  }

  /** Returns the numeric value of the <code>continuous_pickup</code> field. */
  public int continuousPickupValue() {
    return this.continuousPickup;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#continuousPickup} has been set.
   */
  public boolean hasContinuousPickup() {
    return (this.bitField0_ & 4096) != 0;
  }

  private byte continuousDropOff;

  @Override
  @Nonnull
  public GtfsContinuousPickupDropOff continuousDropOff() {
    GtfsContinuousPickupDropOff result =
        GtfsContinuousPickupDropOff.forNumber(this.continuousDropOff);
    return result == null ? GtfsContinuousPickupDropOff.UNRECOGNIZED : result;
  }

  /** Returns the numeric value of the <code>continuous_drop_off</code> field. */
  public int continuousDropOffValue() {
    return this.continuousDropOff;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#continuousDropOff} has been set.
   */
  public boolean hasContinuousDropOff() {
    return (this.bitField0_ & 8192) != 0;
  }

  private double shapeDistTraveled;

  @Override
  @Nonnull
  public double shapeDistTraveled() {
    // Returns 0.0 when absent. This equals a real distance of zero, so check hasShapeDistTraveled
    // before using the value.
    return this.shapeDistTraveled;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#shapeDistTraveled} has been set.
   */
  public boolean hasShapeDistTraveled() {
    return (this.bitField0_ & 16384) != 0;
  }

  private byte timepoint;

  @Override
  @Nonnull
  public GtfsStopTimeTimepoint timepoint() {
    GtfsStopTimeTimepoint result = GtfsStopTimeTimepoint.forNumber(this.timepoint);
    return result == null ? GtfsStopTimeTimepoint.UNRECOGNIZED : result;
  }

  /** Returns the numeric value of the <code>timepoint</code> field. */
  public int timepointValue() {
    return this.timepoint;
  }

  /** @return {@code true} if the field {@link GtfsStopTime#timepoint} has been set. */
  public boolean hasTimepoint() {
    return (this.bitField0_ & 32768) != 0;
  }

  private String pickupBookingRuleId;

  @Override
  @Nonnull
  public String pickupBookingRuleId() {
    return this.pickupBookingRuleId;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#pickupBookingRuleId} has been set.
   */
  public boolean hasPickupBookingRuleId() {
    return (this.bitField0_ & 65536) != 0;
  }

  private String dropOffBookingRuleId;

  @Override
  @Nonnull
  public String dropOffBookingRuleId() {
    return this.dropOffBookingRuleId;
  }

  /**
   * @return {@code true} if the field {@link GtfsStopTime#dropOffBookingRuleId} has been set.
   */
  public boolean hasDropOffBookingRuleId() {
    return (this.bitField0_ & 131072) != 0;
  }

  /**
   * Builder implementing {@link GtfsEntityBuilder} for {@link GtfsStopTime}.
   */
  public static final class Builder implements GtfsEntityBuilder<GtfsStopTime> {

    private int csvRowNumber;

    @Override
    public int csvRowNumber() {
      return this.csvRowNumber;
    }

    @Override
    public Builder setCsvRowNumber(int value) {
      // The row number sits outside the presence flags. Setting it never touches bitField0_, and
      // build() copies it unconditionally.
      this.csvRowNumber = value;
      return this;
    }

    // Presence flags of the fields, one bit per field.
    private int bitField0_;

    private String tripId;

    @Nonnull
    public String tripId() {
      return this.tripId;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearTripId()}, or {@link
     * Builder#setTripId(String)} when chaining methods.
     */
    @Nonnull
    public Builder setTripId(@Nullable String value) {
      if (value == null) {
        // A null argument is treated as "field absent". It clears the value and its presence bit
        // instead of storing null.
        return clearTripId();
      }

      this.tripId = value;
      // The bit is set even when the value equals the default. An explicitly given empty trip ID
      // and an absent one return the same text, and only hasTripId tells them apart.
      this.bitField0_ |= 1;
      return this;
    }

    /** Sets field {@link GtfsStopTime#tripId} to its default value. */
    @Nonnull
    public Builder clearTripId() {
      this.tripId = DEFAULT_TRIP_ID;
      // Clearing stores the default rather than null. This keeps the @Nonnull getter valid whether
      // the field was never set, set to null, or cleared.
      this.bitField0_ &= ~1;
      return this;
    }

    private GtfsTime arrivalTime;

    @Nonnull
    public GtfsTime arrivalTime() {
      return this.arrivalTime;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearArrivalTime()}, or {@link
     * Builder#setArrivalTime(GtfsTime)} when chaining methods.
     */
    @Nonnull
    public Builder setArrivalTime(@Nullable GtfsTime value) {
      if (value == null) {
        return clearArrivalTime();
      }

      this.arrivalTime = value;
      this.bitField0_ |= 2;
      return this;
    }

    /** Sets field {@link GtfsStopTime#arrivalTime} to its default value. */
    @Nonnull
    public Builder clearArrivalTime() {
      this.arrivalTime = DEFAULT_ARRIVAL_TIME;
      this.bitField0_ &= ~2;
      return this;
    }

    private GtfsTime departureTime;

    @Nonnull
    public GtfsTime departureTime() {
      return this.departureTime;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearDepartureTime()}, or {@link
     * Builder#setDepartureTime(GtfsTime)} when chaining methods.
     */
    @Nonnull
    public Builder setDepartureTime(@Nullable GtfsTime value) {
      if (value == null) {
        return clearDepartureTime();
      }

      this.departureTime = value;
      this.bitField0_ |= 4;
      return this;
    }

    /** Sets field {@link GtfsStopTime#departureTime} to its default value. */
    @Nonnull
    public Builder clearDepartureTime() {
      this.departureTime = DEFAULT_DEPARTURE_TIME;
      this.bitField0_ &= ~4;
      return this;
    }

    private String stopId;

    @Nonnull
    public String stopId() {
      return this.stopId;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearStopId()}, or {@link
     * Builder#setStopId(String)} when chaining methods.
     */
    @Nonnull
    public Builder setStopId(@Nullable String value) {
      if (value == null) {
        return clearStopId();
      }

      this.stopId = value;
      this.bitField0_ |= 8;
      return this;
    }

    /** Sets field {@link GtfsStopTime#stopId} to its default value. */
    @Nonnull
    public Builder clearStopId() {
      this.stopId = DEFAULT_STOP_ID;
      this.bitField0_ &= ~8;
      return this;
    }

    private String locationGroupId;

    @Nonnull
    public String locationGroupId() {
      return this.locationGroupId;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearLocationGroupId()}, or
     * {@link Builder#setLocationGroupId(String)} when chaining methods.
     */
    @Nonnull
    public Builder setLocationGroupId(@Nullable String value) {
      if (value == null) {
        return clearLocationGroupId();
      }

      this.locationGroupId = value;
      this.bitField0_ |= 16;
      return this;
    }

    /** Sets field {@link GtfsStopTime#locationGroupId} to its default value. */
    @Nonnull
    public Builder clearLocationGroupId() {
      this.locationGroupId = DEFAULT_LOCATION_GROUP_ID;
      this.bitField0_ &= ~16;
      return this;
    }

    private String locationId;

    @Nonnull
    public String locationId() {
      return this.locationId;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearLocationId()}, or {@link
     * Builder#setLocationId(String)} when chaining methods.
     */
    @Nonnull
    public Builder setLocationId(@Nullable String value) {
      if (value == null) {
        return clearLocationId();
      }

      this.locationId = value;
      this.bitField0_ |= 32;
      return this;
    }

    /** Sets field {@link GtfsStopTime#locationId} to its default value. */
    @Nonnull
    public Builder clearLocationId() {
      this.locationId = DEFAULT_LOCATION_ID;
      this.bitField0_ &= ~32;
      return this;
    }

    private int stopSequence;

    @Nonnull
    public int stopSequence() {
      return this.stopSequence;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearStopSequence()}, or {@link
     * Builder#setStopSequence(Integer)} when chaining methods.
     */
    @Nonnull
    public Builder setStopSequence(@Nullable Integer value) {
      if (value == null) {
        return clearStopSequence();
      }

      // Auto-unboxing stores the Integer as is, across the full int range. Only null is routed to
      // clear; zero and negative numbers are stored and marked present.
      this.stopSequence = value;
      this.bitField0_ |= 64;
      return this;
    }

    /** Sets field {@link GtfsStopTime#stopSequence} to its default value. */
    @Nonnull
    public Builder clearStopSequence() {
      this.stopSequence = DEFAULT_STOP_SEQUENCE;
      this.bitField0_ &= ~64;
      return this;
    }

    private String stopHeadsign;

    @Nonnull
    public String stopHeadsign() {
      return this.stopHeadsign;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearStopHeadsign()}, or {@link
     * Builder#setStopHeadsign(String)} when chaining methods.
     */
    @Nonnull
    public Builder setStopHeadsign(@Nullable String value) {
      if (value == null) {
        return clearStopHeadsign();
      }

      this.stopHeadsign = value;
      this.bitField0_ |= 128;
      return this;
    }

    /** Sets field {@link GtfsStopTime#stopHeadsign} to its default value. */
    @Nonnull
    public Builder clearStopHeadsign() {
      this.stopHeadsign = DEFAULT_STOP_HEADSIGN;
      this.bitField0_ &= ~128;
      return this;
    }

    private GtfsTime startPickupDropOffWindow;

    @Nonnull
    public GtfsTime startPickupDropOffWindow() {
      return this.startPickupDropOffWindow;
    }

    /**
     * When setting the field, consider using methods {@link
     * Builder#clearStartPickupDropOffWindow()}, or {@link Builder#setStartPickupDropOffWindow(GtfsTime)} when
     * chaining methods.
     */
    @Nonnull
    public Builder setStartPickupDropOffWindow(@Nullable GtfsTime value) {
      if (value == null) {
        return clearStartPickupDropOffWindow();
      }

      this.startPickupDropOffWindow = value;
      this.bitField0_ |= 256;
      return this;
    }

    /** Sets field {@link GtfsStopTime#startPickupDropOffWindow} to its default value. */
    @Nonnull
    public Builder clearStartPickupDropOffWindow() {
      this.startPickupDropOffWindow = DEFAULT_START_PICKUP_DROP_OFF_WINDOW;
      this.bitField0_ &= ~256;
      return this;
    }

    private GtfsTime endPickupDropOffWindow;

    @Nonnull
    public GtfsTime endPickupDropOffWindow() {
      return this.endPickupDropOffWindow;
    }

    /**
     * When setting the field, consider using methods {@link
     * Builder#clearEndPickupDropOffWindow()}, or {@link Builder#setEndPickupDropOffWindow(GtfsTime)} when
     * chaining methods.
     */
    @Nonnull
    public Builder setEndPickupDropOffWindow(@Nullable GtfsTime value) {
      if (value == null) {
        return clearEndPickupDropOffWindow();
      }

      this.endPickupDropOffWindow = value;
      this.bitField0_ |= 512;
      return this;
    }

    /** Sets field {@link GtfsStopTime#endPickupDropOffWindow} to its default value. */
    @Nonnull
    public Builder clearEndPickupDropOffWindow() {
      this.endPickupDropOffWindow = DEFAULT_END_PICKUP_DROP_OFF_WINDOW;
      this.bitField0_ &= ~512;
      return this;
    }

    private byte pickupType;

    @Nonnull
    public GtfsPickupDropOff pickupType() {
      GtfsPickupDropOff result = GtfsPickupDropOff.forNumber(this.pickupType);
      return result == null ? GtfsPickupDropOff.UNRECOGNIZED : result;
    }

    /** Returns the numeric value of the <code>pickup_type</code> field. */
    public int pickupTypeValue() {
      return this.pickupType;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearPickupType()}, or {@link
     * Builder#setPickupType(Integer)} when chaining methods.
     */
    @Nonnull
    public Builder setPickupType(@Nullable Integer value) {
      if (value == null) {
        return clearPickupType();
      }

      // byteValue keeps only the low 8 bits, so the stored number always lies in -128..127. For
      // example 257 is stored as 1 and 200 as -56, while the presence bit is still set. The enum
      // getter then maps that narrowed number, not the caller's original one.
      this.pickupType = value.byteValue();
      this.bitField0_ |= 1024;
      return this;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearPickupType()}, or {@link
     * Builder#setPickupType(Integer)} when chaining methods.
     */
    @Nonnull
    public Builder setPickupType(@Nullable GtfsPickupDropOff value) {
      // The enum overload goes through the Integer overload via getNumber(), so the same byte
      // narrowing and presence bit apply. A bare null literal passed to setPickupType does not
      // compile because both overloads accept it; callers must pass a typed null or call
      // clearPickupType().
      return value == null ? clearPickupType() : setPickupType(value.getNumber());
    }

    /** Sets field {@link GtfsStopTime#pickupType} to its default value. */
    @Nonnull
    public Builder clearPickupType() {
      this.pickupType = DEFAULT_PICKUP_TYPE;
      this.bitField0_ &= ~1024;
      return this;
    }

    private byte dropOffType;

    @Nonnull
    public GtfsPickupDropOff dropOffType() {
      GtfsPickupDropOff result = GtfsPickupDropOff.forNumber(this.dropOffType);
      return result == null ? GtfsPickupDropOff.UNRECOGNIZED : result;
    }

    /** Returns the numeric value of the <code>drop_off_type</code> field. */
    public int dropOffTypeValue() {
      return this.dropOffType;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearDropOffType()}, or {@link
     * Builder#setDropOffType(Integer)} when chaining methods.
     */
    @Nonnull
    public Builder setDropOffType(@Nullable Integer value) {
      if (value == null) {
        return clearDropOffType();
      }

      this.dropOffType = value.byteValue();
      this.bitField0_ |= 2048;
      return this;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearDropOffType()}, or {@link
     * Builder#setDropOffType(Integer)} when chaining methods.
     */
    @Nonnull
    public Builder setDropOffType(@Nullable GtfsPickupDropOff value) {
      return value == null ? clearDropOffType() : setDropOffType(value.getNumber());
    }

    /** Sets field {@link GtfsStopTime#dropOffType} to its default value. */
    @Nonnull
    public Builder clearDropOffType() {
      this.dropOffType = DEFAULT_DROP_OFF_TYPE;
      this.bitField0_ &= ~2048;
      return this;
    }

    private byte continuousPickup;

    @Nonnull
    public GtfsContinuousPickupDropOff continuousPickup() {
      GtfsContinuousPickupDropOff result =
          GtfsContinuousPickupDropOff.forNumber(this.continuousPickup);
      return result == null ? GtfsContinuousPickupDropOff.UNRECOGNIZED : result;
    }

    /** Returns the numeric value of the <code>continuous_pickup</code> field. */
    public int continuousPickupValue() {
      return this.continuousPickup;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearContinuousPickup()}, or
     * {@link Builder#setContinuousPickup(Integer)} when chaining methods.
     */
    @Nonnull
    public Builder setContinuousPickup(@Nullable Integer value) {
      if (value == null) {
        return clearContinuousPickup();
      }

      this.continuousPickup = value.byteValue();
      this.bitField0_ |= 4096;
      return this;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearContinuousPickup()}, or
     * {@link Builder#setContinuousPickup(Integer)} when chaining methods.
     */
    @Nonnull
    public Builder setContinuousPickup(@Nullable GtfsContinuousPickupDropOff value) {
      // Routed through the Integer overload, so narrowing, the presence bit and null handling
      // match setContinuousPickup(Integer).
      return value == null ? clearContinuousPickup() : setContinuousPickup(value.getNumber());
    }

    /** Sets field {@link GtfsStopTime#continuousPickup} to its default value. */
    @Nonnull
    public Builder clearContinuousPickup() {
      this.continuousPickup = DEFAULT_CONTINUOUS_PICKUP;
      this.bitField0_ &= ~4096;
      return this;
    }

    private byte continuousDropOff;

    @Nonnull
    public GtfsContinuousPickupDropOff continuousDropOff() {
      GtfsContinuousPickupDropOff result =
          GtfsContinuousPickupDropOff.forNumber(this.continuousDropOff);
      return result == null ? GtfsContinuousPickupDropOff.UNRECOGNIZED : result;
    }

    /** Returns the numeric value of the <code>continuous_drop_off</code> field. */
    public int continuousDropOffValue() {
      return this.continuousDropOff;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearContinuousDropOff()}, or
     * {@link Builder#setContinuousDropOff(Integer)} when chaining methods.
     */
    @Nonnull
    public Builder setContinuousDropOff(@Nullable Integer value) {
      if (value == null) {
        return clearContinuousDropOff();
      }

      this.continuousDropOff = value.byteValue();
      this.bitField0_ |= 8192;
      return this;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearContinuousDropOff()}, or
     * {@link Builder#setContinuousDropOff(Integer)} when chaining methods.
     */
    @Nonnull
    public Builder setContinuousDropOff(@Nullable GtfsContinuousPickupDropOff value) {
      return value == null ? clearContinuousDropOff() : setContinuousDropOff(value.getNumber());
    }

    /** Sets field {@link GtfsStopTime#continuousDropOff} to its default value. */
    @Nonnull
    public Builder clearContinuousDropOff() {
      this.continuousDropOff = DEFAULT_CONTINUOUS_DROP_OFF;
      this.bitField0_ &= ~8192;
      return this;
    }

    private double shapeDistTraveled;

    @Nonnull
    public double shapeDistTraveled() {
      return this.shapeDistTraveled;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearShapeDistTraveled()}, or
     * {@link Builder#setShapeDistTraveled(Double)} when chaining methods.
     */
    @Nonnull
    public Builder setShapeDistTraveled(@Nullable Double value) {
      if (value == null) {
        return clearShapeDistTraveled();
      }

      // Any double is stored and marked present, including negative values and NaN. Only null
      // clears the field.
      this.shapeDistTraveled = value;
      this.bitField0_ |= 16384;
      return this;
    }

    /** Sets field {@link GtfsStopTime#shapeDistTraveled} to its default value. */
    @Nonnull
    public Builder clearShapeDistTraveled() {
      this.shapeDistTraveled = DEFAULT_SHAPE_DIST_TRAVELED;
      this.bitField0_ &= ~16384;
      return this;
    }

    private byte timepoint;

    @Nonnull
    public GtfsStopTimeTimepoint timepoint() {
      GtfsStopTimeTimepoint result = GtfsStopTimeTimepoint.forNumber(this.timepoint);
      return result == null ? GtfsStopTimeTimepoint.UNRECOGNIZED : result;
    }

    /** Returns the numeric value of the <code>timepoint</code> field. */
    public int timepointValue() {
      return this.timepoint;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearTimepoint()}, or {@link
     * Builder#setTimepoint(Integer)} when chaining methods.
     */
    @Nonnull
    public Builder setTimepoint(@Nullable Integer value) {
      if (value == null) {
        return clearTimepoint();
      }

      this.timepoint = value.byteValue();
      this.bitField0_ |= 32768;
      return this;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearTimepoint()}, or {@link
     * Builder#setTimepoint(Integer)} when chaining methods.
     */
    @Nonnull
    public Builder setTimepoint(@Nullable GtfsStopTimeTimepoint value) {
      // Routed through the Integer overload. Passing null clears the field back to
      // DEFAULT_TIMEPOINT (1), not to 0.
      return value == null ? clearTimepoint() : setTimepoint(value.getNumber());
    }

    /** Sets field {@link GtfsStopTime#timepoint} to its default value. */
    @Nonnull
    public Builder clearTimepoint() {
      this.timepoint = DEFAULT_TIMEPOINT;
      this.bitField0_ &= ~32768;
      return this;
    }

    private String pickupBookingRuleId;

    @Nonnull
    public String pickupBookingRuleId() {
      return this.pickupBookingRuleId;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearPickupBookingRuleId()}, or
     * {@link Builder#setPickupBookingRuleId(String)} when chaining methods.
     */
    @Nonnull
    public Builder setPickupBookingRuleId(@Nullable String value) {
      if (value == null) {
        return clearPickupBookingRuleId();
      }

      this.pickupBookingRuleId = value;
      this.bitField0_ |= 65536;
      return this;
    }

    /** Sets field {@link GtfsStopTime#pickupBookingRuleId} to its default value. */
    @Nonnull
    public Builder clearPickupBookingRuleId() {
      this.pickupBookingRuleId = DEFAULT_PICKUP_BOOKING_RULE_ID;
      this.bitField0_ &= ~65536;
      return this;
    }

    private String dropOffBookingRuleId;

    @Nonnull
    public String dropOffBookingRuleId() {
      return this.dropOffBookingRuleId;
    }

    /**
     * When setting the field, consider using methods {@link Builder#clearDropOffBookingRuleId()}, or
     * {@link Builder#setDropOffBookingRuleId(String)} when chaining methods.
     */
    @Nonnull
    public Builder setDropOffBookingRuleId(@Nullable String value) {
      if (value == null) {
        return clearDropOffBookingRuleId();
      }

      this.dropOffBookingRuleId = value;
      this.bitField0_ |= 131072;
      return this;
    }

    /**
     * Sets field {@link GtfsStopTime#dropOffBookingRuleId} to its default value.
     */
    @Nonnull
    public Builder clearDropOffBookingRuleId() {
      this.dropOffBookingRuleId = DEFAULT_DROP_OFF_BOOKING_RULE_ID;
      this.bitField0_ &= ~131072;
      return this;
    }

    /**
     * A new builder starts with no presence bits set and every field at its default.
     */
    public Builder() {
      // Every field must hold its declared default before any setter runs. Without this call the
      // String and GtfsTime fields would be null, breaking the @Nonnull getters. The byte fields
      // would also start at 0 rather than 1 for continuousPickup, continuousDropOff and timepoint.
      clear();
    }

    /**
     * Builds a {@link GtfsStopTime} entity.
     *
     * @return {@code GtfsStopTime} entity that contains all the information that was set to this
     *     builder
     */
    @Override
    public GtfsStopTime build() {
      // Each call creates a fresh entity, so one builder can produce several entities. Typically
      // clear() runs between rows so presence flags do not leak from one row to the next.
      GtfsStopTime entity = new GtfsStopTime();
      entity.csvRowNumber = this.csvRowNumber;
      // The flags are copied as they stand, so each has method on the entity reports exactly what
      // was set on the builder when build() ran. A field cleared before build() reads as absent
      // even though it holds its default value.
      entity.bitField0_ = this.bitField0_;
      // Fields are copied by reference and value into a new entity. Later setter or clear calls on
      // a reused builder only reassign the builder's own fields, so an entity already built does
      // not change.
      entity.tripId = tripId;
      entity.arrivalTime = arrivalTime;
      entity.departureTime = departureTime;
      entity.stopId = stopId;
      entity.locationGroupId = locationGroupId;
      entity.locationId = locationId;
      entity.stopSequence = stopSequence;
      entity.stopHeadsign = stopHeadsign;
      entity.startPickupDropOffWindow = startPickupDropOffWindow;
      entity.endPickupDropOffWindow = endPickupDropOffWindow;
      entity.pickupType = pickupType;
      entity.dropOffType = dropOffType;
      entity.continuousPickup = continuousPickup;
      entity.continuousDropOff = continuousDropOff;
      entity.shapeDistTraveled = shapeDistTraveled;
      entity.timepoint = timepoint;
      entity.pickupBookingRuleId = pickupBookingRuleId;
      entity.dropOffBookingRuleId = dropOffBookingRuleId;
      return entity;
    }

    /** Clears builder's internal state, including all the presence flags. */
    @Override
    public void clear() {
      // clear() also resets the row number, which has no presence bit. A row number of 0 is
      // therefore indistinguishable from one that was never set.
      this.csvRowNumber = 0;
      this.bitField0_ = 0;
      this.tripId = DEFAULT_TRIP_ID;
      this.arrivalTime = DEFAULT_ARRIVAL_TIME;
      this.departureTime = DEFAULT_DEPARTURE_TIME;
      this.stopId = DEFAULT_STOP_ID;
      this.locationGroupId = DEFAULT_LOCATION_GROUP_ID;
      this.locationId = DEFAULT_LOCATION_ID;
      this.stopSequence = DEFAULT_STOP_SEQUENCE;
      this.stopHeadsign = DEFAULT_STOP_HEADSIGN;
      this.startPickupDropOffWindow = DEFAULT_START_PICKUP_DROP_OFF_WINDOW;
      this.endPickupDropOffWindow = DEFAULT_END_PICKUP_DROP_OFF_WINDOW;
      this.pickupType = DEFAULT_PICKUP_TYPE;
      this.dropOffType = DEFAULT_DROP_OFF_TYPE;
      this.continuousPickup = DEFAULT_CONTINUOUS_PICKUP;
      this.continuousDropOff = DEFAULT_CONTINUOUS_DROP_OFF;
      this.shapeDistTraveled = DEFAULT_SHAPE_DIST_TRAVELED;
      this.timepoint = DEFAULT_TIMEPOINT;
      this.pickupBookingRuleId = DEFAULT_PICKUP_BOOKING_RULE_ID;
      this.dropOffBookingRuleId = DEFAULT_DROP_OFF_BOOKING_RULE_ID;
    }
  }
}
