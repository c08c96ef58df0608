/*
 * Holds an immutable four-part key for timeframe rows: a timeframe group id, a start time, an end
 * time and a service id. The key lets rows be compared and hashed by value. The Builder's chained
 * setters fill any subset of the parts, and build() always succeeds. Unset parts are null in the
 * key, and a null part equals only a null part.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.type.GtfsTime;

final class AutoValue_GtfsTimeframeTableContainer_CompositeKey
    extends GtfsTimeframeTableContainer.CompositeKey {

  /**
   * All four parts are final and set only by the private constructor, so a key's contents cannot
   * be reassigned after build().
   */
  private final @Nullable String timeframeGroupId;
  private final @Nullable GtfsTime startTime;
  private final @Nullable GtfsTime endTime;
  private final @Nullable String serviceId;

  private AutoValue_GtfsTimeframeTableContainer_CompositeKey(
      @Nullable String timeframeGroupId,
      @Nullable GtfsTime startTime,
      @Nullable GtfsTime endTime,
      @Nullable String serviceId) {
    this.timeframeGroupId = timeframeGroupId;
    this.startTime = startTime;
    this.endTime = endTime;
    this.serviceId = serviceId;
  }

  @Nullable
  @Override
  public String timeframeGroupId() {
    return timeframeGroupId;
  }

  @Nullable
  @Override
  public GtfsTime startTime() {
    return startTime;
  }

  @Nullable
  @Override
  public GtfsTime endTime() {
    return endTime;
  }

  @Nullable
  @Override
  public String serviceId() {
    return serviceId;
  }

  @Override
  public String toString() {
    return "CompositeKey{"
        + "timeframeGroupId=" + timeframeGroupId + ", "
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime + ", "
        + "serviceId=" + serviceId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GtfsTimeframeTableContainer.CompositeKey) {
      GtfsTimeframeTableContainer.CompositeKey that = (GtfsTimeframeTableContainer.CompositeKey) o;
      // Start and end times are compared with GtfsTime.equals, and the group and service ids with
      // String.equals. Parts are matched by position, so a key whose start and end times are
      // swapped differs from the original.
      return (this.timeframeGroupId == null ? that.timeframeGroupId() == null : this.timeframeGroupId.equals(that.timeframeGroupId()))
          && (this.startTime == null ? that.startTime() == null : this.startTime.equals(that.startTime()))
          && (this.endTime == null ? that.endTime() == null : this.endTime.equals(that.endTime()))
          && (this.serviceId == null ? that.serviceId() == null : this.serviceId.equals(that.serviceId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 before XOR-ing the next part. The same two
    // times placed in start and end, or in end and start, therefore usually give different hashes.
    // A null part adds 0, and the int arithmetic wraps.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (timeframeGroupId == null) ? 0 : this.timeframeGroupId.hashCode();
    h$ *= 1000003;
    h$ ^= (startTime == null) ? 0 : this.startTime.hashCode();
    h$ *= 1000003;
    h$ ^= (endTime == null) ? 0 : this.endTime.hashCode();
    h$ *= 1000003;
    h$ ^= (serviceId == null) ? 0 : this.serviceId.hashCode();
    return h$;
  }

  /**
   * Mutable holder for the parts; every field starts null and stays null unless its setter is
   * called.
   */
  static final class Builder extends GtfsTimeframeTableContainer.CompositeKey.Builder {
    private @Nullable String timeframeGroupId;
    private @Nullable GtfsTime startTime;
    private @Nullable GtfsTime endTime;
    private @Nullable String serviceId;
    @Override
    public GtfsTimeframeTableContainer.CompositeKey.Builder setTimeframeGroupId(@Nullable String timeframeGroupId) {
      this.timeframeGroupId = timeframeGroupId;
      return this;
    }
    @Override
    public GtfsTimeframeTableContainer.CompositeKey.Builder setStartTime(@Nullable GtfsTime startTime) {
      this.startTime = startTime;
      return this;
    }
    @Override
    public GtfsTimeframeTableContainer.CompositeKey.Builder setEndTime(@Nullable GtfsTime endTime) {
      this.endTime = endTime;
      return this;
    }
    @Override
    public GtfsTimeframeTableContainer.CompositeKey.Builder setServiceId(@Nullable String serviceId) {
      this.serviceId = serviceId;
      return this;
    }
    @Override
    public GtfsTimeframeTableContainer.CompositeKey build() {
      // No part is required, so a builder with nothing set yields a key of four nulls, equal to
      // every other such key.
      return new AutoValue_GtfsTimeframeTableContainer_CompositeKey(
          this.timeframeGroupId,
          this.startTime,
          this.endTime,
          this.serviceId);
    }
  }

}
