/*
 * Holds an immutable key of a trip id and a start time for frequency rows, so rows can be compared
 * and hashed by value. The Builder's setters chain, and build() never fails: any part left unset
 * is simply null in the key.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.type.GtfsTime;

final class AutoValue_GtfsFrequencyTableContainer_CompositeKey
    extends GtfsFrequencyTableContainer.CompositeKey {

  private final @Nullable String tripId;
  private final @Nullable GtfsTime startTime;

  private AutoValue_GtfsFrequencyTableContainer_CompositeKey(
      @Nullable String tripId,
      @Nullable GtfsTime startTime) {
    this.tripId = tripId;
    this.startTime = startTime;
  }

  @Nullable
  @Override
  public String tripId() {
    return tripId;
  }

  @Nullable
  @Override
  public GtfsTime startTime() {
    return startTime;
  }

  @Override
  public String toString() {
    return "CompositeKey{"
        + "tripId=" + tripId + ", "
        + "startTime=" + startTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GtfsFrequencyTableContainer.CompositeKey) {
      GtfsFrequencyTableContainer.CompositeKey that = (GtfsFrequencyTableContainer.CompositeKey) o;
      // A null part equals only a null part. A non-null start time is compared with
      // GtfsTime.equals, so key equality depends on that class's own equality.
      return (this.tripId == null ? that.tripId() == null : this.tripId.equals(that.tripId()))
          && (this.startTime == null ? that.startTime() == null : this.startTime.equals(that.startTime()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With both parts null: 1 times 1000003 gives 1000003, and XOR 0 leaves it. Times 1000003
    // again wraps to -721379959, and XOR 0 leaves that as the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (tripId == null) ? 0 : this.tripId.hashCode();
    h$ *= 1000003;
    h$ ^= (startTime == null) ? 0 : this.startTime.hashCode();
    return h$;
  }

  static final class Builder extends GtfsFrequencyTableContainer.CompositeKey.Builder {
    private @Nullable String tripId;
    private @Nullable GtfsTime startTime;
    @Override
    public GtfsFrequencyTableContainer.CompositeKey.Builder setTripId(@Nullable String tripId) {
      this.tripId = tripId;
      return this;
    }
    @Override
    public GtfsFrequencyTableContainer.CompositeKey.Builder setStartTime(@Nullable GtfsTime startTime) {
      this.startTime = startTime;
      return this;
    }
    @Override
    public GtfsFrequencyTableContainer.CompositeKey build() {
      // There is no required-part check here, since both parts are references that may be null, so
      // a builder with nothing set yields a key equal to any other all-null key.
      return new AutoValue_GtfsFrequencyTableContainer_CompositeKey(
          this.tripId,
          this.startTime);
    }
  }

}
