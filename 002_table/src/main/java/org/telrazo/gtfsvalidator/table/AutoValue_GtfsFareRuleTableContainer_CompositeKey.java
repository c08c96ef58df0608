package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

/**
 * Five-part key. A key with only fareId set keeps the other parts null. Null matches only null in
 * equals and adds 0 to the hash.
 */
final class AutoValue_GtfsFareRuleTableContainer_CompositeKey extends GtfsFareRuleTableContainer.CompositeKey {

  private final String fareId;

  private final String routeId;

  private final String originId;

  private final String destinationId;

  private final String containsId;

  private AutoValue_GtfsFareRuleTableContainer_CompositeKey(
      @Nullable String fareId,
      @Nullable String routeId,
      @Nullable String originId,
      @Nullable String destinationId,
      @Nullable String containsId) {
    this.fareId = fareId;
    this.routeId = routeId;
    this.originId = originId;
    this.destinationId = destinationId;
    this.containsId = containsId;
  }

  @Nullable
  @Override
  public String fareId() {
    return fareId;
  }

  @Nullable
  @Override
  public String routeId() {
    return routeId;
  }

  @Nullable
  @Override
  public String originId() {
    return originId;
  }

  @Nullable
  @Override
  public String destinationId() {
    return destinationId;
  }

  @Nullable
  @Override
  public String containsId() {
    return containsId;
  }

  @Override
  public String toString() {
    return "CompositeKey{"
        + "fareId=" + fareId + ", "
        + "routeId=" + routeId + ", "
        + "originId=" + originId + ", "
        + "destinationId=" + destinationId + ", "
        + "containsId=" + containsId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GtfsFareRuleTableContainer.CompositeKey) {
      GtfsFareRuleTableContainer.CompositeKey that = (GtfsFareRuleTableContainer.CompositeKey) o;
      // Comparison stops at the first differing part. It reads the other key through accessors, so
      // any CompositeKey subtype with matching parts is equal to this one.
      return (this.fareId == null ? that.fareId() == null : this.fareId.equals(that.fareId()))
           && (this.routeId == null ? that.routeId() == null : this.routeId.equals(that.routeId()))
           && (this.originId == null ? that.originId() == null : this.originId.equals(that.originId()))
           && (this.destinationId == null ? that.destinationId() == null : this.destinationId.equals(that.destinationId()))
           && (this.containsId == null ? that.containsId() == null : this.containsId.equals(that.containsId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Field order here fixes the hash value, not equality. originId and destinationId sit in
    // different positions, so swapping their values usually changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (fareId == null) ? 0 : fareId.hashCode();
    h$ *= 1000003;
    h$ ^= (routeId == null) ? 0 : routeId.hashCode();
    h$ *= 1000003;
    h$ ^= (originId == null) ? 0 : originId.hashCode();
    h$ *= 1000003;
    h$ ^= (destinationId == null) ? 0 : destinationId.hashCode();
    h$ *= 1000003;
    h$ ^= (containsId == null) ? 0 : containsId.hashCode();
    return h$;
  }

  /**
   * Fields start null and each setter overwrites the last value. build() passes the current values
   * into a new key, so later setter calls do not alter keys already built.
   */
  static final class Builder extends GtfsFareRuleTableContainer.CompositeKey.Builder {
    private String fareId;
    private String routeId;
    private String originId;
    private String destinationId;
    private String containsId;
    Builder() {
    }
    @Override
    public GtfsFareRuleTableContainer.CompositeKey.Builder setFareId(
        @Nullable String fareId) {
      this.fareId = fareId;
      return this;
    }
    @Override
    public GtfsFareRuleTableContainer.CompositeKey.Builder setRouteId(
        @Nullable String routeId) {
      this.routeId = routeId;
      return this;
    }
    @Override
    public GtfsFareRuleTableContainer.CompositeKey.Builder setOriginId(
        @Nullable String originId) {
      this.originId = originId;
      return this;
    }
    @Override
    public GtfsFareRuleTableContainer.CompositeKey.Builder setDestinationId(
        @Nullable String destinationId) {
      this.destinationId = destinationId;
      return this;
    }
    @Override
    public GtfsFareRuleTableContainer.CompositeKey.Builder setContainsId(
        @Nullable String containsId) {
      this.containsId = containsId;
      return this;
    }
    @Override
    public GtfsFareRuleTableContainer.CompositeKey build() {
      return new AutoValue_GtfsFareRuleTableContainer_CompositeKey(
          this.fareId,
          this.routeId,
          this.originId,
          this.destinationId,
          this.containsId);
    }
  }

}
