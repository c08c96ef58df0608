/*
 * Holds an immutable pair of a service id and a GtfsDate as a value key. Two keys are equal and
 * hash alike exactly when both fields match, and null matches only null. Keys are made through the
 * nested Builder: its setters fill fields, and build copies them into a new instance.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.type.GtfsDate;

final class AutoValue_GtfsCalendarDateTableContainer_CompositeKey
    extends GtfsCalendarDateTableContainer.CompositeKey {

  private final @Nullable String serviceId;

  private final @Nullable GtfsDate date;

  private AutoValue_GtfsCalendarDateTableContainer_CompositeKey(
      @Nullable String serviceId,
      @Nullable GtfsDate date) {
    this.serviceId = serviceId;
    this.date = date;
  }

  @Override
  public @Nullable String serviceId() {
    return serviceId;
  }

  @Override
  public @Nullable GtfsDate date() {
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
    // Accepts any CompositeKey, not just this class, and reads the other side through its
    // accessors, so another implementation with the same values compares equal.
    if (o instanceof GtfsCalendarDateTableContainer.CompositeKey) {
      GtfsCalendarDateTableContainer.CompositeKey that = (GtfsCalendarDateTableContainer.CompositeKey) o;
      return (this.serviceId == null ? that.serviceId() == null : this.serviceId.equals(that.serviceId()))
          && (this.date == null ? that.date() == null : this.date.equals(that.date()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, with null
    // counted as 0. For two null fields the result is 1000003 squared wrapped to int, which is
    // -721379959.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (serviceId == null) ? 0 : serviceId.hashCode();
    h$ *= 1000003;
    h$ ^= (date == null) ? 0 : date.hashCode();
    return h$;
  }

  static final class Builder extends GtfsCalendarDateTableContainer.CompositeKey.Builder {
    private @Nullable String serviceId;
    private @Nullable GtfsDate date;
    Builder() {
    }
    @Override
    public GtfsCalendarDateTableContainer.CompositeKey.Builder setServiceId(@Nullable String serviceId) {
      this.serviceId = serviceId;
      return this;
    }
    @Override
    public GtfsCalendarDateTableContainer.CompositeKey.Builder setDate(@Nullable GtfsDate date) {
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
