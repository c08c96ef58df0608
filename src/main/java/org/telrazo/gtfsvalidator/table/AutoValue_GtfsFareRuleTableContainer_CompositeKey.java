/*
 * Represents an immutable five-part key over a fare id, route id, origin id, destination id and
 * contains id, any of which may be null. A key is obtained by chaining the nested Builder's
 * setters and calling build, which copies the current builder values into final fields. Equality
 * and hashing both cover all five fields, which keeps them consistent for use as a map or set key.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

final class AutoValue_GtfsFareRuleTableContainer_CompositeKey extends GtfsFareRuleTableContainer.CompositeKey {

  private final @Nullable String fareId;

  private final @Nullable String routeId;

  private final @Nullable String originId;

  private final @Nullable String destinationId;

  private final @Nullable String containsId;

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

  @Override
  public @Nullable String fareId() {
    return fareId;
  }

  @Override
  public @Nullable String routeId() {
    return routeId;
  }

  @Override
  public @Nullable String originId() {
    return originId;
  }

  @Override
  public @Nullable String destinationId() {
    return destinationId;
  }

  @Override
  public @Nullable String containsId() {
    return containsId;
  }

  @Override
  public String toString() {
    // Fields appear in declaration order, with null shown as null. For example, a key with only
    // fareId F1 prints CompositeKey{fareId=F1, routeId=null, originId=null, destinationId=null,
    // containsId=null}.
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
    // Another CompositeKey implementation can equal this one if its accessors return the same five
    // values. Any other type, and null, yields false.
    if (o instanceof GtfsFareRuleTableContainer.CompositeKey) {
      GtfsFareRuleTableContainer.CompositeKey that = (GtfsFareRuleTableContainer.CompositeKey) o;
      // Each field is null-checked first and is equal only when both sides are null. Otherwise
      // String.equals decides, so ids differing only in case or whitespace make the keys unequal.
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
    // The hash begins at 1. For each of the five fields in order, it multiplies by 1000003 and
    // XORs in the field's hash, using 0 for null. Overflow wraps as normal int arithmetic.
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
   * A builder holds mutable state and may be reused. Each build returns a fresh key from the
   * values set so far, and fields never set are passed as null.
   */
  static final class Builder extends GtfsFareRuleTableContainer.CompositeKey.Builder {
    private @Nullable String fareId;
    private @Nullable String routeId;
    private @Nullable String originId;
    private @Nullable String destinationId;
    private @Nullable String containsId;
    Builder() {
    }
    @Override
    public GtfsFareRuleTableContainer.CompositeKey.Builder setFareId(@Nullable String fareId) {
      this.fareId = fareId;
      return this;
    }
    @Override
    public GtfsFareRuleTableContainer.CompositeKey.Builder setRouteId(@Nullable String routeId) {
      this.routeId = routeId;
      return this;
    }
    @Override
    public GtfsFareRuleTableContainer.CompositeKey.Builder setOriginId(@Nullable String originId) {
      this.originId = originId;
      return this;
    }
    @Override
    public GtfsFareRuleTableContainer.CompositeKey.Builder setDestinationId(@Nullable String destinationId) {
      this.destinationId = destinationId;
      return this;
    }
    @Override
    public GtfsFareRuleTableContainer.CompositeKey.Builder setContainsId(@Nullable String containsId) {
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
