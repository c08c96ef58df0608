/*
 * Holds one frequencies.txt row as an immutable value, with a presence bit for each column so that
 * an empty cell can be told from one holding the default. A Builder is filled cell by cell. Each
 * setter stores its value and raises that column's bit, or, when given null, restores the default
 * and lowers the bit. build copies everything into a new entity, and clear readies the builder for
 * the next row. exact_times is kept as a raw int and mapped to GtfsFrequencyExactTimes only when
 * it is read.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.type.GtfsTime;

/** One row of frequencies.txt: a headway-based period of a trip. */
public final class GtfsFrequency implements GtfsEntity {

  public static final String FILENAME = "frequencies.txt";

  public static final String TRIP_ID_FIELD_NAME = "trip_id";
  public static final String START_TIME_FIELD_NAME = "start_time";
  public static final String END_TIME_FIELD_NAME = "end_time";
  public static final String HEADWAY_SECS_FIELD_NAME = "headway_secs";
  public static final String EXACT_TIMES_FIELD_NAME = "exact_times";

  /**
   * These defaults fill fields whose cells are absent, and the has* methods are the only way to
   * tell them from real values. For example, a headway_secs cell reading 0 gives headwaySecs() 0
   * with hasHeadwaySecs() true, while an empty cell gives 0 with false.
   */
  public static final String DEFAULT_TRIP_ID = "";
  public static final GtfsTime DEFAULT_START_TIME = GtfsTime.fromSecondsSinceMidnight(0);
  public static final GtfsTime DEFAULT_END_TIME = GtfsTime.fromSecondsSinceMidnight(0);
  public static final int DEFAULT_HEADWAY_SECS = 0;
  public static final int DEFAULT_EXACT_TIMES = 0;

  private int csvRowNumber;
  private String tripId;
  private GtfsTime startTime;
  private GtfsTime endTime;
  private int headwaySecs;
  private int exactTimes;
  /** Presence bits, from 0x1 for tripId to 0x10 for exactTimes. */
  private byte bitField0_;

  /**
   * Instances come only from Builder.build.
   */
  private GtfsFrequency() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String tripId() {
    return tripId;
  }

  public boolean hasTripId() {
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public GtfsTime startTime() {
    return startTime;
  }

  public boolean hasStartTime() {
    return (bitField0_ & 0x2) != 0;
  }

  @Nonnull
  public GtfsTime endTime() {
    return endTime;
  }

  public boolean hasEndTime() {
    return (bitField0_ & 0x4) != 0;
  }

  public int headwaySecs() {
    return headwaySecs;
  }

  public boolean hasHeadwaySecs() {
    return (bitField0_ & 0x8) != 0;
  }

  @Nonnull
  public GtfsFrequencyExactTimes exactTimes() {
    // A stored number with no constant, such as 2, maps to UNRECOGNIZED rather than null, so this
    // never returns null. exactTimesValue still gives the raw number.
    GtfsFrequencyExactTimes result = GtfsFrequencyExactTimes.forNumber(exactTimes);
    return result == null ? GtfsFrequencyExactTimes.UNRECOGNIZED : result;
  }

  public int exactTimesValue() {
    return exactTimes;
  }

  public boolean hasExactTimes() {
    return (bitField0_ & 0x10) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsFrequency> {

    private int csvRowNumber;
    private String tripId;
    private GtfsTime startTime;
    private GtfsTime endTime;
    private int headwaySecs;
    private int exactTimes;
    /**
     * Uses the same masks as the entity, so build can copy the whole byte in one step.
     */
    private byte bitField0_;

    public Builder() {
      // Starting from clear() gives every field its default with all bits off, so the @Nonnull
      // getters hold before any setter runs.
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
    public String tripId() {
      return tripId;
    }

    @Nonnull
    public Builder setTripId(@Nullable String value) {
      // Passing null goes through clearTripId, which drops the presence bit instead of storing
      // null.
      if (value == null) {
        return clearTripId();
      }
      tripId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearTripId() {
      tripId = DEFAULT_TRIP_ID;
      bitField0_ &= ~0x1;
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
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearStartTime() {
      startTime = DEFAULT_START_TIME;
      bitField0_ &= ~0x2;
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
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearEndTime() {
      endTime = DEFAULT_END_TIME;
      bitField0_ &= ~0x4;
      return this;
    }

    public int headwaySecs() {
      return headwaySecs;
    }

    @Nonnull
    public Builder setHeadwaySecs(@Nullable Integer value) {
      // The null check comes before unboxing. A null Integer assigned to the int field would
      // otherwise throw.
      if (value == null) {
        return clearHeadwaySecs();
      }
      headwaySecs = value;
      bitField0_ |= 0x8;
      return this;
    }

    @Nonnull
    public Builder clearHeadwaySecs() {
      headwaySecs = DEFAULT_HEADWAY_SECS;
      bitField0_ &= ~0x8;
      return this;
    }

    @Nonnull
    public GtfsFrequencyExactTimes exactTimes() {
      GtfsFrequencyExactTimes result = GtfsFrequencyExactTimes.forNumber(exactTimes);
      return result == null ? GtfsFrequencyExactTimes.UNRECOGNIZED : result;
    }

    public int exactTimesValue() {
      return exactTimes;
    }

    @Nonnull
    public Builder setExactTimes(@Nullable Integer value) {
      if (value == null) {
        return clearExactTimes();
      }
      // Any int is stored, even one with no enum constant; exactTimes() then reports UNRECOGNIZED.
      exactTimes = value;
      bitField0_ |= 0x10;
      return this;
    }

    @Nonnull
    public Builder clearExactTimes() {
      exactTimes = DEFAULT_EXACT_TIMES;
      bitField0_ &= ~0x10;
      return this;
    }

    @Override
    public GtfsFrequency build() {
      // Each call makes a new entity, so clearing and refilling the builder leaves entities
      // already built unchanged.
      GtfsFrequency entity = new GtfsFrequency();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.tripId = tripId;
      entity.startTime = startTime;
      entity.endTime = endTime;
      entity.headwaySecs = headwaySecs;
      entity.exactTimes = exactTimes;
      return entity;
    }

    @Override
    public void clear() {
      // The row number is reset too, so the caller must set it again for every row.
      csvRowNumber = 0;
      bitField0_ = 0;
      tripId = DEFAULT_TRIP_ID;
      startTime = DEFAULT_START_TIME;
      endTime = DEFAULT_END_TIME;
      headwaySecs = DEFAULT_HEADWAY_SECS;
      exactTimes = DEFAULT_EXACT_TIMES;
    }
  }
}
