/*
 * Represents an immutable key made of a fare product id, a fare media id and a rider category id,
 * each possibly null. The nested Builder gathers the three ids, and build copies them into a new
 * key. Both equals and hashCode use all three fields, so the key behaves consistently in
 * hash-based collections.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

final class AutoValue_GtfsFareProductTableContainer_CompositeKey extends GtfsFareProductTableContainer.CompositeKey {

  private final @Nullable String fareProductId;

  private final @Nullable String fareMediaId;

  private final @Nullable String riderCategoryId;

  private AutoValue_GtfsFareProductTableContainer_CompositeKey(
      @Nullable String fareProductId,
      @Nullable String fareMediaId,
      @Nullable String riderCategoryId) {
    this.fareProductId = fareProductId;
    this.fareMediaId = fareMediaId;
    this.riderCategoryId = riderCategoryId;
  }

  @Override
  public @Nullable String fareProductId() {
    return fareProductId;
  }

  @Override
  public @Nullable String fareMediaId() {
    return fareMediaId;
  }

  @Override
  public @Nullable String riderCategoryId() {
    return riderCategoryId;
  }

  @Override
  public String toString() {
    // Null ids print as the text null, so an all-null key renders as
    // CompositeKey{fareProductId=null, fareMediaId=null, riderCategoryId=null}.
    return "CompositeKey{"
        + "fareProductId=" + fareProductId + ", "
        + "fareMediaId=" + fareMediaId + ", "
        + "riderCategoryId=" + riderCategoryId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any CompositeKey by comparing each id through the other key's accessors. Two keys
    // with all three ids null are equal.
    if (o instanceof GtfsFareProductTableContainer.CompositeKey) {
      GtfsFareProductTableContainer.CompositeKey that = (GtfsFareProductTableContainer.CompositeKey) o;
      return (this.fareProductId == null ? that.fareProductId() == null : this.fareProductId.equals(that.fareProductId()))
          && (this.fareMediaId == null ? that.fareMediaId() == null : this.fareMediaId.equals(that.fareMediaId()))
          && (this.riderCategoryId == null ? that.riderCategoryId() == null : this.riderCategoryId.equals(that.riderCategoryId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The three multiplications by 1000003 are int arithmetic that wraps silently on overflow.
    // Because each field enters at a different step, the result depends on which field holds which
    // id, not just on the set of ids.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (fareProductId == null) ? 0 : fareProductId.hashCode();
    h$ *= 1000003;
    h$ ^= (fareMediaId == null) ? 0 : fareMediaId.hashCode();
    h$ *= 1000003;
    h$ ^= (riderCategoryId == null) ? 0 : riderCategoryId.hashCode();
    return h$;
  }

  /**
   * Fields left unset remain null. Build does no validation, so any mix of set and unset ids
   * produces a key.
   */
  static final class Builder extends GtfsFareProductTableContainer.CompositeKey.Builder {
    private @Nullable String fareProductId;
    private @Nullable String fareMediaId;
    private @Nullable String riderCategoryId;
    Builder() {
    }
    @Override
    public GtfsFareProductTableContainer.CompositeKey.Builder setFareProductId(@Nullable String fareProductId) {
      this.fareProductId = fareProductId;
      return this;
    }
    @Override
    public GtfsFareProductTableContainer.CompositeKey.Builder setFareMediaId(@Nullable String fareMediaId) {
      this.fareMediaId = fareMediaId;
      return this;
    }
    @Override
    public GtfsFareProductTableContainer.CompositeKey.Builder setRiderCategoryId(@Nullable String riderCategoryId) {
      this.riderCategoryId = riderCategoryId;
      return this;
    }
    @Override
    public GtfsFareProductTableContainer.CompositeKey build() {
      return new AutoValue_GtfsFareProductTableContainer_CompositeKey(
          this.fareProductId,
          this.fareMediaId,
          this.riderCategoryId);
    }
  }

}
