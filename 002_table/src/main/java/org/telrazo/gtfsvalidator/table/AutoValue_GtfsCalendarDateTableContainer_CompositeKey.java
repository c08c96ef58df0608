package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.type.GtfsDate;

/**
 * Value key of a service id and a date. Either part may be null, and a null part matches only
 * another null part.
 */
final class AutoValue_GtfsCalendarDateTableContainer_CompositeKey extends GtfsCalendarDateTableContainer.CompositeKey {

  private final String serviceId;

  private final GtfsDate date;

  private AutoValue_GtfsCalendarDateTableContainer_CompositeKey(
      @Nullable String serviceId,
      @Nullable GtfsDate date) {
    this.serviceId = serviceId;
    this.date = date;
  }

  @Nullable
  @Override
  public String serviceId() {
    return serviceId;
  }

  @Nullable
  @Override
  public GtfsDate date() {
    return date;
  }

  @Override
  public String toString() {
    return "CompositeKey{"
        + "serviceId=" + serviceId + ", "
        + "date=" + date
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GtfsCalendarDateTableContainer.CompositeKey) {
      GtfsCalendarDateTableContainer.CompositeKey that = (GtfsCalendarDateTableContainer.CompositeKey) o;
      // Accepts any CompositeKey subtype and reads its parts through accessors. Another subtype
      // must hash the same way, or map lookups become inconsistent.
      return (this.serviceId == null ? that.serviceId() == null : this.serviceId.equals(that.serviceId()))
           && (this.date == null ? that.date() == null : this.date.equals(that.date()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With both parts null, the hash is 1 * 1000003 = 1000003, then times 1000003 again, which
    // wraps the int to -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (serviceId == null) ? 0 : serviceId.hashCode();
    h$ *= 1000003;
    h$ ^= (date == null) ? 0 : date.hashCode();
    return h$;
  }

  static final class Builder extends GtfsCalendarDateTableContainer.CompositeKey.Builder {
    private String serviceId;
    private GtfsDate date;
    Builder() {
    }
    @Override
    public GtfsCalendarDateTableContainer.CompositeKey.Builder setServiceId(
        @Nullable String serviceId) {
      this.serviceId = serviceId;
      return this;
    }
    @Override
    public GtfsCalendarDateTableContainer.CompositeKey.Builder setDate(
        @Nullable GtfsDate date) {
      this.date = date;
      return this;
    }
    @Override
    public GtfsCalendarDateTableContainer.CompositeKey build() {
      return new AutoValue_GtfsCalendarDateTableContainer_CompositeKey(
          this.serviceId,
          this.date);
    }
  }

}
