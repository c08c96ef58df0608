/*
 * Holds one parsed row of fare_leg_rules.txt: eight optional values, the CSV row number, and a
 * one-byte bit field with one bit per value recording whether it was set. Instances come from
 * Builder.build, which copies the builder's values and bits. The builder starts from clear(), and
 * each setter either stores the value and raises its bit or, given null, falls back to the
 * matching clear method, which restores the default and drops the bit. The has methods test those
 * bits, so a field explicitly set to its default differs from one never set, though both getters
 * return the same value.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Matches the "fare_leg_rules.txt" GTFS file.
 */
public final class GtfsFareLegRule implements GtfsEntity, GtfsFareLegRuleSchema {
  /**
   * Name of the GTFS file where entities of this class are stored: {@value FILENAME}.
   */
  public static final String FILENAME = "fare_leg_rules.txt";

  /**
   * Names of the fields as they appear in the GTFS file.
   */
  public static final String LEG_GROUP_ID_FIELD_NAME = "leg_group_id";
  public static final String NETWORK_ID_FIELD_NAME = "network_id";
  public static final String FROM_AREA_ID_FIELD_NAME = "from_area_id";
  public static final String TO_AREA_ID_FIELD_NAME = "to_area_id";
  public static final String FROM_TIMEFRAME_GROUP_ID_FIELD_NAME = "from_timeframe_group_id";
  public static final String TO_TIMEFRAME_GROUP_ID_FIELD_NAME = "to_timeframe_group_id";
  public static final String FARE_PRODUCT_ID_FIELD_NAME = "fare_product_id";
  public static final String RULE_PRIORITY_FIELD_NAME = "rule_priority";

  /**
   * Default values of the fields.
   */
  public static final String DEFAULT_LEG_GROUP_ID = "";
  public static final String DEFAULT_NETWORK_ID = "";
  public static final String DEFAULT_FROM_AREA_ID = "";
  public static final String DEFAULT_TO_AREA_ID = "";
  public static final String DEFAULT_FROM_TIMEFRAME_GROUP_ID = "";
  public static final String DEFAULT_TO_TIMEFRAME_GROUP_ID = "";
  public static final String DEFAULT_FARE_PRODUCT_ID = "";
  /**
   * Used by Builder.clear and clearRulePriority; because rulePriority is an int, an unset priority
   * reads as 0 and only hasRulePriority shows it was absent.
   */
  public static final int DEFAULT_RULE_PRIORITY = 0;

  /**
   * Row number of the corresponding entity in its CSV file; {@code 0} unless set.
   */
  private int csvRowNumber;

  /** Optional. */
  private String legGroupId;

  /** Optional. */
  private String networkId;

  /** Optional. */
  private String fromAreaId;

  /** Optional. */
  private String toAreaId;

  /** Optional. */
  private String fromTimeframeGroupId;

  /** Optional. */
  private String toTimeframeGroupId;

  /** Optional. */
  private String fareProductId;

  /** Optional. */
  private int rulePriority;

  /**
   * Records which fields were explicitly set, one bit per field, so that default values
   * such as "0" or "" can be told apart from missing values.
   */
  private byte bitField0_;

  /**
   * Private, so outside code cannot construct a rule directly; build in the nested Builder is the
   * only caller here and fills every field.
   */
  private GtfsFareLegRule() {
  }

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Override
  @Nonnull
  public String legGroupId() {
    return legGroupId;
  }

  public boolean hasLegGroupId() {
    // Bit 0x01 belongs to legGroupId, and the others follow in declaration order up to 0x80 for
    // rulePriority. For example, a bit field of 0x05 means legGroupId and fromAreaId were set and
    // nothing else.
    return (bitField0_ & 0x00000001) != 0;
  }

  @Override
  @Nonnull
  public String networkId() {
    return networkId;
  }

  public boolean hasNetworkId() {
    return (bitField0_ & 0x00000002) != 0;
  }

  @Override
  @Nonnull
  public String fromAreaId() {
    return fromAreaId;
  }

  public boolean hasFromAreaId() {
    return (bitField0_ & 0x00000004) != 0;
  }

  @Override
  @Nonnull
  public String toAreaId() {
    return toAreaId;
  }

  public boolean hasToAreaId() {
    return (bitField0_ & 0x00000008) != 0;
  }

  @Override
  @Nonnull
  public String fromTimeframeGroupId() {
    return fromTimeframeGroupId;
  }

  public boolean hasFromTimeframeGroupId() {
    return (bitField0_ & 0x00000010) != 0;
  }

  @Override
  @Nonnull
  public String toTimeframeGroupId() {
    return toTimeframeGroupId;
  }

  public boolean hasToTimeframeGroupId() {
    return (bitField0_ & 0x00000020) != 0;
  }

  @Override
  @Nonnull
  public String fareProductId() {
    return fareProductId;
  }

  public boolean hasFareProductId() {
    return (bitField0_ & 0x00000040) != 0;
  }

  @Override
  @Nonnull
  public int rulePriority() {
    return rulePriority;
  }

  public boolean hasRulePriority() {
    // 0x80 is the byte's sign bit, so once it is set bitField0_ is negative; for example, 0x81 is
    // -127. The byte widens to int with sign extension (0xFFFFFF81), but masking with 0x80 still
    // leaves 0x80, so the test holds; the lower masks are unaffected.
    return (bitField0_ & 0x00000080) != 0;
  }

  /**
   * Builder class for {@link GtfsFareLegRule}.
   */
  public static final class Builder implements GtfsEntityBuilder<GtfsFareLegRule> {
    /**
     * Mirrors the entity's fields so build can copy them one to one; csvRowNumber has no bit and
     * no per-field clear method resets it.
     */
    private int csvRowNumber;
    private String legGroupId;
    private String networkId;
    private String fromAreaId;
    private String toAreaId;
    private String fromTimeframeGroupId;
    private String toTimeframeGroupId;
    private String fareProductId;
    private int rulePriority;

    /** Bit field indicating which fields have been set. */
    private byte bitField0_;

    /**
     * Calling clear fills every String field with its default and starts the bit field at zero, so
     * no getter on a fresh builder returns null; the setters keep this true by turning null into a
     * clear call.
     */
    public Builder() {
      clear();
    }

    @Override
    public int csvRowNumber() {
      return csvRowNumber;
    }

    @Override
    public GtfsFareLegRule.Builder setCsvRowNumber(int value) {
      csvRowNumber = value;
      return this;
    }

    @Nonnull
    public String legGroupId() {
      return legGroupId;
    }

    @Nonnull
    public GtfsFareLegRule.Builder setLegGroupId(@Nullable String value) {
      // A null value unsets the field instead of storing null; clearLegGroupId returns this same
      // builder, so chaining keeps working and the @Nonnull getter stays non-null.
      if (value == null) {
        return clearLegGroupId();
      }
      legGroupId = value;
      bitField0_ |= 0x00000001;
      return this;
    }

    @Nonnull
    public GtfsFareLegRule.Builder clearLegGroupId() {
      legGroupId = DEFAULT_LEG_GROUP_ID;
      // ~0x01 is the int 0xFFFFFFFE and the byte keeps 0xFE, so only this field's bit is cleared.
      // For example, 0x83 becomes 0x82.
      bitField0_ &= ~0x00000001;
      return this;
    }

    @Nonnull
    public String networkId() {
      return networkId;
    }

    @Nonnull
    public GtfsFareLegRule.Builder setNetworkId(@Nullable String value) {
      if (value == null) {
        return clearNetworkId();
      }
      networkId = value;
      bitField0_ |= 0x00000002;
      return this;
    }

    @Nonnull
    public GtfsFareLegRule.Builder clearNetworkId() {
      networkId = DEFAULT_NETWORK_ID;
      bitField0_ &= ~0x00000002;
      return this;
    }

    @Nonnull
    public String fromAreaId() {
      return fromAreaId;
    }

    @Nonnull
    public GtfsFareLegRule.Builder setFromAreaId(@Nullable String value) {
      if (value == null) {
        return clearFromAreaId();
      }
      fromAreaId = value;
      bitField0_ |= 0x00000004;
      return this;
    }

    @Nonnull
    public GtfsFareLegRule.Builder clearFromAreaId() {
      fromAreaId = DEFAULT_FROM_AREA_ID;
      bitField0_ &= ~0x00000004;
      return this;
    }

    @Nonnull
    public String toAreaId() {
      return toAreaId;
    }

    @Nonnull
    public GtfsFareLegRule.Builder setToAreaId(@Nullable String value) {
      if (value == null) {
        return clearToAreaId();
      }
      toAreaId = value;
      bitField0_ |= 0x00000008;
      return this;
    }

    @Nonnull
    public GtfsFareLegRule.Builder clearToAreaId() {
      toAreaId = DEFAULT_TO_AREA_ID;
      bitField0_ &= ~0x00000008;
      return this;
    }

    @Nonnull
    public String fromTimeframeGroupId() {
      return fromTimeframeGroupId;
    }

    @Nonnull
    public GtfsFareLegRule.Builder setFromTimeframeGroupId(@Nullable String value) {
      if (value == null) {
        return clearFromTimeframeGroupId();
      }
      fromTimeframeGroupId = value;
      bitField0_ |= 0x00000010;
      return this;
    }

    @Nonnull
    public GtfsFareLegRule.Builder clearFromTimeframeGroupId() {
      fromTimeframeGroupId = DEFAULT_FROM_TIMEFRAME_GROUP_ID;
      bitField0_ &= ~0x00000010;
      return this;
    }

    @Nonnull
    public String toTimeframeGroupId() {
      return toTimeframeGroupId;
    }

    @Nonnull
    public GtfsFareLegRule.Builder setToTimeframeGroupId(@Nullable String value) {
      if (value == null) {
        return clearToTimeframeGroupId();
      }
      toTimeframeGroupId = value;
      bitField0_ |= 0x00000020;
      return this;
    }

    @Nonnull
    public GtfsFareLegRule.Builder clearToTimeframeGroupId() {
      toTimeframeGroupId = DEFAULT_TO_TIMEFRAME_GROUP_ID;
      bitField0_ &= ~0x00000020;
      return this;
    }

    @Nonnull
    public String fareProductId() {
      return fareProductId;
    }

    @Nonnull
    public GtfsFareLegRule.Builder setFareProductId(@Nullable String value) {
      if (value == null) {
        return clearFareProductId();
      }
      fareProductId = value;
      bitField0_ |= 0x00000040;
      return this;
    }

    @Nonnull
    public GtfsFareLegRule.Builder clearFareProductId() {
      fareProductId = DEFAULT_FARE_PRODUCT_ID;
      bitField0_ &= ~0x00000040;
      return this;
    }

    @Nonnull
    public int rulePriority() {
      return rulePriority;
    }

    @Nonnull
    public GtfsFareLegRule.Builder setRulePriority(@Nullable Integer value) {
      // The parameter is a boxed Integer so null can mean unset, and the null check must come
      // first because assigning a null Integer to the int field would throw NullPointerException
      // during unboxing.
      if (value == null) {
        return clearRulePriority();
      }
      rulePriority = value;
      bitField0_ |= 0x00000080;
      return this;
    }

    @Nonnull
    public GtfsFareLegRule.Builder clearRulePriority() {
      rulePriority = DEFAULT_RULE_PRIORITY;
      bitField0_ &= ~0x00000080;
      return this;
    }

    /**
     * Each call makes a new entity, so the builder may be changed or cleared afterwards without
     * touching rules already built; the String values are shared, and Strings cannot be changed.
     */
    @Override
    public GtfsFareLegRule build() {
      GtfsFareLegRule entity = new GtfsFareLegRule();

      entity.csvRowNumber = csvRowNumber;
      // Copying the bit field along with the values lets the entity's has methods give the same
      // answers the builder would give at this moment.
      entity.bitField0_ = bitField0_;
      entity.legGroupId = legGroupId;
      entity.networkId = networkId;
      entity.fromAreaId = fromAreaId;
      entity.toAreaId = toAreaId;
      entity.fromTimeframeGroupId = fromTimeframeGroupId;
      entity.toTimeframeGroupId = toTimeframeGroupId;
      entity.fareProductId = fareProductId;
      entity.rulePriority = rulePriority;
      return entity;
    }

    @Override
    public void clear() {
      // Resets the row number and all bits as well as the values, so a reused builder carries
      // nothing from the previous row into the next build.
      csvRowNumber = 0;
      this.bitField0_ = 0;
      this.legGroupId = DEFAULT_LEG_GROUP_ID;
      this.networkId = DEFAULT_NETWORK_ID;
      this.fromAreaId = DEFAULT_FROM_AREA_ID;
      this.toAreaId = DEFAULT_TO_AREA_ID;
      this.fromTimeframeGroupId = DEFAULT_FROM_TIMEFRAME_GROUP_ID;
      this.toTimeframeGroupId = DEFAULT_TO_TIMEFRAME_GROUP_ID;
      this.fareProductId = DEFAULT_FARE_PRODUCT_ID;
      this.rulePriority = DEFAULT_RULE_PRIORITY;
    }
  }
}
