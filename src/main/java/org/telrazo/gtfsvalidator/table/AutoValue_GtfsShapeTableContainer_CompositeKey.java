/*
 * Holds an immutable key of a shape id and a point sequence number, so shape points can be
 * compared and hashed by value. The Builder gathers both parts, and build() refuses to make a key
 * until the sequence number has been set; the shape id may stay null.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nullable;

final class AutoValue_GtfsShapeTableContainer_CompositeKey
    extends GtfsShapeTableContainer.CompositeKey {

  private final @Nullable String shapeId;
  private final int shapePtSequence;

  private AutoValue_GtfsShapeTableContainer_CompositeKey(
      @Nullable String shapeId,
      int shapePtSequence) {
    this.shapeId = shapeId;
    this.shapePtSequence = shapePtSequence;
  }

  @Nullable
  @Override
  public String shapeId() {
    return shapeId;
  }

  @Override
  public int shapePtSequence() {
    return shapePtSequence;
  }

  @Override
  public String toString() {
    return "CompositeKey{"
        + "shapeId=" + shapeId + ", "
        + "shapePtSequence=" + shapePtSequence
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GtfsShapeTableContainer.CompositeKey) {
      GtfsShapeTableContainer.CompositeKey that = (GtfsShapeTableContainer.CompositeKey) o;
      // The sequence is compared as a plain int, so 0 is a real value here and is never treated as
      // absent.
      return (this.shapeId == null ? that.shapeId() == null : this.shapeId.equals(that.shapeId()))
          && this.shapePtSequence == that.shapePtSequence();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With a null shapeId and sequence 5: 1000003, XOR 0, times 1000003 wraps to -721379959. XOR 5
    // flips the low bits from 001 to 100, giving -721379956.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (shapeId == null) ? 0 : this.shapeId.hashCode();
    h$ *= 1000003;
    h$ ^= this.shapePtSequence;
    return h$;
  }

  static final class Builder extends GtfsShapeTableContainer.CompositeKey.Builder {
    private @Nullable String shapeId;
    /**
     * Boxed so that null marks a sequence number never passed to setShapePtSequence, which build()
     * checks for.
     */
    private Integer shapePtSequence;
    @Override
    public GtfsShapeTableContainer.CompositeKey.Builder setShapeId(@Nullable String shapeId) {
      this.shapeId = shapeId;
      return this;
    }
    @Override
    public GtfsShapeTableContainer.CompositeKey.Builder setShapePtSequence(int shapePtSequence) {
      this.shapePtSequence = shapePtSequence;
      return this;
    }
    @Override
    public GtfsShapeTableContainer.CompositeKey build() {
      // If the sequence was never set, build() throws IllegalStateException with "Missing required
      // properties: shapePtSequence" instead of returning a key.
      String missing = "";
      if (this.shapePtSequence == null) {
        missing += " shapePtSequence";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_GtfsShapeTableContainer_CompositeKey(
          this.shapeId,
          this.shapePtSequence);
    }
  }

}
