/*
 * Holds one parsed pathways.txt row as an immutable value with twelve data fields plus its CSV row
 * number, together with a reusable Builder that fills those fields one cell at a time. Each
 * Builder setter stores a value and sets one bit in bitField0_. Passing null, or calling the
 * matching clear method, restores the DEFAULT_ constant and drops that bit. build() copies the
 * values and bits into a new GtfsPathway, whose has*() methods read the same bits, so a caller can
 * tell a given cell from one left at its default. The two coded fields keep the raw int and become
 * GtfsPathwayMode or GtfsPathwayIsBidirectional only when read.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of pathways.txt: a link between two locations of a station. */
public final class GtfsPathway implements GtfsEntity {

  public static final String FILENAME = "pathways.txt";

  /**
   * Header names of the columns. Their order matches the presence bits: pathway_id is 0x1,
   * from_stop_id 0x2, and so on up to reversed_signposted_as at 0x800.
   */
  public static final String PATHWAY_ID_FIELD_NAME = "pathway_id";
  public static final String FROM_STOP_ID_FIELD_NAME = "from_stop_id";
  public static final String TO_STOP_ID_FIELD_NAME = "to_stop_id";
  public static final String PATHWAY_MODE_FIELD_NAME = "pathway_mode";
  public static final String IS_BIDIRECTIONAL_FIELD_NAME = "is_bidirectional";
  public static final String LENGTH_FIELD_NAME = "length";
  public static final String TRAVERSAL_TIME_FIELD_NAME = "traversal_time";
  public static final String STAIR_COUNT_FIELD_NAME = "stair_count";
  public static final String MAX_SLOPE_FIELD_NAME = "max_slope";
  public static final String MIN_WIDTH_FIELD_NAME = "min_width";
  public static final String SIGNPOSTED_AS_FIELD_NAME = "signposted_as";
  public static final String REVERSED_SIGNPOSTED_AS_FIELD_NAME = "reversed_signposted_as";

  public static final String DEFAULT_PATHWAY_ID = "";
  public static final String DEFAULT_FROM_STOP_ID = "";
  public static final String DEFAULT_TO_STOP_ID = "";
  /**
   * GtfsPathwayMode numbers start at 1, so this 0 has no constant and an unset mode reads as
   * UNRECOGNIZED from pathwayMode(). hasPathwayMode() tells it apart from a cell that held an
   * unknown number.
   */
  public static final int DEFAULT_PATHWAY_MODE = 0;
  /**
   * forNumber maps 0 to UNIDIRECTIONAL, so an unset is_bidirectional reads as UNIDIRECTIONAL. Only
   * hasIsBidirectional() shows that the cell was absent.
   */
  public static final int DEFAULT_IS_BIDIRECTIONAL = 0;
  public static final double DEFAULT_LENGTH = 0.0D;
  public static final int DEFAULT_TRAVERSAL_TIME = 0;
  public static final int DEFAULT_STAIR_COUNT = 0;
  public static final double DEFAULT_MAX_SLOPE = 0.0D;
  public static final double DEFAULT_MIN_WIDTH = 0.0D;
  public static final String DEFAULT_SIGNPOSTED_AS = "";
  public static final String DEFAULT_REVERSED_SIGNPOSTED_AS = "";

  /**
   * Set through the Builder's setCsvRowNumber and copied by build(). Unlike the data fields it has
   * no presence bit, and it is 0 when never set.
   */
  private int csvRowNumber;
  private String pathwayId;
  private String fromStopId;
  private String toStopId;
  /**
   * Raw number from the cell, kept even when no enum constant matches, so that pathwayModeValue()
   * can still report it.
   */
  private int pathwayMode;
  private int isBidirectional;
  private double length;
  private int traversalTime;
  private int stairCount;
  private double maxSlope;
  private double minWidth;
  private String signpostedAs;
  private String reversedSignpostedAs;
  /** Presence bits, from 0x1 for pathwayId to 0x800 for reversedSignpostedAs. */
  private short bitField0_;

  /**
   * Private, so instances come only from Builder.build(). Because the builder's constructor calls
   * clear(), every object field arrives with its default rather than null.
   */
  private GtfsPathway() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String pathwayId() {
    return pathwayId;
  }

  /**
   * Tests bit 0x1, which is copied from the builder. It is true only if setPathwayId got a
   * non-null value and no later clearPathwayId or clear() ran before build().
   */
  public boolean hasPathwayId() {
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public String fromStopId() {
    return fromStopId;
  }

  public boolean hasFromStopId() {
    return (bitField0_ & 0x2) != 0;
  }

  @Nonnull
  public String toStopId() {
    return toStopId;
  }

  public boolean hasToStopId() {
    return (bitField0_ & 0x4) != 0;
  }

  @Nonnull
  public GtfsPathwayMode pathwayMode() {
    // Example: a stored 9 gives null from forNumber and so UNRECOGNIZED here, while
    // pathwayModeValue() still returns 9.
    GtfsPathwayMode result = GtfsPathwayMode.forNumber(pathwayMode);
    return result == null ? GtfsPathwayMode.UNRECOGNIZED : result;
  }

  /**
   * Raw int, for callers that must report the number an unrecognized mode actually had.
   */
  public int pathwayModeValue() {
    return pathwayMode;
  }

  public boolean hasPathwayMode() {
    return (bitField0_ & 0x8) != 0;
  }

  @Nonnull
  public GtfsPathwayIsBidirectional isBidirectional() {
    // Same fallback as pathwayMode(): any stored number other than 0 or 1 becomes UNRECOGNIZED.
    GtfsPathwayIsBidirectional result = GtfsPathwayIsBidirectional.forNumber(isBidirectional);
    return result == null ? GtfsPathwayIsBidirectional.UNRECOGNIZED : result;
  }

  public int isBidirectionalValue() {
    return isBidirectional;
  }

  public boolean hasIsBidirectional() {
    return (bitField0_ & 0x10) != 0;
  }

  /**
   * A plain double cannot tell 0 from absent. An unset length returns DEFAULT_LENGTH 0.0, so check
   * hasLength() before using the value.
   */
  public double length() {
    return length;
  }

  public boolean hasLength() {
    return (bitField0_ & 0x20) != 0;
  }

  /**
   * Returns 0 both when the cell said 0 and when it was absent. hasTraversalTime() separates the
   * two cases, and the same holds for stairCount().
   */
  public int traversalTime() {
    return traversalTime;
  }

  public boolean hasTraversalTime() {
    return (bitField0_ & 0x40) != 0;
  }

  public int stairCount() {
    return stairCount;
  }

  public boolean hasStairCount() {
    return (bitField0_ & 0x80) != 0;
  }

  public double maxSlope() {
    return maxSlope;
  }

  public boolean hasMaxSlope() {
    return (bitField0_ & 0x100) != 0;
  }

  public double minWidth() {
    return minWidth;
  }

  public boolean hasMinWidth() {
    return (bitField0_ & 0x200) != 0;
  }

  /**
   * Returns DEFAULT_SIGNPOSTED_AS when no value was set. hasSignpostedAs() tells that apart from a
   * given value.
   */
  @Nonnull
  public String signpostedAs() {
    return signpostedAs;
  }

  public boolean hasSignpostedAs() {
    return (bitField0_ & 0x400) != 0;
  }

  @Nonnull
  public String reversedSignpostedAs() {
    return reversedSignpostedAs;
  }

  public boolean hasReversedSignpostedAs() {
    return (bitField0_ & 0x800) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsPathway> {

    /**
     * Mirrors the entity's fields one for one. Adding a field means changing the entity, its
     * getters, build() and clear() together.
     */
    private int csvRowNumber;
    private String pathwayId;
    private String fromStopId;
    private String toStopId;
    private int pathwayMode;
    private int isBidirectional;
    private double length;
    private int traversalTime;
    private int stairCount;
    private double maxSlope;
    private double minWidth;
    private String signpostedAs;
    private String reversedSignpostedAs;
    /**
     * Uses the same bit layout as GtfsPathway.bitField0_ and is copied whole by build().
     */
    private short bitField0_;

    /**
     * clear() gives every field its default, so getters on a fresh builder never return null.
     */
    public Builder() {
      clear();
    }

    @Override
    public int csvRowNumber() {
      return csvRowNumber;
    }

    @Override
    public Builder setCsvRowNumber(int value) {
      csvRowNumber = value;
      return this;
    }

    @Nonnull
    public String pathwayId() {
      return pathwayId;
    }

    @Nonnull
    public Builder setPathwayId(@Nullable String value) {
      // Null is treated as an absent cell: it resets the field and drops bit 0x1 instead of
      // storing null, which keeps pathwayId() non-null.
      if (value == null) {
        return clearPathwayId();
      }
      pathwayId = value;
      // OR-ing sets only bit 0x1. Example: starting at 0x0 after clear(), setting pathwayId and
      // then fromStopId leaves 0x3.
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearPathwayId() {
      pathwayId = DEFAULT_PATHWAY_ID;
      // ~0x1 keeps every other presence bit. The compound assignment narrows the int result back
      // to short without an explicit cast.
      bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public String fromStopId() {
      return fromStopId;
    }

    @Nonnull
    public Builder setFromStopId(@Nullable String value) {
      if (value == null) {
        return clearFromStopId();
      }
      fromStopId = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearFromStopId() {
      fromStopId = DEFAULT_FROM_STOP_ID;
      bitField0_ &= ~0x2;
      return this;
    }

    @Nonnull
    public String toStopId() {
      return toStopId;
    }

    @Nonnull
    public Builder setToStopId(@Nullable String value) {
      if (value == null) {
        return clearToStopId();
      }
      toStopId = value;
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearToStopId() {
      toStopId = DEFAULT_TO_STOP_ID;
      bitField0_ &= ~0x4;
      return this;
    }

    @Nonnull
    public GtfsPathwayMode pathwayMode() {
      GtfsPathwayMode result = GtfsPathwayMode.forNumber(pathwayMode);
      return result == null ? GtfsPathwayMode.UNRECOGNIZED : result;
    }

    public int pathwayModeValue() {
      return pathwayMode;
    }

    /**
     * Takes a boxed Integer so that a parser can pass null for an empty cell. Any int is stored,
     * including numbers that have no GtfsPathwayMode constant.
     */
    @Nonnull
    public Builder setPathwayMode(@Nullable Integer value) {
      if (value == null) {
        return clearPathwayMode();
      }
      // Unboxing happens only after the null check above, so a null never reaches this line.
      pathwayMode = value;
      bitField0_ |= 0x8;
      return this;
    }

    @Nonnull
    public Builder clearPathwayMode() {
      pathwayMode = DEFAULT_PATHWAY_MODE;
      bitField0_ &= ~0x8;
      return this;
    }

    @Nonnull
    public GtfsPathwayIsBidirectional isBidirectional() {
      GtfsPathwayIsBidirectional result = GtfsPathwayIsBidirectional.forNumber(isBidirectional);
      return result == null ? GtfsPathwayIsBidirectional.UNRECOGNIZED : result;
    }

    public int isBidirectionalValue() {
      return isBidirectional;
    }

    @Nonnull
    public Builder setIsBidirectional(@Nullable Integer value) {
      if (value == null) {
        return clearIsBidirectional();
      }
      isBidirectional = value;
      bitField0_ |= 0x10;
      return this;
    }

    @Nonnull
    public Builder clearIsBidirectional() {
      isBidirectional = DEFAULT_IS_BIDIRECTIONAL;
      bitField0_ &= ~0x10;
      return this;
    }

    public double length() {
      return length;
    }

    /**
     * The value is stored as given with no range check, so whatever number arrives is what
     * length() later returns.
     */
    @Nonnull
    public Builder setLength(@Nullable Double value) {
      if (value == null) {
        return clearLength();
      }
      length = value;
      bitField0_ |= 0x20;
      return this;
    }

    @Nonnull
    public Builder clearLength() {
      length = DEFAULT_LENGTH;
      bitField0_ &= ~0x20;
      return this;
    }

    public int traversalTime() {
      return traversalTime;
    }

    @Nonnull
    public Builder setTraversalTime(@Nullable Integer value) {
      if (value == null) {
        return clearTraversalTime();
      }
      traversalTime = value;
      bitField0_ |= 0x40;
      return this;
    }

    @Nonnull
    public Builder clearTraversalTime() {
      traversalTime = DEFAULT_TRAVERSAL_TIME;
      bitField0_ &= ~0x40;
      return this;
    }

    public int stairCount() {
      return stairCount;
    }

    @Nonnull
    public Builder setStairCount(@Nullable Integer value) {
      if (value == null) {
        return clearStairCount();
      }
      stairCount = value;
      bitField0_ |= 0x80;
      return this;
    }

    @Nonnull
    public Builder clearStairCount() {
      stairCount = DEFAULT_STAIR_COUNT;
      bitField0_ &= ~0x80;
      return this;
    }

    public double maxSlope() {
      return maxSlope;
    }

    @Nonnull
    public Builder setMaxSlope(@Nullable Double value) {
      if (value == null) {
        return clearMaxSlope();
      }
      maxSlope = value;
      bitField0_ |= 0x100;
      return this;
    }

    @Nonnull
    public Builder clearMaxSlope() {
      maxSlope = DEFAULT_MAX_SLOPE;
      bitField0_ &= ~0x100;
      return this;
    }

    public double minWidth() {
      return minWidth;
    }

    @Nonnull
    public Builder setMinWidth(@Nullable Double value) {
      if (value == null) {
        return clearMinWidth();
      }
      minWidth = value;
      bitField0_ |= 0x200;
      return this;
    }

    @Nonnull
    public Builder clearMinWidth() {
      minWidth = DEFAULT_MIN_WIDTH;
      bitField0_ &= ~0x200;
      return this;
    }

    @Nonnull
    public String signpostedAs() {
      return signpostedAs;
    }

    @Nonnull
    public Builder setSignpostedAs(@Nullable String value) {
      if (value == null) {
        return clearSignpostedAs();
      }
      signpostedAs = value;
      bitField0_ |= 0x400;
      return this;
    }

    @Nonnull
    public Builder clearSignpostedAs() {
      signpostedAs = DEFAULT_SIGNPOSTED_AS;
      bitField0_ &= ~0x400;
      return this;
    }

    @Nonnull
    public String reversedSignpostedAs() {
      return reversedSignpostedAs;
    }

    @Nonnull
    public Builder setReversedSignpostedAs(@Nullable String value) {
      if (value == null) {
        return clearReversedSignpostedAs();
      }
      reversedSignpostedAs = value;
      // 0x800 is the highest bit used, so the twelve presence bits fit in the 16-bit short with
      // four to spare.
      bitField0_ |= 0x800;
      return this;
    }

    @Nonnull
    public Builder clearReversedSignpostedAs() {
      reversedSignpostedAs = DEFAULT_REVERSED_SIGNPOSTED_AS;
      bitField0_ &= ~0x800;
      return this;
    }

    @Override
    public GtfsPathway build() {
      // Each call makes a new entity, so one builder can produce many rows. Later setter or clear
      // calls on the builder do not change an entity already built.
      GtfsPathway entity = new GtfsPathway();
      entity.csvRowNumber = csvRowNumber;
      // Copying the bits is what makes the entity's has*() methods agree with the setters called
      // on this builder.
      entity.bitField0_ = bitField0_;
      entity.pathwayId = pathwayId;
      entity.fromStopId = fromStopId;
      entity.toStopId = toStopId;
      entity.pathwayMode = pathwayMode;
      entity.isBidirectional = isBidirectional;
      entity.length = length;
      entity.traversalTime = traversalTime;
      entity.stairCount = stairCount;
      entity.maxSlope = maxSlope;
      entity.minWidth = minWidth;
      entity.signpostedAs = signpostedAs;
      entity.reversedSignpostedAs = reversedSignpostedAs;
      return entity;
    }

    @Override
    public void clear() {
      // Resets the row number too, so a caller reusing the builder must set it again for every
      // row.
      csvRowNumber = 0;
      // Zeroing the short drops all twelve presence bits at once, so every has*() on the next
      // build is false until a setter runs.
      bitField0_ = 0;
      pathwayId = DEFAULT_PATHWAY_ID;
      fromStopId = DEFAULT_FROM_STOP_ID;
      toStopId = DEFAULT_TO_STOP_ID;
      pathwayMode = DEFAULT_PATHWAY_MODE;
      isBidirectional = DEFAULT_IS_BIDIRECTIONAL;
      length = DEFAULT_LENGTH;
      traversalTime = DEFAULT_TRAVERSAL_TIME;
      stairCount = DEFAULT_STAIR_COUNT;
      maxSlope = DEFAULT_MAX_SLOPE;
      minWidth = DEFAULT_MIN_WIDTH;
      signpostedAs = DEFAULT_SIGNPOSTED_AS;
      reversedSignpostedAs = DEFAULT_REVERSED_SIGNPOSTED_AS;
    }
  }
}
