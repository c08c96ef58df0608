/*
 * Holds one parsed route_networks.txt row as an immutable entity that pairs a route_id with a
 * network_id, built through the reusable nested Builder. A loader sets fields on the Builder,
 * calls build() to take a snapshot and calls clear() before the next row. Each setter also records
 * a presence bit, so has…() can tell an absent value from an empty string.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of route_networks.txt: the network a route belongs to. */
public final class GtfsRouteNetwork implements GtfsEntity {

  public static final String FILENAME = "route_networks.txt";

  public static final String ROUTE_ID_FIELD_NAME = "route_id";
  public static final String NETWORK_ID_FIELD_NAME = "network_id";

  public static final String DEFAULT_ROUTE_ID = "";
  public static final String DEFAULT_NETWORK_ID = "";

  private int csvRowNumber;
  private String routeId;
  private String networkId;
  /**
   * Presence bits are 0x1 for routeId and 0x2 for networkId; build() copies them unchanged from
   * the Builder.
   */
  private byte bitField0_;

  private GtfsRouteNetwork() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String routeId() {
    return routeId;
  }

  public boolean hasRouteId() {
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public String networkId() {
    return networkId;
  }

  public boolean hasNetworkId() {
    return (bitField0_ & 0x2) != 0;
  }

  /** Reusable: build() copies the current values, clear() resets them for the next row. */
  public static final class Builder implements GtfsEntityBuilder<GtfsRouteNetwork> {

    private int csvRowNumber;
    private String routeId;
    private String networkId;
    private byte bitField0_;

    /**
     * Running clear() here makes a new Builder start with empty strings and no presence bits, the
     * same state as after a reset.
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
    public String routeId() {
      return routeId;
    }

    @Nonnull
    public Builder setRouteId(@Nullable String value) {
      if (value == null) {
        return clearRouteId();
      }
      routeId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearRouteId() {
      routeId = DEFAULT_ROUTE_ID;
      bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public String networkId() {
      return networkId;
    }

    @Nonnull
    public Builder setNetworkId(@Nullable String value) {
      if (value == null) {
        return clearNetworkId();
      }
      networkId = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearNetworkId() {
      networkId = DEFAULT_NETWORK_ID;
      bitField0_ &= ~0x2;
      return this;
    }

    @Override
    public GtfsRouteNetwork build() {
      // The entity has no setters, so later calls on this Builder never change an entity it has
      // already returned.
      GtfsRouteNetwork entity = new GtfsRouteNetwork();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.routeId = routeId;
      entity.networkId = networkId;
      return entity;
    }

    @Override
    public void clear() {
      csvRowNumber = 0;
      bitField0_ = 0;
      routeId = DEFAULT_ROUTE_ID;
      networkId = DEFAULT_NETWORK_ID;
    }
  }
}
