/*
 * Holds an immutable five-part key for fare transfer rules, so rules can be compared and hashed by
 * value. The parts are two leg group ids, a duration limit, a transfer count and a fare product
 * id. The nested Builder collects the parts through chained setters, and build() copies them into
 * a new key. It refuses to build when either int part was never set. The three string parts may be
 * null, and equals and hashCode treat null as a value of its own.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

final class AutoValue_GtfsFareTransferRuleTableContainer_CompositeKey
    extends GtfsFareTransferRuleTableContainer.CompositeKey {

  /**
   * Only the private constructor sets these fields, and only Builder.build() calls it here, so a
   * key's parts cannot change once it is made.
   */
  private final @Nullable String fromLegGroupId;
  private final @Nullable String toLegGroupId;
  private final int durationLimit;
  private final int transferCount;
  private final @Nullable String fareProductId;

  private AutoValue_GtfsFareTransferRuleTableContainer_CompositeKey(
      @Nullable String fromLegGroupId,
      @Nullable String toLegGroupId,
      int durationLimit,
      int transferCount,
      @Nullable String fareProductId) {
    this.fromLegGroupId = fromLegGroupId;
    this.toLegGroupId = toLegGroupId;
    this.durationLimit = durationLimit;
    this.transferCount = transferCount;
    this.fareProductId = fareProductId;
  }

  @Nullable
  @Override
  public String fromLegGroupId() {
    return fromLegGroupId;
  }

  @Nullable
  @Override
  public String toLegGroupId() {
    return toLegGroupId;
  }

  @Override
  public int durationLimit() {
    return durationLimit;
  }

  @Override
  public int transferCount() {
    return transferCount;
  }

  @Nullable
  @Override
  public String fareProductId() {
    return fareProductId;
  }

  @Override
  public String toString() {
    // Unset string parts print as the word null, for example "fromLegGroupId=null", so an absent
    // id reads the same as the text "null".
    return "CompositeKey{"
        + "fromLegGroupId=" + fromLegGroupId + ", "
        + "toLegGroupId=" + toLegGroupId + ", "
        + "durationLimit=" + durationLimit + ", "
        + "transferCount=" + transferCount + ", "
        + "fareProductId=" + fareProductId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any CompositeKey of this container matches, not just this class; the other key's parts are
    // read through its accessors, and a null part matches only a null part.
    if (o instanceof GtfsFareTransferRuleTableContainer.CompositeKey) {
      GtfsFareTransferRuleTableContainer.CompositeKey that = (GtfsFareTransferRuleTableContainer.CompositeKey) o;
      return (this.fromLegGroupId == null ? that.fromLegGroupId() == null : this.fromLegGroupId.equals(that.fromLegGroupId()))
          && (this.toLegGroupId == null ? that.toLegGroupId() == null : this.toLegGroupId.equals(that.toLegGroupId()))
          && this.durationLimit == that.durationLimit()
          && this.transferCount == that.transferCount()
          && (this.fareProductId == null ? that.fareProductId() == null : this.fareProductId.equals(that.fareProductId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each part is mixed in by multiplying the running value by 1000003 and XOR-ing in the part,
    // with 0 for a null string. The multiplications wrap around int, so the result is often
    // negative. Keys that are equal get equal hashes because both use the same parts in the same
    // order.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (fromLegGroupId == null) ? 0 : this.fromLegGroupId.hashCode();
    h$ *= 1000003;
    h$ ^= (toLegGroupId == null) ? 0 : this.toLegGroupId.hashCode();
    h$ *= 1000003;
    h$ ^= this.durationLimit;
    h$ *= 1000003;
    h$ ^= this.transferCount;
    h$ *= 1000003;
    h$ ^= (fareProductId == null) ? 0 : this.fareProductId.hashCode();
    return h$;
  }

  static final class Builder extends GtfsFareTransferRuleTableContainer.CompositeKey.Builder {
    private @Nullable String fromLegGroupId;
    private @Nullable String toLegGroupId;
    /**
     * Boxed Integer rather than int, so an unset value stays null and build() can tell it apart
     * from an explicit 0.
     */
    private Integer durationLimit;
    private Integer transferCount;
    private @Nullable String fareProductId;
    @Override
    public GtfsFareTransferRuleTableContainer.CompositeKey.Builder setFromLegGroupId(@Nullable String fromLegGroupId) {
      this.fromLegGroupId = fromLegGroupId;
      return this;
    }
    @Override
    public GtfsFareTransferRuleTableContainer.CompositeKey.Builder setToLegGroupId(@Nullable String toLegGroupId) {
      this.toLegGroupId = toLegGroupId;
      return this;
    }
    @Override
    public GtfsFareTransferRuleTableContainer.CompositeKey.Builder setDurationLimit(int durationLimit) {
      this.durationLimit = durationLimit;
      return this;
    }
    @Override
    public GtfsFareTransferRuleTableContainer.CompositeKey.Builder setTransferCount(int transferCount) {
      this.transferCount = transferCount;
      return this;
    }
    @Override
    public GtfsFareTransferRuleTableContainer.CompositeKey.Builder setFareProductId(@Nullable String fareProductId) {
      this.fareProductId = fareProductId;
      return this;
    }
    @Override
    public GtfsFareTransferRuleTableContainer.CompositeKey build() {
      // Collects the name of each unset int part, each with a leading space. With neither part
      // set, the message reads "Missing required properties: durationLimit transferCount".
      String missing = "";
      if (this.durationLimit == null) {
        missing += " durationLimit";
      }
      if (this.transferCount == null) {
        missing += " transferCount";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Both Integer fields are non-null once this line is reached, so unboxing them into the int
      // parameters cannot throw; the builder stays usable and build() may be called again.
      return new AutoValue_GtfsFareTransferRuleTableContainer_CompositeKey(
          this.fromLegGroupId,
          this.toLegGroupId,
          this.durationLimit,
          this.transferCount,
          this.fareProductId);
    }
  }

}
