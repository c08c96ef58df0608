package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

/**
 * Six-part key. Any part may be null, and two keys are equal only when every part matches, with
 * null matching only null.
 */
final class AutoValue_GtfsFareLegRuleTableContainer_CompositeKey extends GtfsFareLegRuleTableContainer.CompositeKey {

  private final String networkId;

  private final String fromAreaId;

  private final String toAreaId;

  private final String fromTimeframeGroupId;

  private final String toTimeframeGroupId;

  private final String fareProductId;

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

  @Nullable
  @Override
  public String networkId() {
    return networkId;
  }

  @Nullable
  @Override
  public String fromAreaId() {
    return fromAreaId;
  }

  @Nullable
  @Override
  public String toAreaId() {
    return toAreaId;
  }

  @Nullable
  @Override
  public String fromTimeframeGroupId() {
    return fromTimeframeGroupId;
  }

  @Nullable
  @Override
  public String toTimeframeGroupId() {
    return toTimeframeGroupId;
  }

  @Nullable
  @Override
  public String fareProductId() {
    return fareProductId;
  }

  @Override
  public String toString() {
    // Null parts print as "null", so this text cannot tell a null part from the literal string
    // null.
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
    if (o instanceof GtfsFareLegRuleTableContainer.CompositeKey) {
      GtfsFareLegRuleTableContainer.CompositeKey that = (GtfsFareLegRuleTableContainer.CompositeKey) o;
      // The from and to parts are compared separately, so a key with its area ids swapped is a
      // different key.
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
    // Each step multiplies before xoring in the next part, so a part's position changes its
    // contribution. Reordering these steps changes every hash but not equality. Products wrap
    // silently on int overflow.
    int h$ = 1;
    h$ *= 1000003;
    // A null part xors in 0, the same as a part whose own hash is 0. Such keys can share a hash
    // yet stay unequal.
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
   * Unset parts stay null, and build() never rejects a partly filled builder. It can be called
   * repeatedly, and each call makes a new key from the current values.
   */
  static final class Builder extends GtfsFareLegRuleTableContainer.CompositeKey.Builder {
    private String networkId;
    private String fromAreaId;
    private String toAreaId;
    private String fromTimeframeGroupId;
    private String toTimeframeGroupId;
    private String fareProductId;
    Builder() {
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey.Builder setNetworkId(
        @Nullable String networkId) {
      this.networkId = networkId;
      return this;
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey.Builder setFromAreaId(
        @Nullable String fromAreaId) {
      this.fromAreaId = fromAreaId;
      return this;
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey.Builder setToAreaId(
        @Nullable String toAreaId) {
      this.toAreaId = toAreaId;
      return this;
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey.Builder setFromTimeframeGroupId(
        @Nullable String fromTimeframeGroupId) {
      this.fromTimeframeGroupId = fromTimeframeGroupId;
      return this;
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey.Builder setToTimeframeGroupId(
        @Nullable String toTimeframeGroupId) {
      this.toTimeframeGroupId = toTimeframeGroupId;
      return this;
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey.Builder setFareProductId(
        @Nullable String fareProductId) {
      this.fareProductId = fareProductId;
      return this;
    }
    @Override
    public GtfsFareLegRuleTableContainer.CompositeKey build() {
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
