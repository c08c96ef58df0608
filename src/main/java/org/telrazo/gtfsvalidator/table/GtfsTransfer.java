/*
 * Holds one row of transfers.txt as an immutable entity, together with the mutable Builder that
 * makes it. The Builder takes column values one at a time and records in an 8-bit mask which
 * columns were actually given. build() copies the values and the mask into a new GtfsTransfer, and
 * clear() resets every value and the mask. A field that was never given reads back as its DEFAULT_
 * constant, so callers use the has* methods to tell an absent field from one given the same value.
 * The transfer type is kept as its raw number and turned into a GtfsTransferType only when it is
 * read.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Immutable value class to hold GTFS Transfer objects. Field names follow the GTFS spec. */
@SuppressWarnings("Immutable")
public final class GtfsTransfer implements GtfsEntity, GtfsTransferSchema {

  /** File name constant for zip bundle entry. */
  public static final String FILENAME = "transfers.txt";
  /** GTFS column name constant. */
  public static final String FROM_STOP_ID_FIELD_NAME = "from_stop_id";
  /** GTFS column name constant. */
  public static final String TO_STOP_ID_FIELD_NAME = "to_stop_id";
  /** GTFS column name constant. */
  public static final String TRANSFER_TYPE_FIELD_NAME = "transfer_type";
  /** GTFS column name constant. */
  public static final String MIN_TRANSFER_TIME_FIELD_NAME = "min_transfer_time";
  /** GTFS column name constant. */
  public static final String FROM_TRIP_ID_FIELD_NAME = "from_trip_id";
  /** GTFS column name constant. */
  public static final String TO_TRIP_ID_FIELD_NAME = "to_trip_id";
  /** GTFS column name constant. */
  public static final String FROM_ROUTE_ID_FIELD_NAME = "from_route_id";
  /** GTFS column name constant. */
  public static final String TO_ROUTE_ID_FIELD_NAME = "to_route_id";

  /** Default value for missing field. */
  public static final String DEFAULT_FROM_STOP_ID = "";
  /** Default value for missing field. */
  public static final String DEFAULT_TO_STOP_ID = "";
  /** Default value for missing field. */
  public static final byte DEFAULT_TRANSFER_TYPE = 0;
  /** Default value for missing field. */
  public static final int DEFAULT_MIN_TRANSFER_TIME = 0;
  /** Default value for missing field. */
  public static final String DEFAULT_FROM_TRIP_ID = "";
  /** Default value for missing field. */
  public static final String DEFAULT_TO_TRIP_ID = "";
  /** Default value for missing field. */
  public static final String DEFAULT_FROM_ROUTE_ID = "";
  /** Default value for missing field. */
  public static final String DEFAULT_TO_ROUTE_ID = "";

  /**
   * Row number copied from the builder's setCsvRowNumber. GtfsTransferTableContainer puts it into
   * duplicate-key notices to point at the clashing rows.
   */
  private int csvRowNumber;

  private String fromStopId;

  private String toStopId;

  /**
   * Kept as the raw number, not the enum, so a number that matches no GtfsTransferType is still
   * kept and can be read through transferTypeValue().
   */
  private byte transferType;

  private int minTransferTime;

  private String fromTripId;

  private String toTripId;

  private String fromRouteId;

  private String toRouteId;
  /**
   * One presence bit per optional column, in declaration order: bit 0 (0b0001) is fromStopId and
   * bit 7 (0b10000000) is toRouteId. csvRowNumber has no bit. All eight bits of the byte are in
   * use.
   */
  private byte bitField0_;

  /**
   * Private, so instances come only from Builder.build(), which fills in every field.
   */
  private GtfsTransfer() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Override
  @Nonnull
  public String fromStopId() {
    return fromStopId;
  }

  public boolean hasFromStopId() {
    // The bit is set by setFromStopId with any non-null value, even "", so this can be true while
    // fromStopId() still equals DEFAULT_FROM_STOP_ID.
    return (bitField0_ & 0b0001) != 0;
  }

  @Override
  @Nonnull
  public String toStopId() {
    return toStopId;
  }

  public boolean hasToStopId() {
    return (bitField0_ & 0b0010) != 0;
  }

  @Override
  @Nonnull
  public GtfsTransferType transferType() {
    // forNumber may give null here for a number with no enum constant. Substituting UNRECOGNIZED
    // means this getter never returns null.
    @Nullable final GtfsTransferType result = GtfsTransferType.forNumber(transferType);
    return result == null ? GtfsTransferType.UNRECOGNIZED : result;
  }

  /**
   * Returns the stored number as is, even when transferType() reports UNRECOGNIZED for it.
   */
  @SuppressWarnings("Immutable")
  public int transferTypeValue() {
    return transferType;
  }

  public boolean hasTransferType() {
    return (bitField0_ & 0b0100) != 0;
  }

  @Override
  @Nonnull
  public int minTransferTime() {
    return minTransferTime;
  }

  public boolean hasMinTransferTime() {
    return (bitField0_ & 0b1000) != 0;
  }

  @Override
  @Nonnull
  public String fromTripId() {
    return fromTripId;
  }

  public boolean hasFromTripId() {
    return (bitField0_ & 0b10000) != 0;
  }

  @Override
  @Nonnull
  public String toTripId() {
    return toTripId;
  }

  public boolean hasToTripId() {
    return (bitField0_ & 0b100000) != 0;
  }

  @Override
  @Nonnull
  public String fromRouteId() {
    return fromRouteId;
  }

  public boolean hasFromRouteId() {
    return (bitField0_ & 0b1000000) != 0;
  }

  @Override
  @Nonnull
  public String toRouteId() {
    return toRouteId;
  }

  public boolean hasToRouteId() {
    // 0b10000000 is the byte's sign bit. bitField0_ is widened to int with sign extension before
    // the AND, and that keeps the bit: -128 & 0b10000000 is 128, which is non-zero.
    return (bitField0_ & 0b10000000) != 0;
  }

  public static final class Builder implements GtfsEntityBuilder<GtfsTransfer> {

    private int csvRowNumber;

    private String fromStopId;

    private String toStopId;

    private byte transferType;

    private int minTransferTime;

    private String fromTripId;

    private String toTripId;

    private String fromRouteId;

    private String toRouteId;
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
    public String fromStopId() {
      return fromStopId;
    }

    @Nonnull
    public Builder setFromStopId(@Nullable String value) {
      // A null value means the column is absent. Routing it to clearFromStopId() stores the
      // default and turns the bit off, so null is never stored.
      if (value == null) {
        return clearFromStopId();
      }
      fromStopId = value;
      // OR turns on only this field's bit and leaves the other seven as they are.
      bitField0_ |= 0b0001;
      return this;
    }

    @Nonnull
    public Builder clearFromStopId() {
      fromStopId = DEFAULT_FROM_STOP_ID;
      // ~0b0001 is all ones except bit 0, so the AND turns off just this bit. The int result is
      // narrowed back to byte by the compound assignment.
      bitField0_ &= (~0b0001);
      return this;
    }

    @Nonnull
    public String toStopId() {
      return toStopId;
    }

    @Nonnull
    public Builder setToStopId(@Nullable String value) {
      if (value == null) {
        return clearToStopId();
      }
      toStopId = value;
      bitField0_ |= 0b0010;
      return this;
    }

    @Nonnull
    public Builder clearToStopId() {
      toStopId = DEFAULT_TO_STOP_ID;
      bitField0_ &= (~0b0010);
      return this;
    }

    @Nonnull
    public GtfsTransferType transferType() {
      @Nullable final GtfsTransferType result = GtfsTransferType.forNumber(transferType);
      return result == null ? GtfsTransferType.UNRECOGNIZED : result;
    }

    @SuppressWarnings("Immutable")
    public int transferTypeValue() {
      return transferType;
    }

    /**
     * Takes the plain number, so a parsed value that matches no GtfsTransferType still sets the
     * field and its bit.
     */
    @Nonnull
    public Builder setTransferType(@Nullable Integer value) {
      if (value == null) {
        return clearTransferType();
      }
      transferType = value.byteValue();
      bitField0_ |= 0b0100;
      return this;
    }

    @Nonnull
    public Builder setTransferType(@Nullable GtfsTransferType value) {
      // Converts the enum with getNumber() and delegates to the Integer overload, so both
      // overloads set the same bit.
      return value == null ? clearTransferType() : setTransferType(value.getNumber());
    }

    @Nonnull
    public Builder clearTransferType() {
      transferType = DEFAULT_TRANSFER_TYPE;
      bitField0_ &= (~0b0100);
      return this;
    }

    @Nonnull
    public int minTransferTime() {
      return minTransferTime;
    }

    @Nonnull
    public Builder setMinTransferTime(@Nullable Integer value) {
      if (value == null) {
        return clearMinTransferTime();
      }
      // Unboxing cannot fail here, because null was handled above.
      minTransferTime = value;
      bitField0_ |= 0b1000;
      return this;
    }

    @Nonnull
    public Builder clearMinTransferTime() {
      minTransferTime = DEFAULT_MIN_TRANSFER_TIME;
      bitField0_ &= (~0b1000);
      return this;
    }

    @Nonnull
    public String fromTripId() {
      return fromTripId;
    }

    @Nonnull
    public Builder setFromTripId(@Nullable String value) {
      if (value == null) {
        return clearFromTripId();
      }
      fromTripId = value;
      bitField0_ |= 0b10000;
      return this;
    }

    @Nonnull
    public Builder clearFromTripId() {
      fromTripId = DEFAULT_FROM_TRIP_ID;
      bitField0_ &= (~0b10000);
      return this;
    }

    @Nonnull
    public String toTripId() {
      return toTripId;
    }

    @Nonnull
    public Builder setToTripId(@Nullable String value) {
      if (value == null) {
        return clearToTripId();
      }
      toTripId = value;
      bitField0_ |= 0b100000;
      return this;
    }

    @Nonnull
    public Builder clearToTripId() {
      toTripId = DEFAULT_TO_TRIP_ID;
      bitField0_ &= (~0b100000);
      return this;
    }

    @Nonnull
    public String fromRouteId() {
      return fromRouteId;
    }

    @Nonnull
    public Builder setFromRouteId(@Nullable String value) {
      if (value == null) {
        return clearFromRouteId();
      }
      fromRouteId = value;
      bitField0_ |= 0b1000000;
      return this;
    }

    @Nonnull
    public Builder clearFromRouteId() {
      fromRouteId = DEFAULT_FROM_ROUTE_ID;
      bitField0_ &= (~0b1000000);
      return this;
    }

    @Nonnull
    public String toRouteId() {
      return toRouteId;
    }

    @Nonnull
    public Builder setToRouteId(@Nullable String value) {
      if (value == null) {
        return clearToRouteId();
      }
      toRouteId = value;
      bitField0_ |= 0b10000000;
      return this;
    }

    @Nonnull
    public Builder clearToRouteId() {
      toRouteId = DEFAULT_TO_ROUTE_ID;
      bitField0_ &= (~0b10000000);
      return this;
    }

    @Override
    public GtfsTransfer build() {
      // Copies every value and the mask into a new entity. Strings are immutable, so later setter
      // calls or clear() on this builder leave the built entity unchanged.
      GtfsTransfer entity = new GtfsTransfer();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.fromStopId = fromStopId;
      entity.toStopId = toStopId;
      entity.transferType = transferType;
      entity.minTransferTime = minTransferTime;
      entity.fromTripId = fromTripId;
      entity.toTripId = toTripId;
      entity.fromRouteId = fromRouteId;
      entity.toRouteId = toRouteId;
      return entity;
    }

    @Override
    public void clear() {
      // The row number is reset too, so a row built after clear() without calling setCsvRowNumber
      // carries 0.
      csvRowNumber = 0;
      bitField0_ = 0;
      fromStopId = DEFAULT_FROM_STOP_ID;
      toStopId = DEFAULT_TO_STOP_ID;
      transferType = DEFAULT_TRANSFER_TYPE;
      minTransferTime = DEFAULT_MIN_TRANSFER_TIME;
      fromTripId = DEFAULT_FROM_TRIP_ID;
      toTripId = DEFAULT_TO_TRIP_ID;
      fromRouteId = DEFAULT_FROM_ROUTE_ID;
      toRouteId = DEFAULT_TO_ROUTE_ID;
    }
  }
}
