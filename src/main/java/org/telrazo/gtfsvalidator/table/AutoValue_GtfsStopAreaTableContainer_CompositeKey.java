/*
 * Holds an immutable key pairing an area id with a stop id, so stop-area rows can be compared and
 * hashed by value. The Builder sets either part in any order, and build() accepts null for both.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

final class AutoValue_GtfsStopAreaTableContainer_CompositeKey
    extends GtfsStopAreaTableContainer.CompositeKey {

  private final @Nullable String areaId;
  private final @Nullable String stopId;

  private AutoValue_GtfsStopAreaTableContainer_CompositeKey(
      @Nullable String areaId,
      @Nullable String stopId) {
    this.areaId = areaId;
    this.stopId = stopId;
  }

  @Nullable
  @Override
  public String areaId() {
    return areaId;
  }

  @Nullable
  @Override
  public String stopId() {
    return stopId;
  }

  @Override
  public String toString() {
    return "CompositeKey{"
        + "areaId=" + areaId + ", "
        + "stopId=" + stopId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GtfsStopAreaTableContainer.CompositeKey) {
      GtfsStopAreaTableContainer.CompositeKey that = (GtfsStopAreaTableContainer.CompositeKey) o;
      // Parts are compared position by position, so area "A" with stop "B" does not equal area "B"
      // with stop "A"; null matches only null.
      return (this.areaId == null ? that.areaId() == null : this.areaId.equals(that.areaId()))
          && (this.stopId == null ? that.stopId() == null : this.stopId.equals(that.stopId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The multiply-then-XOR order makes each part's position count, so swapped ids usually hash
    // differently. A null part adds 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (areaId == null) ? 0 : this.areaId.hashCode();
    h$ *= 1000003;
    h$ ^= (stopId == null) ? 0 : this.stopId.hashCode();
    return h$;
  }

  static final class Builder extends GtfsStopAreaTableContainer.CompositeKey.Builder {
    private @Nullable String areaId;
    private @Nullable String stopId;
    @Override
    public GtfsStopAreaTableContainer.CompositeKey.Builder setAreaId(@Nullable String areaId) {
      this.areaId = areaId;
      return this;
    }
    @Override
    public GtfsStopAreaTableContainer.CompositeKey.Builder setStopId(@Nullable String stopId) {
      this.stopId = stopId;
      return this;
    }
    @Override
    public GtfsStopAreaTableContainer.CompositeKey build() {
      // Makes a new key from the current builder values each time. Later setter calls do not alter
      // keys already built, since the fields are copied into final fields.
      return new AutoValue_GtfsStopAreaTableContainer_CompositeKey(
          this.areaId,
          this.stopId);
    }
  }

}
