/*
 * Holds one parsed shapes.txt point as an immutable entity: a shape_id, a latitude and longitude,
 * a sequence number and a distance travelled, each with a presence bit. Values pass through the
 * reusable Builder, whose boxed setters take null to mean a missing field. build() copies
 * everything into a new entity, and clear() resets the Builder for the next row. Because missing
 * numbers read as 0 or 0.0, callers must check the has…() method to tell a real zero from an
 * absent value.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of shapes.txt: a point of a shape. */
public final class GtfsShape implements GtfsEntity {

  public static final String FILENAME = "shapes.txt";

  public static final String SHAPE_ID_FIELD_NAME = "shape_id";
  public static final String SHAPE_PT_LAT_FIELD_NAME = "shape_pt_lat";
  public static final String SHAPE_PT_LON_FIELD_NAME = "shape_pt_lon";
  public static final String SHAPE_PT_SEQUENCE_FIELD_NAME = "shape_pt_sequence";
  public static final String SHAPE_DIST_TRAVELED_FIELD_NAME = "shape_dist_traveled";

  public static final String DEFAULT_SHAPE_ID = "";
  /**
   * A missing coordinate reads as 0.0, which is a valid latitude, so hasShapePtLat() is the only
   * way to tell it from a real point on the equator.
   */
  public static final double DEFAULT_SHAPE_PT_LAT = 0.0D;
  public static final double DEFAULT_SHAPE_PT_LON = 0.0D;
  public static final int DEFAULT_SHAPE_PT_SEQUENCE = 0;
  public static final double DEFAULT_SHAPE_DIST_TRAVELED = 0.0D;

  private int csvRowNumber;
  private String shapeId;
  private double shapePtLat;
  private double shapePtLon;
  private int shapePtSequence;
  private double shapeDistTraveled;
  /** Presence bits, from 0x1 for shapeId to 0x10 for shapeDistTraveled. */
  private byte bitField0_;

  private GtfsShape() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String shapeId() {
    return shapeId;
  }

  public boolean hasShapeId() {
    return (bitField0_ & 0x1) != 0;
  }

  public double shapePtLat() {
    return shapePtLat;
  }

  public boolean hasShapePtLat() {
    return (bitField0_ & 0x2) != 0;
  }

  public double shapePtLon() {
    return shapePtLon;
  }

  public boolean hasShapePtLon() {
    return (bitField0_ & 0x4) != 0;
  }

  public int shapePtSequence() {
    return shapePtSequence;
  }

  public boolean hasShapePtSequence() {
    return (bitField0_ & 0x8) != 0;
  }

  /**
   * Returns DEFAULT_SHAPE_DIST_TRAVELED whenever bit 0x10 is clear.
   */
  public double shapeDistTraveled() {
    return shapeDistTraveled;
  }

  public boolean hasShapeDistTraveled() {
    return (bitField0_ & 0x10) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsShape> {

    private int csvRowNumber;
    private String shapeId;
    private double shapePtLat;
    private double shapePtLon;
    private int shapePtSequence;
    private double shapeDistTraveled;
    /**
     * Uses the same bit layout as the entity's field, which build() copies unchanged.
     */
    private byte bitField0_;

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
    public String shapeId() {
      return shapeId;
    }

    @Nonnull
    public Builder setShapeId(@Nullable String value) {
      if (value == null) {
        return clearShapeId();
      }
      shapeId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearShapeId() {
      shapeId = DEFAULT_SHAPE_ID;
      bitField0_ &= ~0x1;
      return this;
    }

    public double shapePtLat() {
      return shapePtLat;
    }

    /**
     * Takes a boxed Double so a loader can pass null for an empty cell. Null clears the field;
     * otherwise the value is unboxed and bit 0x2 is set. Example: setShapePtLat(47.5) stores 47.5,
     * and hasShapePtLat() on the built entity returns true.
     */
    @Nonnull
    public Builder setShapePtLat(@Nullable Double value) {
      if (value == null) {
        return clearShapePtLat();
      }
      shapePtLat = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearShapePtLat() {
      shapePtLat = DEFAULT_SHAPE_PT_LAT;
      bitField0_ &= ~0x2;
      return this;
    }

    public double shapePtLon() {
      return shapePtLon;
    }

    @Nonnull
    public Builder setShapePtLon(@Nullable Double value) {
      if (value == null) {
        return clearShapePtLon();
      }
      shapePtLon = value;
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearShapePtLon() {
      shapePtLon = DEFAULT_SHAPE_PT_LON;
      bitField0_ &= ~0x4;
      return this;
    }

    public int shapePtSequence() {
      return shapePtSequence;
    }

    /**
     * A null argument resets the sequence to 0 and clears bit 0x8, so an unset sequence and a
     * sequence of 0 differ only by that bit.
     */
    @Nonnull
    public Builder setShapePtSequence(@Nullable Integer value) {
      if (value == null) {
        return clearShapePtSequence();
      }
      shapePtSequence = value;
      bitField0_ |= 0x8;
      return this;
    }

    @Nonnull
    public Builder clearShapePtSequence() {
      shapePtSequence = DEFAULT_SHAPE_PT_SEQUENCE;
      bitField0_ &= ~0x8;
      return this;
    }

    public double shapeDistTraveled() {
      return shapeDistTraveled;
    }

    @Nonnull
    public Builder setShapeDistTraveled(@Nullable Double value) {
      if (value == null) {
        return clearShapeDistTraveled();
      }
      shapeDistTraveled = value;
      // 0x10 is the fifth bit; the byte field has room for three more flags.
      bitField0_ |= 0x10;
      return this;
    }

    @Nonnull
    public Builder clearShapeDistTraveled() {
      shapeDistTraveled = DEFAULT_SHAPE_DIST_TRAVELED;
      bitField0_ &= ~0x10;
      return this;
    }

    @Override
    public GtfsShape build() {
      // Copies the fields one by one. A field added to the class must also be added here and in
      // clear(), or built entities will miss it or carry the previous row's value.
      GtfsShape entity = new GtfsShape();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.shapeId = shapeId;
      entity.shapePtLat = shapePtLat;
      entity.shapePtLon = shapePtLon;
      entity.shapePtSequence = shapePtSequence;
      entity.shapeDistTraveled = shapeDistTraveled;
      return entity;
    }

    @Override
    public void clear() {
      // Resets the row number and the presence bits along with the values, so nothing from the
      // previous row leaks into the next build().
      csvRowNumber = 0;
      bitField0_ = 0;
      shapeId = DEFAULT_SHAPE_ID;
      shapePtLat = DEFAULT_SHAPE_PT_LAT;
      shapePtLon = DEFAULT_SHAPE_PT_LON;
      shapePtSequence = DEFAULT_SHAPE_PT_SEQUENCE;
      shapeDistTraveled = DEFAULT_SHAPE_DIST_TRAVELED;
    }
  }
}
