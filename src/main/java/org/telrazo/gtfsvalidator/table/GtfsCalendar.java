/*
 * Holds one parsed calendar row and the reusable Builder that makes it. Each setter stores a value
 * and raises one presence bit, each clear method restores the default and lowers that bit, and
 * build() copies the values and bits into a new entity. The seven day columns are kept as raw
 * ints. The entity offers both an enum view, which turns unknown numbers into UNRECOGNIZED, and
 * the raw number, which keeps exactly what was written.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.type.GtfsDate;

/** One row of calendar.txt: the weekdays a service runs between two dates. */
public final class GtfsCalendar implements GtfsEntity {

  public static final String FILENAME = "calendar.txt";

  public static final String SERVICE_ID_FIELD_NAME = "service_id";
  public static final String MONDAY_FIELD_NAME = "monday";
  public static final String TUESDAY_FIELD_NAME = "tuesday";
  public static final String WEDNESDAY_FIELD_NAME = "wednesday";
  public static final String THURSDAY_FIELD_NAME = "thursday";
  public static final String FRIDAY_FIELD_NAME = "friday";
  public static final String SATURDAY_FIELD_NAME = "saturday";
  public static final String SUNDAY_FIELD_NAME = "sunday";
  public static final String START_DATE_FIELD_NAME = "start_date";
  public static final String END_DATE_FIELD_NAME = "end_date";

  /**
   * Each default equals a value a real row can hold, so only the has methods tell absence apart;
   * an empty monday cell gives mondayValue() 0 and monday() NOT_AVAILABLE, just like a written 0,
   * but hasMonday() is false.
   */
  public static final String DEFAULT_SERVICE_ID = "";
  public static final int DEFAULT_MONDAY = 0;
  public static final int DEFAULT_TUESDAY = 0;
  public static final int DEFAULT_WEDNESDAY = 0;
  public static final int DEFAULT_THURSDAY = 0;
  public static final int DEFAULT_FRIDAY = 0;
  public static final int DEFAULT_SATURDAY = 0;
  public static final int DEFAULT_SUNDAY = 0;
  /**
   * Start and end share the same default date, so check hasStartDate and hasEndDate before
   * treating the pair as a range.
   */
  public static final GtfsDate DEFAULT_START_DATE = GtfsDate.fromEpochDay(0);
  public static final GtfsDate DEFAULT_END_DATE = GtfsDate.fromEpochDay(0);

  private int csvRowNumber;
  private String serviceId;
  private int monday;
  private int tuesday;
  private int wednesday;
  private int thursday;
  private int friday;
  private int saturday;
  private int sunday;
  private GtfsDate startDate;
  private GtfsDate endDate;
  /** Presence bits, from 0x1 for serviceId to 0x200 for endDate. */
  private short bitField0_;

  /**
   * Private, so rows come only from Builder.build(), which as a nested class can reach it.
   */
  private GtfsCalendar() {}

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
  public GtfsCalendarService monday() {
    // A monday cell of 2 is stored as 2; forNumber(2) returns null, so this returns UNRECOGNIZED
    // while mondayValue() still returns 2.
    GtfsCalendarService result = GtfsCalendarService.forNumber(monday);
    return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
  }

  /**
   * Returns the stored number unmapped, for example 2 where monday() says UNRECOGNIZED, or 0 when
   * the cell was absent.
   */
  public int mondayValue() {
    return monday;
  }

  /**
   * Reads bit 0x2, which build() copies from the Builder; it is true for an explicit 0 even though
   * monday() then reads NOT_AVAILABLE.
   */
  public boolean hasMonday() {
    return (bitField0_ & 0x2) != 0;
  }

  @Nonnull
  public GtfsCalendarService tuesday() {
    // Same lookup as monday() over this day's own field; the other days repeat it with bits 0x4 to
    // 0x80 for tuesday to sunday.
    GtfsCalendarService result = GtfsCalendarService.forNumber(tuesday);
    return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
  }

  public int tuesdayValue() {
    return tuesday;
  }

  public boolean hasTuesday() {
    return (bitField0_ & 0x4) != 0;
  }

  @Nonnull
  public GtfsCalendarService wednesday() {
    GtfsCalendarService result = GtfsCalendarService.forNumber(wednesday);
    return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
  }

  public int wednesdayValue() {
    return wednesday;
  }

  public boolean hasWednesday() {
    return (bitField0_ & 0x8) != 0;
  }

  @Nonnull
  public GtfsCalendarService thursday() {
    GtfsCalendarService result = GtfsCalendarService.forNumber(thursday);
    return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
  }

  public int thursdayValue() {
    return thursday;
  }

  public boolean hasThursday() {
    return (bitField0_ & 0x10) != 0;
  }

  @Nonnull
  public GtfsCalendarService friday() {
    GtfsCalendarService result = GtfsCalendarService.forNumber(friday);
    return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
  }

  public int fridayValue() {
    return friday;
  }

  public boolean hasFriday() {
    return (bitField0_ & 0x20) != 0;
  }

  @Nonnull
  public GtfsCalendarService saturday() {
    GtfsCalendarService result = GtfsCalendarService.forNumber(saturday);
    return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
  }

  public int saturdayValue() {
    return saturday;
  }

  public boolean hasSaturday() {
    return (bitField0_ & 0x40) != 0;
  }

  @Nonnull
  public GtfsCalendarService sunday() {
    GtfsCalendarService result = GtfsCalendarService.forNumber(sunday);
    return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
  }

  public int sundayValue() {
    return sunday;
  }

  public boolean hasSunday() {
    return (bitField0_ & 0x80) != 0;
  }

  @Nonnull
  public GtfsDate startDate() {
    return startDate;
  }

  public boolean hasStartDate() {
    return (bitField0_ & 0x100) != 0;
  }

  @Nonnull
  public GtfsDate endDate() {
    // Never null for the same reason as startDate(); an absent end date reads the shared default.
    return endDate;
  }

  public boolean hasEndDate() {
    return (bitField0_ & 0x200) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsCalendar> {

    private int csvRowNumber;
    private String serviceId;
    private int monday;
    private int tuesday;
    private int wednesday;
    private int thursday;
    private int friday;
    private int saturday;
    private int sunday;
    private GtfsDate startDate;
    private GtfsDate endDate;
    /**
     * A short, because the date bits 0x100 and 0x200 are bits 8 and 9, beyond the eight bits a
     * byte has.
     */
    private short bitField0_;

    public Builder() {
      // Calling clear() here puts a new Builder in the same state as a reused one: defaults stored
      // and every presence bit off.
      clear();
    }

    @Override
    public int csvRowNumber() {
      return csvRowNumber;
    }

    @Override
    public Builder setCsvRowNumber(int value) {
      // The row number has no presence bit; it stays until the next setCsvRowNumber or clear().
      csvRowNumber = value;
      return this;
    }

    @Nonnull
    public String serviceId() {
      return serviceId;
    }

    @Nonnull
    public Builder setServiceId(@Nullable String value) {
      // Null goes to clearServiceId, so it both restores the empty default and lowers a bit 0x1
      // that an earlier value on this Builder raised.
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
      // ~0x1 keeps every bit except serviceId's, leaving the other fields' flags as they were.
      bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public GtfsCalendarService monday() {
      GtfsCalendarService result = GtfsCalendarService.forNumber(monday);
      return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
    }

    public int mondayValue() {
      return monday;
    }

    @Nonnull
    public Builder setMonday(@Nullable Integer value) {
      if (value == null) {
        return clearMonday();
      }
      // The Integer is unboxed only after the null test, and any int is kept without a range
      // check; out-of-range numbers show up later as UNRECOGNIZED through monday().
      monday = value;
      // After setMonday(1) and setTuesday(0), bitField0_ is 0x2 | 0x4 = 0x6; the 0 stored for
      // tuesday still counts as present.
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearMonday() {
      monday = DEFAULT_MONDAY;
      // Starting from 0x6, clearMonday() leaves 0x4, so tuesday stays present.
      bitField0_ &= ~0x2;
      return this;
    }

    @Nonnull
    public GtfsCalendarService tuesday() {
      GtfsCalendarService result = GtfsCalendarService.forNumber(tuesday);
      return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
    }

    public int tuesdayValue() {
      return tuesday;
    }

    @Nonnull
    public Builder setTuesday(@Nullable Integer value) {
      if (value == null) {
        return clearTuesday();
      }
      tuesday = value;
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearTuesday() {
      tuesday = DEFAULT_TUESDAY;
      bitField0_ &= ~0x4;
      return this;
    }

    @Nonnull
    public GtfsCalendarService wednesday() {
      GtfsCalendarService result = GtfsCalendarService.forNumber(wednesday);
      return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
    }

    public int wednesdayValue() {
      return wednesday;
    }

    @Nonnull
    public Builder setWednesday(@Nullable Integer value) {
      if (value == null) {
        return clearWednesday();
      }
      wednesday = value;
      bitField0_ |= 0x8;
      return this;
    }

    @Nonnull
    public Builder clearWednesday() {
      wednesday = DEFAULT_WEDNESDAY;
      bitField0_ &= ~0x8;
      return this;
    }

    @Nonnull
    public GtfsCalendarService thursday() {
      GtfsCalendarService result = GtfsCalendarService.forNumber(thursday);
      return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
    }

    public int thursdayValue() {
      return thursday;
    }

    @Nonnull
    public Builder setThursday(@Nullable Integer value) {
      if (value == null) {
        return clearThursday();
      }
      thursday = value;
      bitField0_ |= 0x10;
      return this;
    }

    @Nonnull
    public Builder clearThursday() {
      thursday = DEFAULT_THURSDAY;
      bitField0_ &= ~0x10;
      return this;
    }

    @Nonnull
    public GtfsCalendarService friday() {
      GtfsCalendarService result = GtfsCalendarService.forNumber(friday);
      return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
    }

    public int fridayValue() {
      return friday;
    }

    @Nonnull
    public Builder setFriday(@Nullable Integer value) {
      if (value == null) {
        return clearFriday();
      }
      friday = value;
      bitField0_ |= 0x20;
      return this;
    }

    @Nonnull
    public Builder clearFriday() {
      friday = DEFAULT_FRIDAY;
      bitField0_ &= ~0x20;
      return this;
    }

    @Nonnull
    public GtfsCalendarService saturday() {
      GtfsCalendarService result = GtfsCalendarService.forNumber(saturday);
      return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
    }

    public int saturdayValue() {
      return saturday;
    }

    @Nonnull
    public Builder setSaturday(@Nullable Integer value) {
      if (value == null) {
        return clearSaturday();
      }
      saturday = value;
      bitField0_ |= 0x40;
      return this;
    }

    @Nonnull
    public Builder clearSaturday() {
      saturday = DEFAULT_SATURDAY;
      bitField0_ &= ~0x40;
      return this;
    }

    @Nonnull
    public GtfsCalendarService sunday() {
      GtfsCalendarService result = GtfsCalendarService.forNumber(sunday);
      return result == null ? GtfsCalendarService.UNRECOGNIZED : result;
    }

    public int sundayValue() {
      return sunday;
    }

    @Nonnull
    public Builder setSunday(@Nullable Integer value) {
      if (value == null) {
        return clearSunday();
      }
      sunday = value;
      bitField0_ |= 0x80;
      return this;
    }

    @Nonnull
    public Builder clearSunday() {
      sunday = DEFAULT_SUNDAY;
      bitField0_ &= ~0x80;
      return this;
    }

    @Nonnull
    public GtfsDate startDate() {
      return startDate;
    }

    @Nonnull
    public Builder setStartDate(@Nullable GtfsDate value) {
      if (value == null) {
        return clearStartDate();
      }
      startDate = value;
      // Bit 0x100 does not fit in a byte, which is why both bitField0_ fields are short.
      bitField0_ |= 0x100;
      return this;
    }

    @Nonnull
    public Builder clearStartDate() {
      startDate = DEFAULT_START_DATE;
      bitField0_ &= ~0x100;
      return this;
    }

    @Nonnull
    public GtfsDate endDate() {
      return endDate;
    }

    @Nonnull
    public Builder setEndDate(@Nullable GtfsDate value) {
      if (value == null) {
        return clearEndDate();
      }
      endDate = value;
      bitField0_ |= 0x200;
      return this;
    }

    @Nonnull
    public Builder clearEndDate() {
      endDate = DEFAULT_END_DATE;
      bitField0_ &= ~0x200;
      return this;
    }

    @Override
    public GtfsCalendar build() {
      // Copies field by field, bits included, so later setters or clear() on this Builder do not
      // affect the new entity; the GtfsDate references themselves are shared.
      GtfsCalendar entity = new GtfsCalendar();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.serviceId = serviceId;
      entity.monday = monday;
      entity.tuesday = tuesday;
      entity.wednesday = wednesday;
      entity.thursday = thursday;
      entity.friday = friday;
      entity.saturday = saturday;
      entity.sunday = sunday;
      entity.startDate = startDate;
      entity.endDate = endDate;
      return entity;
    }

    @Override
    public void clear() {
      csvRowNumber = 0;
      // The bits are reset along with the values, so a field set for the previous row does not
      // count as present for the next one.
      bitField0_ = 0;
      serviceId = DEFAULT_SERVICE_ID;
      monday = DEFAULT_MONDAY;
      tuesday = DEFAULT_TUESDAY;
      wednesday = DEFAULT_WEDNESDAY;
      thursday = DEFAULT_THURSDAY;
      friday = DEFAULT_FRIDAY;
      saturday = DEFAULT_SATURDAY;
      sunday = DEFAULT_SUNDAY;
      startDate = DEFAULT_START_DATE;
      endDate = DEFAULT_END_DATE;
    }
  }
}
