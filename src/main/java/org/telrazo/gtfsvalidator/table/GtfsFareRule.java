/*
 * Holds one parsed fare rules row: the fare id plus route, origin, destination and contains ids,
 * all strings, each with a presence bit. The nested Builder is filled row by row. Each setter
 * either stores a value and sets its bit or, on null, restores the default and resets the bit.
 * build() copies the state into a new immutable entity, and clear() returns every field to its
 * default, so one builder can serve a whole table. Consumers use the has methods to tell a given
 * cell from a default.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of fare_rules.txt: where a fare of fare_attributes.txt applies. */
public final class GtfsFareRule implements GtfsEntity {

  public static final String FILENAME = "fare_rules.txt";

  public static final String FARE_ID_FIELD_NAME = "fare_id";
  public static final String ROUTE_ID_FIELD_NAME = "route_id";
  public static final String ORIGIN_ID_FIELD_NAME = "origin_id";
  public static final String DESTINATION_ID_FIELD_NAME = "destination_id";
  public static final String CONTAINS_ID_FIELD_NAME = "contains_id";

  /**
   * The getters return these defaults whenever the matching presence bit is off, so the value
   * alone does not show whether a cell was given.
   */
  public static final String DEFAULT_FARE_ID = "";
  public static final String DEFAULT_ROUTE_ID = "";
  public static final String DEFAULT_ORIGIN_ID = "";
  public static final String DEFAULT_DESTINATION_ID = "";
  public static final String DEFAULT_CONTAINS_ID = "";

  private int csvRowNumber;
  private String fareId;
  private String routeId;
  private String originId;
  private String destinationId;
  private String containsId;
  /** Presence bits, from 0x1 for fareId to 0x10 for containsId. */
  private byte bitField0_;

  /**
   * Private, so that only Builder.build() creates entities and fills their fields.
   */
  private GtfsFareRule() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String fareId() {
    return fareId;
  }

  public boolean hasFareId() {
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public String routeId() {
    return routeId;
  }

  public boolean hasRouteId() {
    return (bitField0_ & 0x2) != 0;
  }

  @Nonnull
  public String originId() {
    return originId;
  }

  public boolean hasOriginId() {
    return (bitField0_ & 0x4) != 0;
  }

  @Nonnull
  public String destinationId() {
    return destinationId;
  }

  public boolean hasDestinationId() {
    return (bitField0_ & 0x8) != 0;
  }

  @Nonnull
  public String containsId() {
    return containsId;
  }

  public boolean hasContainsId() {
    return (bitField0_ & 0x10) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsFareRule> {

    private int csvRowNumber;
    private String fareId;
    private String routeId;
    private String originId;
    private String destinationId;
    private String containsId;
    /**
     * Five presence bits, 0x1 through 0x10, in the same layout as the entity's, which build()
     * copies unchanged.
     */
    private byte bitField0_;

    public Builder() {
      // Calling clear() here gives the builder the same starting state it has after each reset.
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
    public String fareId() {
      return fareId;
    }

    @Nonnull
    public Builder setFareId(@Nullable String value) {
      // Null goes through clearFareId(), so the field never holds null.
      if (value == null) {
        return clearFareId();
      }
      fareId = value;
      // Bit 0x1 marks fareId as present, even if the value equals the default.
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearFareId() {
      fareId = DEFAULT_FARE_ID;
      // Masking with ~0x1 clears only this field's bit.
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
    public String originId() {
      return originId;
    }

    @Nonnull
    public Builder setOriginId(@Nullable String value) {
      if (value == null) {
        // Like the other setters, null falls back to the default and clears bit 0x4.
        return clearOriginId();
      }
      originId = value;
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearOriginId() {
      originId = DEFAULT_ORIGIN_ID;
      bitField0_ &= ~0x4;
      return this;
    }

    @Nonnull
    public String destinationId() {
      return destinationId;
    }

    @Nonnull
    public Builder setDestinationId(@Nullable String value) {
      if (value == null) {
        return clearDestinationId();
      }
      destinationId = value;
      bitField0_ |= 0x8;
      return this;
    }

    @Nonnull
    public Builder clearDestinationId() {
      destinationId = DEFAULT_DESTINATION_ID;
      bitField0_ &= ~0x8;
      return this;
    }

    @Nonnull
    public String containsId() {
      return containsId;
    }

    @Nonnull
    public Builder setContainsId(@Nullable String value) {
      if (value == null) {
        return clearContainsId();
      }
      containsId = value;
      // 0x10 is the fifth bit, still within the byte.
      bitField0_ |= 0x10;
      return this;
    }

    @Nonnull
    public Builder clearContainsId() {
      containsId = DEFAULT_CONTAINS_ID;
      bitField0_ &= ~0x10;
      return this;
    }

    @Override
    public GtfsFareRule build() {
      // Each built entity keeps its own field values, so a later set or clear on the builder
      // leaves it unchanged.
      GtfsFareRule entity = new GtfsFareRule();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.fareId = fareId;
      entity.routeId = routeId;
      entity.originId = originId;
      entity.destinationId = destinationId;
      entity.containsId = containsId;
      return entity;
    }

    @Override
    public void clear() {
      // The row number goes back to 0, so it must be set again before the next build.
      csvRowNumber = 0;
      bitField0_ = 0;
      fareId = DEFAULT_FARE_ID;
      routeId = DEFAULT_ROUTE_ID;
      originId = DEFAULT_ORIGIN_ID;
      destinationId = DEFAULT_DESTINATION_ID;
      containsId = DEFAULT_CONTAINS_ID;
    }
  }
}
