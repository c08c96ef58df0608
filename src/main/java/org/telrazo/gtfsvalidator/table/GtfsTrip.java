/*
 * Holds one parsed row of the trips table as an object with no setters, which only the nested
 * Builder can create. Each optional field has a presence bit in bitField0_ that the builder's
 * setters set and its clear methods remove, and hasX methods read that bit. Getters never return
 * null because unset fields hold their DEFAULT_ value. The three enum-coded fields are stored as
 * raw bytes and mapped to enum constants on every read, so codes the enums do not know are kept.
 * Builder.build copies the builder's current state into a new instance, and clear resets it so the
 * builder can be reused for the next row.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Describes a trip for a {@see GtfsRoute}.
 */
public final class GtfsTrip implements GtfsEntity, GtfsTripSchema {

  /**
   * Returned by the table container's gtfsFilename and used as the file name in its duplicate-key
   * notices.
   */
  public static final String FILENAME = "trips.txt";

  /**
   * Column names for each field; the table container passes TRIP_ID_FIELD_NAME into duplicate-key
   * notices.
   */
  public static final String TRIP_ID_FIELD_NAME = "trip_id";
  public static final String ROUTE_ID_FIELD_NAME = "route_id";
  public static final String SERVICE_ID_FIELD_NAME = "service_id";
  public static final String TRIP_HEADSIGN_FIELD_NAME = "trip_headsign";
  public static final String TRIP_SHORT_NAME_FIELD_NAME = "trip_short_name";
  public static final String DIRECTION_ID_FIELD_NAME = "direction_id";
  public static final String BLOCK_ID_FIELD_NAME = "block_id";
  public static final String SHAPE_ID_FIELD_NAME = "shape_id";
  public static final String WHEELCHAIR_ACCESSIBLE_FIELD_NAME = "wheelchair_accessible";
  public static final String BIKES_ALLOWED_FIELD_NAME = "bikes_allowed";

  /**
   * The builder's constructor, clear() and the clearX methods assign these, so an unset field
   * reads back as its default and not null; a field set to the same value as its default reads the
   * same, and only hasX tells the two apart.
   */
  public static final String DEFAULT_TRIP_ID = "";
  public static final String DEFAULT_ROUTE_ID = "";
  public static final String DEFAULT_SERVICE_ID = "";
  public static final String DEFAULT_TRIP_HEADSIGN = "";
  public static final String DEFAULT_TRIP_SHORT_NAME = "";
  /**
   * An unset direction reads back as OUTBOUND, because forNumber(0) returns OUTBOUND, while
   * hasDirectionId() stays false.
   */
  public static final byte DEFAULT_DIRECTION_ID = 0;
  public static final String DEFAULT_BLOCK_ID = "";
  public static final String DEFAULT_SHAPE_ID = "";
  public static final byte DEFAULT_WHEELCHAIR_ACCESSIBLE = 0;
  public static final byte DEFAULT_BIKES_ALLOWED = 0;

  /**
   * Copied from the builder; it has no presence bit and is reported as the row in duplicate-key
   * notices.
   */
  private int csvRowNumber;
  private String tripId;
  private String routeId;
  private String serviceId;
  private String tripHeadsign;
  private String tripShortName;
  /**
   * Raw code as read, not an enum, so a code outside the enum survives and stays visible through
   * directionIdValue().
   */
  private byte directionId;
  private String blockId;
  private String shapeId;
  private byte wheelchairAccessible;
  private byte bikesAllowed;
  /**
   * Presence bits, one per field from 0x1 for tripId up to 0x200 for bikesAllowed; all ten fit in
   * a short, and csvRowNumber has none.
   */
  private short bitField0_;

  /**
   * Private, so Builder.build is the only way to get an instance.
   */
  private GtfsTrip() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Override
  @Nonnull
  public String tripId() {
    return tripId;
  }

  public boolean hasTripId() {
    // The table container skips trips with this bit clear when it indexes trip ids.
    return (bitField0_ & 0x1) != 0;
  }

  @Override
  @Nonnull
  public String routeId() {
    return routeId;
  }

  public boolean hasRouteId() {
    return (bitField0_ & 0x2) != 0;
  }

  @Override
  @Nonnull
  public String serviceId() {
    return serviceId;
  }

  public boolean hasServiceId() {
    return (bitField0_ & 0x4) != 0;
  }

  @Override
  @Nonnull
  public String tripHeadsign() {
    return tripHeadsign;
  }

  public boolean hasTripHeadsign() {
    return (bitField0_ & 0x8) != 0;
  }

  @Override
  @Nonnull
  public String tripShortName() {
    return tripShortName;
  }

  public boolean hasTripShortName() {
    return (bitField0_ & 0x10) != 0;
  }

  @Override
  @Nonnull
  public GtfsTripDirectionId directionId() {
    // forNumber maps only 0 and 1; any other stored code, such as 2, returns null here and becomes
    // UNRECOGNIZED, while directionIdValue() still returns 2.
    GtfsTripDirectionId result = GtfsTripDirectionId.forNumber(directionId);
    return result == null ? GtfsTripDirectionId.UNRECOGNIZED : result;
  }

  /**
   * Widens the stored byte to int and keeps its sign, so a stored -1 returns -1.
   */
  public int directionIdValue() {
    return directionId;
  }

  public boolean hasDirectionId() {
    return (bitField0_ & 0x20) != 0;
  }

  @Override
  @Nonnull
  public String blockId() {
    return blockId;
  }

  public boolean hasBlockId() {
    return (bitField0_ & 0x40) != 0;
  }

  @Override
  @Nonnull
  public String shapeId() {
    return shapeId;
  }

  public boolean hasShapeId() {
    return (bitField0_ & 0x80) != 0;
  }

  @Override
  @Nonnull
  public GtfsWheelchairBoarding wheelchairAccessible() {
    // A code that forNumber does not map gives null, which is replaced by UNRECOGNIZED so the
    // result is never null.
    GtfsWheelchairBoarding result = GtfsWheelchairBoarding.forNumber(wheelchairAccessible);
    return result == null ? GtfsWheelchairBoarding.UNRECOGNIZED : result;
  }

  public int wheelchairAccessibleValue() {
    return wheelchairAccessible;
  }

  public boolean hasWheelchairAccessible() {
    return (bitField0_ & 0x100) != 0;
  }

  @Override
  @Nonnull
  public GtfsBikesAllowed bikesAllowed() {
    GtfsBikesAllowed result = GtfsBikesAllowed.forNumber(bikesAllowed);
    return result == null ? GtfsBikesAllowed.UNRECOGNIZED : result;
  }

  public int bikesAllowedValue() {
    return bikesAllowed;
  }

  public boolean hasBikesAllowed() {
    return (bitField0_ & 0x200) != 0;
  }

  /**
   * Mutable twin of the entity's fields. Setters return this so calls can be chained, and a null
   * argument clears the field and its bit instead of storing null.
   */
  public static final class Builder implements GtfsEntityBuilder<GtfsTrip> {

    private int csvRowNumber;
    private String tripId;
    private String routeId;
    private String serviceId;
    private String tripHeadsign;
    private String tripShortName;
    private byte directionId;
    private String blockId;
    private String shapeId;
    private byte wheelchairAccessible;
    private byte bikesAllowed;
    private short bitField0_;

    /**
     * Runs clear() so a new builder starts with every field at its default and no presence bits
     * set.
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
    public String tripId() {
      return tripId;
    }

    @Nonnull
    public Builder setTripId(@Nullable String value) {
      if (value == null) {
        return clearTripId();
      }
      tripId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearTripId() {
      tripId = DEFAULT_TRIP_ID;
      // Clears only bit 0x1 and leaves the other fields' bits as they were.
      bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public String routeId() {
      return routeId;
    }

    @Nonnull
    public Builder setRouteId(@Nullable String value) {
      if (value == null) {
        return clearRouteId();
      }
      routeId = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearRouteId() {
      routeId = DEFAULT_ROUTE_ID;
      bitField0_ &= ~0x2;
      return this;
    }

    @Nonnull
    public String serviceId() {
      return serviceId;
    }

    @Nonnull
    public Builder setServiceId(@Nullable String value) {
      if (value == null) {
        return clearServiceId();
      }
      serviceId = value;
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearServiceId() {
      serviceId = DEFAULT_SERVICE_ID;
      bitField0_ &= ~0x4;
      return this;
    }

    @Nonnull
    public String tripHeadsign() {
      return tripHeadsign;
    }

    @Nonnull
    public Builder setTripHeadsign(@Nullable String value) {
      if (value == null) {
        return clearTripHeadsign();
      }
      tripHeadsign = value;
      bitField0_ |= 0x8;
      return this;
    }

    @Nonnull
    public Builder clearTripHeadsign() {
      tripHeadsign = DEFAULT_TRIP_HEADSIGN;
      bitField0_ &= ~0x8;
      return this;
    }

    @Nonnull
    public String tripShortName() {
      return tripShortName;
    }

    @Nonnull
    public Builder setTripShortName(@Nullable String value) {
      if (value == null) {
        return clearTripShortName();
      }
      tripShortName = value;
      bitField0_ |= 0x10;
      return this;
    }

    @Nonnull
    public Builder clearTripShortName() {
      tripShortName = DEFAULT_TRIP_SHORT_NAME;
      bitField0_ &= ~0x10;
      return this;
    }

    @Nonnull
    public GtfsTripDirectionId directionId() {
      GtfsTripDirectionId result = GtfsTripDirectionId.forNumber(directionId);
      return result == null ? GtfsTripDirectionId.UNRECOGNIZED : result;
    }

    public int directionIdValue() {
      return directionId;
    }

    @Nonnull
    public Builder setDirectionId(@Nullable Integer value) {
      if (value == null) {
        return clearDirectionId();
      }
      // byteValue keeps only the low 8 bits, so a value outside -128..127 wraps; for example 256
      // is stored as 0 and reads back as OUTBOUND.
      directionId = value.byteValue();
      bitField0_ |= 0x20;
      return this;
    }

    @Nonnull
    public Builder setDirectionId(@Nullable GtfsTripDirectionId value) {
      // Delegates through getNumber; passing UNRECOGNIZED stores -1 and sets the bit, and
      // forNumber(-1) later gives null, so the getter returns UNRECOGNIZED again.
      return value == null ? clearDirectionId() : setDirectionId(value.getNumber());
    }

    @Nonnull
    public Builder clearDirectionId() {
      directionId = DEFAULT_DIRECTION_ID;
      bitField0_ &= ~0x20;
      return this;
    }

    @Nonnull
    public String blockId() {
      return blockId;
    }

    @Nonnull
    public Builder setBlockId(@Nullable String value) {
      if (value == null) {
        return clearBlockId();
      }
      blockId = value;
      bitField0_ |= 0x40;
      return this;
    }

    @Nonnull
    public Builder clearBlockId() {
      blockId = DEFAULT_BLOCK_ID;
      bitField0_ &= ~0x40;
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
      bitField0_ |= 0x80;
      return this;
    }

    @Nonnull
    public Builder clearShapeId() {
      shapeId = DEFAULT_SHAPE_ID;
      bitField0_ &= ~0x80;
      return this;
    }

    @Nonnull
    public GtfsWheelchairBoarding wheelchairAccessible() {
      GtfsWheelchairBoarding result = GtfsWheelchairBoarding.forNumber(wheelchairAccessible);
      return result == null ? GtfsWheelchairBoarding.UNRECOGNIZED : result;
    }

    public int wheelchairAccessibleValue() {
      return wheelchairAccessible;
    }

    @Nonnull
    public Builder setWheelchairAccessible(@Nullable Integer value) {
      if (value == null) {
        return clearWheelchairAccessible();
      }
      wheelchairAccessible = value.byteValue();
      bitField0_ |= 0x100;
      return this;
    }

    @Nonnull
    public Builder setWheelchairAccessible(@Nullable GtfsWheelchairBoarding value) {
      // Same pattern as setDirectionId: null clears the field, otherwise the enum's number goes
      // through the Integer overload, which sets bit 0x100.
      return value == null
          ? clearWheelchairAccessible()
          : setWheelchairAccessible(value.getNumber());
    }

    @Nonnull
    public Builder clearWheelchairAccessible() {
      wheelchairAccessible = DEFAULT_WHEELCHAIR_ACCESSIBLE;
      bitField0_ &= ~0x100;
      return this;
    }

    @Nonnull
    public GtfsBikesAllowed bikesAllowed() {
      GtfsBikesAllowed result = GtfsBikesAllowed.forNumber(bikesAllowed);
      return result == null ? GtfsBikesAllowed.UNRECOGNIZED : result;
    }

    public int bikesAllowedValue() {
      return bikesAllowed;
    }

    @Nonnull
    public Builder setBikesAllowed(@Nullable Integer value) {
      if (value == null) {
        return clearBikesAllowed();
      }
      bikesAllowed = value.byteValue();
      bitField0_ |= 0x200;
      return this;
    }

    @Nonnull
    public Builder setBikesAllowed(@Nullable GtfsBikesAllowed value) {
      return value == null ? clearBikesAllowed() : setBikesAllowed(value.getNumber());
    }

    @Nonnull
    public Builder clearBikesAllowed() {
      bikesAllowed = DEFAULT_BIKES_ALLOWED;
      bitField0_ &= ~0x200;
      return this;
    }

    @Override
    public GtfsTrip build() {
      // Copies every field, including the presence bits and row number, into a new instance and
      // leaves the builder unchanged; a reused builder keeps the previous row's values unless
      // clear() or the clear methods run between rows.
      GtfsTrip entity = new GtfsTrip();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.tripId = tripId;
      entity.routeId = routeId;
      entity.serviceId = serviceId;
      entity.tripHeadsign = tripHeadsign;
      entity.tripShortName = tripShortName;
      entity.directionId = directionId;
      entity.blockId = blockId;
      entity.shapeId = shapeId;
      entity.wheelchairAccessible = wheelchairAccessible;
      entity.bikesAllowed = bikesAllowed;
      return entity;
    }

    @Override
    public void clear() {
      // Puts the builder back into the same state the constructor leaves it in: row number 0, no
      // bits set and every field at its default.
      csvRowNumber = 0;
      bitField0_ = 0;
      tripId = DEFAULT_TRIP_ID;
      routeId = DEFAULT_ROUTE_ID;
      serviceId = DEFAULT_SERVICE_ID;
      tripHeadsign = DEFAULT_TRIP_HEADSIGN;
      tripShortName = DEFAULT_TRIP_SHORT_NAME;
      directionId = DEFAULT_DIRECTION_ID;
      blockId = DEFAULT_BLOCK_ID;
      shapeId = DEFAULT_SHAPE_ID;
      wheelchairAccessible = DEFAULT_WHEELCHAIR_ACCESSIBLE;
      bikesAllowed = DEFAULT_BIKES_ALLOWED;
    }
  }
}
