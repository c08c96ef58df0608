/*
 * Holds an immutable six-part key for transfer rows: from and to stop ids, from and to trip ids,
 * and from and to route ids. The key lets rows be compared and hashed by value. The Builder's
 * chained setters fill any of the six parts, and build() accepts any mix of set and unset parts.
 * equals and hashCode use all six parts in the same fixed order.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

final class AutoValue_GtfsTransferTableContainer_CompositeKey
    extends GtfsTransferTableContainer.CompositeKey {

  /**
   * Each part may be null, and null is kept as a distinct value rather than replaced with a
   * default.
   */
  private final @Nullable String fromStopId;
  private final @Nullable String toStopId;
  private final @Nullable String fromTripId;
  private final @Nullable String toTripId;
  private final @Nullable String fromRouteId;
  private final @Nullable String toRouteId;

  private AutoValue_GtfsTransferTableContainer_CompositeKey(
      @Nullable String fromStopId,
      @Nullable String toStopId,
      @Nullable String fromTripId,
      @Nullable String toTripId,
      @Nullable String fromRouteId,
      @Nullable String toRouteId) {
    this.fromStopId = fromStopId;
    this.toStopId = toStopId;
    this.fromTripId = fromTripId;
    this.toTripId = toTripId;
    this.fromRouteId = fromRouteId;
    this.toRouteId = toRouteId;
  }

  @Nullable
  @Override
  public String fromStopId() {
    return fromStopId;
  }

  @Nullable
  @Override
  public String toStopId() {
    return toStopId;
  }

  @Nullable
  @Override
  public String fromTripId() {
    return fromTripId;
  }

  @Nullable
  @Override
  public String toTripId() {
    return toTripId;
  }

  @Nullable
  @Override
  public String fromRouteId() {
    return fromRouteId;
  }

  @Nullable
  @Override
  public String toRouteId() {
    return toRouteId;
  }

  @Override
  public String toString() {
    // Prints all six parts in declaration order; unset parts show as the word null, for example
    // "fromTripId=null".
    return "CompositeKey{"
        + "fromStopId=" + fromStopId + ", "
        + "toStopId=" + toStopId + ", "
        + "fromTripId=" + fromTripId + ", "
        + "toTripId=" + toTripId + ", "
        + "fromRouteId=" + fromRouteId + ", "
        + "toRouteId=" + toRouteId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other key is read through its accessors, so any CompositeKey of this container can
    // match. A null part matches only a null part.
    if (o instanceof GtfsTransferTableContainer.CompositeKey) {
      GtfsTransferTableContainer.CompositeKey that = (GtfsTransferTableContainer.CompositeKey) o;
      // Direction matters: a key from stop "A" to stop "B" does not equal one from "B" to "A",
      // because each from part is compared only with the other key's from part.
      return (this.fromStopId == null ? that.fromStopId() == null : this.fromStopId.equals(that.fromStopId()))
          && (this.toStopId == null ? that.toStopId() == null : this.toStopId.equals(that.toStopId()))
          && (this.fromTripId == null ? that.fromTripId() == null : this.fromTripId.equals(that.fromTripId()))
          && (this.toTripId == null ? that.toTripId() == null : this.toTripId.equals(that.toTripId()))
          && (this.fromRouteId == null ? that.fromRouteId() == null : this.fromRouteId.equals(that.fromRouteId()))
          && (this.toRouteId == null ? that.toRouteId() == null : this.toRouteId.equals(that.toRouteId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the six parts in declaration order by repeated multiply by 1000003 and XOR, with 0 for
    // each null. Reversing a from and to pair therefore usually changes the hash, matching the
    // direction-sensitive equals.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (fromStopId == null) ? 0 : this.fromStopId.hashCode();
    h$ *= 1000003;
    h$ ^= (toStopId == null) ? 0 : this.toStopId.hashCode();
    h$ *= 1000003;
    h$ ^= (fromTripId == null) ? 0 : this.fromTripId.hashCode();
    h$ *= 1000003;
    h$ ^= (toTripId == null) ? 0 : this.toTripId.hashCode();
    h$ *= 1000003;
    h$ ^= (fromRouteId == null) ? 0 : this.fromRouteId.hashCode();
    h$ *= 1000003;
    h$ ^= (toRouteId == null) ? 0 : this.toRouteId.hashCode();
    return h$;
  }

  /**
   * Mutable collector for the six parts; setters return this so calls can be chained, and each one
   * overwrites any earlier value for its part.
   */
  static final class Builder extends GtfsTransferTableContainer.CompositeKey.Builder {
    private @Nullable String fromStopId;
    private @Nullable String toStopId;
    private @Nullable String fromTripId;
    private @Nullable String toTripId;
    private @Nullable String fromRouteId;
    private @Nullable String toRouteId;
    @Override
    public GtfsTransferTableContainer.CompositeKey.Builder setFromStopId(@Nullable String fromStopId) {
      this.fromStopId = fromStopId;
      return this;
    }
    @Override
    public GtfsTransferTableContainer.CompositeKey.Builder setToStopId(@Nullable String toStopId) {
      this.toStopId = toStopId;
      return this;
    }
    @Override
    public GtfsTransferTableContainer.CompositeKey.Builder setFromTripId(@Nullable String fromTripId) {
      this.fromTripId = fromTripId;
      return this;
    }
    @Override
    public GtfsTransferTableContainer.CompositeKey.Builder setToTripId(@Nullable String toTripId) {
      this.toTripId = toTripId;
      return this;
    }
    @Override
    public GtfsTransferTableContainer.CompositeKey.Builder setFromRouteId(@Nullable String fromRouteId) {
      this.fromRouteId = fromRouteId;
      return this;
    }
    @Override
    public GtfsTransferTableContainer.CompositeKey.Builder setToRouteId(@Nullable String toRouteId) {
      this.toRouteId = toRouteId;
      return this;
    }
    @Override
    public GtfsTransferTableContainer.CompositeKey build() {
      // There is no required-part check, so a builder with nothing set builds a key of six nulls.
      // Each call makes a fresh key from the values held at that moment.
      return new AutoValue_GtfsTransferTableContainer_CompositeKey(
          this.fromStopId,
          this.toStopId,
          this.fromTripId,
          this.toTripId,
          this.fromRouteId,
          this.toRouteId);
    }
  }

}
