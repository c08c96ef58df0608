/*
 * Holds one networks.txt row, a network id and an optional name, as an immutable value with a
 * presence bit per column. Its reusable Builder raises a column's bit when it is given a value,
 * and restores the default and lowers the bit when it is given null. build copies the state into a
 * new entity, and clear starts over for the next row.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of networks.txt: a network of routes and its name. */
public final class GtfsNetwork implements GtfsEntity {

  public static final String FILENAME = "networks.txt";

  public static final String NETWORK_ID_FIELD_NAME = "network_id";
  public static final String NETWORK_NAME_FIELD_NAME = "network_name";

  public static final String DEFAULT_NETWORK_ID = "";
  public static final String DEFAULT_NETWORK_NAME = "";

  private int csvRowNumber;
  private String networkId;
  private String networkName;
  /**
   * Bit 0x1 marks networkId and 0x2 marks networkName. An empty string with its bit clear means
   * the cell was absent.
   */
  private byte bitField0_;

  /**
   * Instances come only from Builder.build.
   */
  private GtfsNetwork() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String networkId() {
    return networkId;
  }

  public boolean hasNetworkId() {
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public String networkName() {
    return networkName;
  }

  public boolean hasNetworkName() {
    return (bitField0_ & 0x2) != 0;
  }

  /** Reusable: build() copies the current values, clear() resets them for the next row. */
  public static final class Builder implements GtfsEntityBuilder<GtfsNetwork> {

    private int csvRowNumber;
    private String networkId;
    private String networkName;
    private byte bitField0_;

    public Builder() {
      // Starts from defaults with both bits off, so the @Nonnull getters hold before any setter
      // runs.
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
    public String networkId() {
      return networkId;
    }

    @Nonnull
    public Builder setNetworkId(@Nullable String value) {
      // Passing null goes through clearNetworkId, which drops the presence bit instead of storing
      // null.
      if (value == null) {
        return clearNetworkId();
      }
      networkId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearNetworkId() {
      networkId = DEFAULT_NETWORK_ID;
      bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public String networkName() {
      return networkName;
    }

    @Nonnull
    public Builder setNetworkName(@Nullable String value) {
      if (value == null) {
        return clearNetworkName();
      }
      networkName = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearNetworkName() {
      networkName = DEFAULT_NETWORK_NAME;
      bitField0_ &= ~0x2;
      return this;
    }

    @Override
    public GtfsNetwork build() {
      // Each call makes a new entity, so reusing the builder leaves earlier entities unchanged.
      GtfsNetwork entity = new GtfsNetwork();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.networkId = networkId;
      entity.networkName = networkName;
      return entity;
    }

    @Override
    public void clear() {
      // The row number is reset as well and must be set again for every row.
      csvRowNumber = 0;
      bitField0_ = 0;
      networkId = DEFAULT_NETWORK_ID;
      networkName = DEFAULT_NETWORK_NAME;
    }
  }
}
