package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

/**
 * Key of a fare product id and a fare media id. Either may be null, and a null media id never
 * equals a non-null one.
 */
final class AutoValue_GtfsFareProductTableContainer_CompositeKey extends GtfsFareProductTableContainer.CompositeKey {

  private final String fareProductId;

  private final String fareMediaId;

  private AutoValue_GtfsFareProductTableContainer_CompositeKey(
      @Nullable String fareProductId,
      @Nullable String fareMediaId) {
    this.fareProductId = fareProductId;
    this.fareMediaId = fareMediaId;
  }

  @Nullable
  @Override
  public String fareProductId() {
    return fareProductId;
  }

  @Nullable
  @Override
  public String fareMediaId() {
    return fareMediaId;
  }

  @Override
  public String toString() {
    return "CompositeKey{"
        + "fareProductId=" + fareProductId + ", "
        + "fareMediaId=" + fareMediaId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GtfsFareProductTableContainer.CompositeKey) {
      GtfsFareProductTableContainer.CompositeKey that = (GtfsFareProductTableContainer.CompositeKey) o;
      // Two keys with both ids null on each side count as equal.
      return (this.fareProductId == null ? that.fareProductId() == null : this.fareProductId.equals(that.fareProductId()))
           && (this.fareMediaId == null ? that.fareMediaId() == null : this.fareMediaId.equals(that.fareMediaId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The order is product id, then media id, so swapping the two values gives a different hash.
    // Int overflow wraps without error.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (fareProductId == null) ? 0 : fareProductId.hashCode();
    h$ *= 1000003;
    h$ ^= (fareMediaId == null) ? 0 : fareMediaId.hashCode();
    return h$;
  }

  static final class Builder extends GtfsFareProductTableContainer.CompositeKey.Builder {
    private String fareProductId;
    private String fareMediaId;
    Builder() {
    }
    @Override
    public GtfsFareProductTableContainer.CompositeKey.Builder setFareProductId(
        @Nullable String fareProductId) {
      this.fareProductId = fareProductId;
      return this;
    }
    @Override
    public GtfsFareProductTableContainer.CompositeKey.Builder setFareMediaId(
        @Nullable String fareMediaId) {
      this.fareMediaId = fareMediaId;
      return this;
    }
    /**
     * Unset ids pass through as null because no check is made here.
     */
    @Override
    public GtfsFareProductTableContainer.CompositeKey build() {
      return new AutoValue_GtfsFareProductTableContainer_CompositeKey(
          this.fareProductId,
          this.fareMediaId);
    }
  }

}
