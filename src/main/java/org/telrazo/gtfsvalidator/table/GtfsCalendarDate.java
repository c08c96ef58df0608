/*
 * Holds one parsed calendar_dates row and the reusable Builder that makes it. The setters store
 * service_id, date and exception_type and raise presence bits 0x1, 0x2 and 0x4, and the clear
 * methods restore the defaults and lower those bits. build() copies the values and bits into a new
 * entity. exception_type stays a raw int, so an out-of-range number survives next to its enum
 * view.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.type.GtfsDate;

/** One row of calendar_dates.txt: a date added to or removed from a service. */
public final class GtfsCalendarDate implements GtfsEntity {

  public static final String FILENAME = "calendar_dates.txt";

  public static final String SERVICE_ID_FIELD_NAME = "service_id";
  public static final String DATE_FIELD_NAME = "date";
  public static final String EXCEPTION_TYPE_FIELD_NAME = "exception_type";

  public static final String DEFAULT_SERVICE_ID = "";
  public static final GtfsDate DEFAULT_DATE = GtfsDate.fromEpochDay(0);
  /**
   * No exception type has the number 0, so an absent exception_type reads UNRECOGNIZED from
   * exceptionType(); only hasExceptionType() separates it from a bad written number.
   */
  public static final int DEFAULT_EXCEPTION_TYPE = 0;

  private int csvRowNumber;
  private String serviceId;
  private GtfsDate date;
  private int exceptionType;
  /** Presence bits, from 0x1 for serviceId to 0x4 for exceptionType. */
  private byte bitField0_;

  private GtfsCalendarDate() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String serviceId() {
    return serviceId;
  }

  public boolean hasServiceId() {
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public GtfsDate date() {
    return date;
  }

  public boolean hasDate() {
    return (bitField0_ & 0x2) != 0;
  }

  @Nonnull
  public GtfsCalendarDateExceptionType exceptionType() {
    // An exception_type of 3 is stored as 3; forNumber(3) returns null, so this returns
    // UNRECOGNIZED while exceptionTypeValue() returns 3.
    GtfsCalendarDateExceptionType result = GtfsCalendarDateExceptionType.forNumber(exceptionType);
    return result == null ? GtfsCalendarDateExceptionType.UNRECOGNIZED : result;
  }

  public int exceptionTypeValue() {
    return exceptionType;
  }

  public boolean hasExceptionType() {
    return (bitField0_ & 0x4) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsCalendarDate> {

    private int csvRowNumber;
    private String serviceId;
    private GtfsDate date;
    private int exceptionType;
    private byte bitField0_;

    public Builder() {
      // Calling clear() here gives a new Builder the same defaults and lowered bits as one reused
      // after clear().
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
    public String serviceId() {
      return serviceId;
    }

    @Nonnull
    public Builder setServiceId(@Nullable String value) {
      if (value == null) {
        return clearServiceId();
      }
      serviceId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearServiceId() {
      serviceId = DEFAULT_SERVICE_ID;
      bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public GtfsDate date() {
      return date;
    }

    @Nonnull
    public Builder setDate(@Nullable GtfsDate value) {
      // Null restores DEFAULT_DATE instead of being stored, so date() on the Builder and on built
      // rows never returns null.
      if (value == null) {
        return clearDate();
      }
      date = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearDate() {
      date = DEFAULT_DATE;
      bitField0_ &= ~0x2;
      return this;
    }

    @Nonnull
    public GtfsCalendarDateExceptionType exceptionType() {
      GtfsCalendarDateExceptionType result = GtfsCalendarDateExceptionType.forNumber(exceptionType);
      return result == null ? GtfsCalendarDateExceptionType.UNRECOGNIZED : result;
    }

    public int exceptionTypeValue() {
      return exceptionType;
    }

    @Nonnull
    public Builder setExceptionType(@Nullable Integer value) {
      if (value == null) {
        return clearExceptionType();
      }
      // The Integer is unboxed only after the null test; any int is kept, whether or not a
      // constant matches it.
      exceptionType = value;
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearExceptionType() {
      exceptionType = DEFAULT_EXCEPTION_TYPE;
      bitField0_ &= ~0x4;
      return this;
    }

    @Override
    public GtfsCalendarDate build() {
      GtfsCalendarDate entity = new GtfsCalendarDate();
      entity.csvRowNumber = csvRowNumber;
      // Bits are copied with the values, so each has method on the entity reflects exactly which
      // setters ran with non-null values since the last clear().
      entity.bitField0_ = bitField0_;
      entity.serviceId = serviceId;
      entity.date = date;
      entity.exceptionType = exceptionType;
      return entity;
    }

    @Override
    public void clear() {
      csvRowNumber = 0;
      // Lowering every bit here keeps a field set for the previous row from counting as present
      // for the next one.
      bitField0_ = 0;
      serviceId = DEFAULT_SERVICE_ID;
      date = DEFAULT_DATE;
      exceptionType = DEFAULT_EXCEPTION_TYPE;
    }
  }
}
