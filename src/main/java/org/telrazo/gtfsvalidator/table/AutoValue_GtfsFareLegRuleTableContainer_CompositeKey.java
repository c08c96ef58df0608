/*
 * Represents a six-part value key over network, from and to area, from and to timeframe group, and
 * fare product ids, any of which may be null. A Builder collects the parts one setter at a time,
 * and build freezes the current values into a new immutable key. Equality and hashing cover all
 * six fields. Two keys that differ in any one part, including null versus a value, are therefore
 * distinct map keys.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

final class AutoValue_GtfsFareLegRuleTableContainer_CompositeKey extends GtfsFareLegRuleTableContainer.CompositeKey {

  private final @Nullable String networkId;

  private final @Nullable String fromAreaId;

  private final @Nullable String toAreaId;

  private final @Nullable String fromTimeframeGroupId;

  private final @Nullable String toTimeframeGroupId;

  private final @Nullable String fareProductId;

  private AutoValue_GtfsFareLegRuleTableContainer_CompositeKey(
      @Nullable String networkId,
      @Nullable String fromAreaId,
      @Nullable String toAreaId,
      @Nullable String fromTimeframeGroupId,
      @Nullable String toTimeframeGroupId,
      @Nullable String fareProductId) {
    this.networkId = networkId;
    this.fromAreaId = fromAreaId;
    this.toAreaId = toAreaId;
    this.fromTimeframeGroupId = fromTimeframeGroupId;
    this.toTimeframeGroupId = toTimeframeGroupId;
    this.fareProductId = fareProductId;
  }

  @Override
  public @Nullable String networkId() {
    return networkId;
  }

  @Override
  public @Nullable String fromAreaId() {
    return fromAreaId;
  }

  @Override
  public @Nullable String toAreaId() {
    return toAreaId;
  }

  @Override
  public @Nullable String fromTimeframeGroupId() {
    return fromTimeframeGroupId;
  }

  @Override
  public @Nullable String toTimeframeGroupId() {
    return toTimeframeGroupId;
  }

  @Override
  public @Nullable String fareProductId() {
    return fareProductId;
  }

  @Override
  public String toString() {
    return "CompositeKey{"
        + "networkId=" + networkId + ", "
        + "fromAreaId=" + fromAreaId + ", "
        + "toAreaId=" + toAreaId + ", "
        + "fromTimeframeGroupId=" + fromTimeframeGroupId + ", "
        + "toTimeframeGroupId=" + toTimeframeGroupId + ", "
        + "fareProductId=" + fareProductId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any CompositeKey passes this check. The other side is read through its accessor methods,
    // never through its fields directly.
    if (o instanceof GtfsFareLegRuleTableContainer.CompositeKey) {
      GtfsFareLegRuleTableContainer.CompositeKey that = (GtfsFareLegRuleTableContainer.CompositeKey) o;
      // Fields are compared in declaration order, and the && chain stops at the first mismatch. A
      // null field matches only a null on the other key, because calling equals on a null field
      // would throw.
      return (this.networkId == null ? that.networkId() == null : this.networkId.equals(that.networkId()))
          && (this.fromAreaId == null ? that.fromAreaId() == null : this.fromAreaId.equals(that.fromAreaId()))
          && (this.toAreaId == null ? that.toAreaId() == null : this.toAreaId.equals(that.toAreaId()))
          && (this.fromTimeframeGroupId == null ? that.fromTimeframeGroupId() == null : this.fromTimeframeGroupId.equals(that.fromTimeframeGroupId()))
          && (this.toTimeframeGroupId == null ? that.toTimeframeGroupId() == null : this.toTimeframeGroupId.equals(that.toTimeframeGroupId()))
          && (this.fareProductId == null ? that.fareProductId() == null : this.fareProductId.equals(that.fareProductId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting at 1 and multiplying by 1000003 before each XOR makes the hash depend on field
    // position. The same id placed in fromAreaId instead of toAreaId therefore usually gives a
    // different hash. Null fields add 0, and overflow wraps as ordinary int arithmetic.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (networkId == null) ? 0 : networkId.hashCode();
    h$ *= 1000003;
    h$ ^= (fromAreaId == null) ? 0 : fromAreaId.hashCode();
    h$ *= 1000003;
    h$ ^= (toAreaId == null) ? 0 : toAreaId.hashCode();
    h$ *= 1000003;
    h$ ^= (fromTimeframeGroupId == null) ? 0 : fromTimeframeGroupId.hashCode();
    h$ *= 1000003;
    h$ ^= (toTimeframeGroupId == null) ? 0 : toTimeframeGroupId.hashCode();
    h$ *= 1000003;
    h$ ^= (fareProductId == null) ? 0 : fareProductId.hashCode();
    return h$;
  }

  /**
   * Mutable and unsynchronized. Every field starts null and stays null unless its setter is
   * called. Because build performs no checks, an untouched builder yields a key whose six parts
   * are all null.
   */
  static final class Builder extends GtfsFareLegRuleTableContainer.CompositeKey.Builder {
    private @Nullable String networkId;
    private @Nullable String fromAreaId;
    private @Nullable String toAreaId;
    private @Nullable String fromTimeframeGroupId;
    private @Nullable String toTimeframeGroupId;
    private @Nullable String fareProductId;
    Builder() {
    }
    /**
     * Each setter overwrites the previous value and returns this builder, so calls can be chained
     * and the last call for a field wins.
     */
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey.Builder setNetworkId(@Nullable String networkId) {
      this.networkId = networkId;
      return this;
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey.Builder setFromAreaId(@Nullable String fromAreaId) {
      this.fromAreaId = fromAreaId;
      return this;
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey.Builder setToAreaId(@Nullable String toAreaId) {
      this.toAreaId = toAreaId;
      return this;
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey.Builder setFromTimeframeGroupId(@Nullable String fromTimeframeGroupId) {
      this.fromTimeframeGroupId = fromTimeframeGroupId;
      return this;
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey.Builder setToTimeframeGroupId(@Nullable String toTimeframeGroupId) {
      this.toTimeframeGroupId = toTimeframeGroupId;
      return this;
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey.Builder setFareProductId(@Nullable String fareProductId) {
      this.fareProductId = fareProductId;
      return this;
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey build() {
      // Arguments follow the constructor's parameter order. Since all six are Strings, a swapped
      // pair here would still compile but would put values in the wrong fields. The builder stays
      // usable afterwards, and later setter calls do not alter a key already built.
      return new AutoValue_GtfsFareLegRuleTableContainer_CompositeKey(
          this.networkId,
          this.fromAreaId,
          this.toAreaId,
          this.fromTimeframeGroupId,
          this.toTimeframeGroupId,
          this.fareProductId);
    }
  }

}
