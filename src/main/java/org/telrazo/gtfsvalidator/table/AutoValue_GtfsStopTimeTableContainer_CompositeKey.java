/*
 * Holds an immutable key of a trip id and a stop sequence, so stop time rows can be compared and
 * hashed by value. The Builder collects both parts, and build() throws until the stop sequence is
 * set. The trip id may be null, and null equals only null.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

final class AutoValue_GtfsStopTimeTableContainer_CompositeKey
    extends GtfsStopTimeTableContainer.CompositeKey {

  private final @Nullable String tripId;
  private final int stopSequence;

  private AutoValue_GtfsStopTimeTableContainer_CompositeKey(
      @Nullable String tripId,
      int stopSequence) {
    this.tripId = tripId;
    this.stopSequence = stopSequence;
  }

  @Nullable
  @Override
  public String tripId() {
    return tripId;
  }

  @Override
  public int stopSequence() {
    return stopSequence;
  }

  @Override
  public String toString() {
    return "CompositeKey{"
        + "tripId=" + tripId + ", "
        + "stopSequence=" + stopSequence
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GtfsStopTimeTableContainer.CompositeKey) {
      GtfsStopTimeTableContainer.CompositeKey that = (GtfsStopTimeTableContainer.CompositeKey) o;
      // The stop sequence is compared as an int, so sequence 0 is an ordinary value and two keys
      // differ if only their sequences differ.
      return (this.tripId == null ? that.tripId() == null : this.tripId.equals(that.tripId()))
          && this.stopSequence == that.stopSequence();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With a null tripId and stopSequence 0, no XOR changes anything: 1000003, then times 1000003
    // wraps to -721379959, which is the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (tripId == null) ? 0 : this.tripId.hashCode();
    h$ *= 1000003;
    h$ ^= this.stopSequence;
    return h$;
  }

  static final class Builder extends GtfsStopTimeTableContainer.CompositeKey.Builder {
    private @Nullable String tripId;
    /**
     * Boxed Integer, so an unset sequence stays null and can be told apart from a sequence of 0.
     */
    private Integer stopSequence;
    @Override
    public GtfsStopTimeTableContainer.CompositeKey.Builder setTripId(@Nullable String tripId) {
      this.tripId = tripId;
      return this;
    }
    @Override
    public GtfsStopTimeTableContainer.CompositeKey.Builder setStopSequence(int stopSequence) {
      this.stopSequence = stopSequence;
      return this;
    }
    @Override
    public GtfsStopTimeTableContainer.CompositeKey build() {
      // Names the unset sequence in the exception message, for example "Missing required
      // properties: stopSequence"; no key is made in that case.
      String missing = "";
      if (this.stopSequence == null) {
        missing += " stopSequence";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_GtfsStopTimeTableContainer_CompositeKey(
          this.tripId,
          this.stopSequence);
    }
  }

}
