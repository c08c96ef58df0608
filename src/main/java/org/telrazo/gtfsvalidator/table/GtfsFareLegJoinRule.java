/*
 * Holds one parsed row of the leg join rules table as an immutable value: four string fields, each
 * with a presence bit. The nested Builder is filled cell by cell, turned into an entity by
 * build(), then cleared and reused for the next row. Its setters and clear methods keep each value
 * and its bit in step. Readers call the has methods to tell a missing cell from one that holds the
 * same text as the default.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of fare_leg_join_rules.txt: two networks, and optionally two stops, of joined legs. */
public final class GtfsFareLegJoinRule implements GtfsEntity {

  public static final String FILENAME = "fare_leg_join_rules.txt";

  public static final String FROM_NETWORK_ID_FIELD_NAME = "from_network_id";
  public static final String TO_NETWORK_ID_FIELD_NAME = "to_network_id";
  public static final String FROM_STOP_ID_FIELD_NAME = "from_stop_id";
  public static final String TO_STOP_ID_FIELD_NAME = "to_stop_id";

  /**
   * The getters return these values when a field was never set or was cleared. A real cell can
   * hold the same text, so only the presence bit shows whether the cell was given.
   */
  public static final String DEFAULT_FROM_NETWORK_ID = "";
  public static final String DEFAULT_TO_NETWORK_ID = "";
  public static final String DEFAULT_FROM_STOP_ID = "";
  public static final String DEFAULT_TO_STOP_ID = "";

  private int csvRowNumber;
  private String fromNetworkId;
  private String toNetworkId;
  private String fromStopId;
  private String toStopId;
  /**
   * Presence bits: 0x1 fromNetworkId, 0x2 toNetworkId, 0x4 fromStopId, 0x8 toStopId. Four bits fit
   * easily in a byte.
   */
  private byte bitField0_;

  /**
   * Private, so entities come only from Builder.build().
   */
  private GtfsFareLegJoinRule() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String fromNetworkId() {
    return fromNetworkId;
  }

  public boolean hasFromNetworkId() {
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public String toNetworkId() {
    return toNetworkId;
  }

  public boolean hasToNetworkId() {
    return (bitField0_ & 0x2) != 0;
  }

  @Nonnull
  public String fromStopId() {
    return fromStopId;
  }

  public boolean hasFromStopId() {
    return (bitField0_ & 0x4) != 0;
  }

  @Nonnull
  public String toStopId() {
    return toStopId;
  }

  public boolean hasToStopId() {
    return (bitField0_ & 0x8) != 0;
  }

  /** Reusable: build() copies the current values, clear() resets them for the next row. */
  public static final class Builder implements GtfsEntityBuilder<GtfsFareLegJoinRule> {

    private int csvRowNumber;
    private String fromNetworkId;
    private String toNetworkId;
    private String fromStopId;
    private String toStopId;
    private byte bitField0_;

    public Builder() {
      // Starts from the same defaults and zero bits that clear() sets, so a new builder and a
      // cleared one behave alike.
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
    public String fromNetworkId() {
      return fromNetworkId;
    }

    @Nonnull
    public Builder setFromNetworkId(@Nullable String value) {
      // Null is treated as absent: the field falls back to its default and its bit is reset,
      // rather than storing null.
      if (value == null) {
        return clearFromNetworkId();
      }
      fromNetworkId = value;
      // Sets bit 0x1 for any non-null value, even one equal to the default, so hasFromNetworkId()
      // then reports true.
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearFromNetworkId() {
      fromNetworkId = DEFAULT_FROM_NETWORK_ID;
      // Masking with ~0x1 keeps every other bit, so clearing one field leaves the other fields'
      // presence intact.
      bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public String toNetworkId() {
      return toNetworkId;
    }

    @Nonnull
    public Builder setToNetworkId(@Nullable String value) {
      if (value == null) {
        return clearToNetworkId();
      }
      toNetworkId = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearToNetworkId() {
      toNetworkId = DEFAULT_TO_NETWORK_ID;
      bitField0_ &= ~0x2;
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
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearFromStopId() {
      fromStopId = DEFAULT_FROM_STOP_ID;
      bitField0_ &= ~0x4;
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
      bitField0_ |= 0x8;
      return this;
    }

    @Nonnull
    public Builder clearToStopId() {
      toStopId = DEFAULT_TO_STOP_ID;
      bitField0_ &= ~0x8;
      return this;
    }

    @Override
    public GtfsFareLegJoinRule build() {
      // Copies each field into a new entity, so later setter calls or clear() on this builder do
      // not change entities already built.
      GtfsFareLegJoinRule entity = new GtfsFareLegJoinRule();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.fromNetworkId = fromNetworkId;
      entity.toNetworkId = toNetworkId;
      entity.fromStopId = fromStopId;
      entity.toStopId = toStopId;
      return entity;
    }

    @Override
    public void clear() {
      // The row number is reset to 0 as well, so callers must set it again for each row.
      csvRowNumber = 0;
      bitField0_ = 0;
      fromNetworkId = DEFAULT_FROM_NETWORK_ID;
      toNetworkId = DEFAULT_TO_NETWORK_ID;
      fromStopId = DEFAULT_FROM_STOP_ID;
      toStopId = DEFAULT_TO_STOP_ID;
    }
  }
}
