package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Entity class corresponding to records of "fare_transfer_rules.txt" file. */
public final class GtfsFareTransferRule implements GtfsEntity, GtfsFareTransferRuleSchema {
  public static final String FILENAME = "fare_transfer_rules.txt";

  public static final String FROM_LEG_GROUP_ID_FIELD_NAME = "from_leg_group_id";
  public static final String TO_LEG_GROUP_ID_FIELD_NAME = "to_leg_group_id";
  public static final String DURATION_LIMIT_FIELD_NAME = "duration_limit";
  public static final String DURATION_LIMIT_TYPE_FIELD_NAME = "duration_limit_type";
  public static final String FARE_TRANSFER_TYPE_FIELD_NAME = "fare_transfer_type";
  public static final String TRANSFER_COUNT_FIELD_NAME = "transfer_count";
  public static final String FARE_PRODUCT_ID_FIELD_NAME = "fare_product_id";

  /**
   * A field that was never set holds its default here. A getter alone cannot tell a missing value
   * from an explicit empty string or 0; the matching has method can. The enum defaults are the raw
   * number 0, passed through forNumber when read.
   */
  public static final String DEFAULT_FROM_LEG_GROUP_ID = "";
  public static final String DEFAULT_TO_LEG_GROUP_ID = "";
  public static final int DEFAULT_DURATION_LIMIT = 0;
  public static final byte DEFAULT_DURATION_LIMIT_TYPE = 0;
  public static final byte DEFAULT_FARE_TRANSFER_TYPE = 0;
  public static final int DEFAULT_TRANSFER_COUNT = 0;
  public static final String DEFAULT_FARE_PRODUCT_ID = "";

  private int csvRowNumber;
  private String fromLegGroupId;
  private String toLegGroupId;
  private int durationLimit;
  /**
   * The enum fields are kept as raw bytes, so a number with no enum constant is still stored and
   * can be read back through the Value getter.
   */
  private byte durationLimitType;
  private byte fareTransferType;
  private int transferCount;
  private String fareProductId;
  /**
   * Presence flags, one bit per field: 0x01 from_leg_group_id, 0x02 to_leg_group_id, 0x04
   * duration_limit, 0x08 duration_limit_type, 0x10 fare_transfer_type, 0x20 transfer_count, 0x40
   * fare_product_id. Seven of the eight bits in a byte are used, so a ninth field needs a wider
   * type. csvRowNumber has no flag.
   */
  private byte bitField0_;

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Override
  @Nonnull
  public String fromLegGroupId() {
    return fromLegGroupId;
  }

  public boolean hasFromLegGroupId() {
    return (bitField0_ & 0x00000001) != 0;
  }

  @Override
  @Nonnull
  public String toLegGroupId() {
    return toLegGroupId;
  }

  public boolean hasToLegGroupId() {
    return (bitField0_ & 0x00000002) != 0;
  }

  @Override
  @Nonnull
  public int durationLimit() {
    return durationLimit;
  }

  public boolean hasDurationLimit() {
    return (bitField0_ & 0x00000004) != 0;
  }

  @Override
  @Nonnull
  public GtfsDurationLimitType durationLimitType() {
    // When forNumber returns null, UNRECOGNIZED is returned instead, so callers of this getter
    // never see null.
    GtfsDurationLimitType result = GtfsDurationLimitType.forNumber(durationLimitType);
    return result == null ? GtfsDurationLimitType.UNRECOGNIZED : result;
  }

  /**
   * Returns the stored byte widened to int, so the range is -128 to 127. It includes numbers that
   * have no enum constant.
   */
  public int durationLimitTypeValue() {
    return durationLimitType;
  }

  public boolean hasDurationLimitType() {
    return (bitField0_ & 0x00000008) != 0;
  }

  @Override
  @Nonnull
  public GtfsFareTransferType fareTransferType() {
    // This uses the same fallback as durationLimitType(). An unmapped byte reads as UNRECOGNIZED,
    // while fareTransferTypeValue() still returns the raw number.
    GtfsFareTransferType result = GtfsFareTransferType.forNumber(fareTransferType);
    return result == null ? GtfsFareTransferType.UNRECOGNIZED : result;
  }

  public int fareTransferTypeValue() {
    return fareTransferType;
  }

  public boolean hasFareTransferType() {
    return (bitField0_ & 0x00000010) != 0;
  }

  @Override
  @Nonnull
  public int transferCount() {
    return transferCount;
  }

  public boolean hasTransferCount() {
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

  /**
   * Instances come only from Builder.build, and no member changes a field afterwards, so an entity
   * is fixed once built.
   */
  private GtfsFareTransferRule() {}

  /** Builder of {@link GtfsFareTransferRule}. */
  public static final class Builder implements GtfsEntityBuilder<GtfsFareTransferRule> {

    private int csvRowNumber;
    private String fromLegGroupId;
    private String toLegGroupId;
    private int durationLimit;
    private byte durationLimitType;
    private byte fareTransferType;
    private int transferCount;
    private String fareProductId;
    private byte bitField0_;

    public Builder() {
      // Starts from the defaults so that the String fields are never null before a setter runs.
      clear();
    }

    @Override
    public int csvRowNumber() {
      return csvRowNumber;
    }

    @Override
    public Builder setCsvRowNumber(int csvRowNumber) {
      // The row number has no presence bit, and the per-field clear methods do not reset it; only
      // clear() does.
      this.csvRowNumber = csvRowNumber;
      return this;
    }

    /**
     * Getter corresponding to field "from_leg_group_id" (Leg group ID for a leg from which the
     * transfer starts) of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: "" (empty string)
     *
     * <p>Character limit: no limit specified.
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public String fromLegGroupId() {
      return fromLegGroupId;
    }

    /**
     * Setter corresponding to field "from_leg_group_id" (Leg group ID for a leg from which the
     * transfer starts) of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: "" (empty string)
     *
     * <p>Character limit: no limit specified.
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public Builder setFromLegGroupId(@Nullable String fromLegGroupId) {
      // Null clears both the value and the presence bit instead of storing null. This is what
      // keeps the @Nonnull String getters from returning null.
      if (fromLegGroupId == null) {
        return clearFromLegGroupId();
      }
      this.fromLegGroupId = fromLegGroupId;
      // The bit is set even for an empty string, so has reports true for any non-null value passed
      // in.
      bitField0_ |= 0x00000001;
      return this;
    }

    /**
     * Clears field "from_leg_group_id" (Leg group ID for a leg from which the transfer starts) of
     * GTFS entity "fare_transfer_rules.txt", assigning it to the default value "" (empty string).
     */
    @Nonnull
    public Builder clearFromLegGroupId() {
      this.fromLegGroupId = DEFAULT_FROM_LEG_GROUP_ID;
      // Drops only this field's bit; the other presence flags are untouched.
      bitField0_ &= ~0x00000001;
      return this;
    }

    /**
     * Getter corresponding to field "to_leg_group_id" (Leg group ID for a leg to which the transfer
     * starts) of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: "" (empty string)
     *
     * <p>Character limit: no limit specified.
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public String toLegGroupId() {
      return toLegGroupId;
    }

    /**
     * Setter corresponding to field "to_leg_group_id" (Leg group ID for a leg to which the transfer
     * starts) of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: "" (empty string)
     *
     * <p>Character limit: no limit specified.
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public Builder setToLegGroupId(@Nullable String toLegGroupId) {
      if (toLegGroupId == null) {
        return clearToLegGroupId();
      }
      this.toLegGroupId = toLegGroupId;
      bitField0_ |= 0x00000002;
      return this;
    }

    /**
     * Clears field "to_leg_group_id" (Leg group ID for a leg to which the transfer starts) of GTFS
     * entity "fare_transfer_rules.txt", assigning it to the default value "" (empty string).
     */
    @Nonnull
    public Builder clearToLegGroupId() {
      this.toLegGroupId = DEFAULT_TO_LEG_GROUP_ID;
      bitField0_ &= ~0x00000002;
      return this;
    }

    /**
     * Getter corresponding to field "duration_limit" (Maximum number of seconds that a user is
     * allowed to take between respective arrival and departure times) of GTFS entity
     * "fare_transfer_rules.txt".
     *
     * <p>Field's default value: 0
     *
     * <p>See also {@link GtfsFareTransferRuleSchema#durationLimitType()}.
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public int durationLimit() {
      return durationLimit;
    }

    /**
     * Setter corresponding to field "duration_limit" (Maximum number of seconds that a user is
     * allowed to take between respective arrival and departure times) of GTFS entity
     * "fare_transfer_rules.txt".
     *
     * <p>Field's default value: 0
     *
     * <p>See also {@link GtfsFareTransferRuleSchema#durationLimitType()}.
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public Builder setDurationLimit(@Nullable Integer durationLimit) {
      // Null clears the field rather than storing 0. The value then reads 0, the same as the
      // default, and only the presence bit tells the two cases apart.
      if (durationLimit == null) {
        return clearDurationLimit();
      }
      // The unboxing here cannot throw, because null was handled above.
      this.durationLimit = durationLimit;
      bitField0_ |= 0x00000004;
      return this;
    }

    /**
     * Clears field "duration_limit" (Maximum number of seconds that a user is allowed to take
     * between respective arrival and departure times) of GTFS entity "fare_transfer_rules.txt",
     * assigning it to the default value 0.
     */
    @Nonnull
    public Builder clearDurationLimit() {
      this.durationLimit = DEFAULT_DURATION_LIMIT;
      bitField0_ &= ~0x00000004;
      return this;
    }

    /**
     * Getter corresponding to field "duration_limit_type" (Indicates the type of fare limitation)
     * of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: 0
     *
     * <p>See also {@link #durationLimitTypeValue()}.
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public GtfsDurationLimitType durationLimitType() {
      GtfsDurationLimitType result = GtfsDurationLimitType.forNumber(durationLimitType);
      // Same null-to-UNRECOGNIZED mapping as the entity getter.
      return result == null ? GtfsDurationLimitType.UNRECOGNIZED : result;
    }

    /**
     * Getter corresponding to field "duration_limit_type" (Indicates the type of fare limitation)
     * of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: 0
     *
     * <p>This function is intended for internal usage only. Only use this function if the field's
     * value need to be copied to a GTFS entity as-is. Otherwise, we recommend you use {@link
     * #durationLimitType()} instead.
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    public int durationLimitTypeValue() {
      return durationLimitType;
    }

    /**
     * Setter corresponding to field "duration_limit_type" (Indicates the type of fare limitation)
     * of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: 0
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public Builder setDurationLimitType(@Nullable Integer durationLimitType) {
      if (durationLimitType == null) {
        return clearDurationLimitType();
      }
      // The value is narrowed to a byte, so values outside -128..127 wrap. For example, 300
      // becomes 44 (300 - 256) and 128 becomes -128.
      this.durationLimitType = durationLimitType.byteValue();
      bitField0_ |= 0x00000008;
      return this;
    }

    /**
     * Setter corresponding to field "duration_limit_type" (Indicates the type of fare limitation)
     * of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: 0
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public Builder setDurationLimitType(@Nullable GtfsDurationLimitType durationLimitType) {
      // Delegates through the number, so both overloads store the same byte and set bit 0x08.
      return durationLimitType == null
          ? clearDurationLimitType()
          : setDurationLimitType(durationLimitType.getNumber());
    }

    /**
     * Clears field "duration_limit_type" (Indicates the type of fare limitation) of GTFS entity
     * "fare_transfer_rules.txt", assigning it to the default value 0.
     */
    @Nonnull
    public Builder clearDurationLimitType() {
      this.durationLimitType = DEFAULT_DURATION_LIMIT_TYPE;
      bitField0_ &= ~0x00000008;
      return this;
    }

    /**
     * Getter corresponding to field "fare_transfer_type" (Indicates the type of fare transfer that
     * the rule will apply to) of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: 0
     *
     * <p>See also {@link #fareTransferTypeValue()}.
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public GtfsFareTransferType fareTransferType() {
      GtfsFareTransferType result = GtfsFareTransferType.forNumber(fareTransferType);
      return result == null ? GtfsFareTransferType.UNRECOGNIZED : result;
    }

    /**
     * Getter corresponding to field "fare_transfer_type" (Indicates the type of fare transfer that
     * the rule will apply to) of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: 0
     *
     * <p>This function is intended for internal usage only. Only use this function if the field's
     * value need to be copied to a GTFS entity as-is. Otherwise, we recommend you use {@link
     * #fareTransferType()} instead.
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    public int fareTransferTypeValue() {
      return fareTransferType;
    }

    /**
     * Setter corresponding to field "fare_transfer_type" (Indicates the type of fare transfer that
     * the rule will apply to) of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: 0
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public Builder setFareTransferType(@Nullable Integer fareTransferType) {
      if (fareTransferType == null) {
        return clearFareTransferType();
      }
      // Uses the same byte narrowing as setDurationLimitType. For example, 256 is stored as 0,
      // which reads the same as the default; only the presence bit differs.
      this.fareTransferType = fareTransferType.byteValue();
      bitField0_ |= 0x00000010;
      return this;
    }

    /**
     * Setter corresponding to field "fare_transfer_type" (Indicates the type of fare transfer that
     * the rule will apply to) of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: 0
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public Builder setFareTransferType(@Nullable GtfsFareTransferType fareTransferType) {
      return fareTransferType == null
          ? clearFareTransferType()
          : setFareTransferType(fareTransferType.getNumber());
    }

    /**
     * Clears field "fare_transfer_type" (Indicates the type of fare transfer that the rule will
     * apply to) of GTFS entity "fare_transfer_rules.txt", assigning it to the default value 0.
     */
    @Nonnull
    public Builder clearFareTransferType() {
      this.fareTransferType = DEFAULT_FARE_TRANSFER_TYPE;
      bitField0_ &= ~0x00000010;
      return this;
    }

    /**
     * Getter corresponding to field "transfer_count" (Indicates the number of permitted transfers
     * when using this fare) of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: 0
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public int transferCount() {
      return transferCount;
    }

    /**
     * Setter corresponding to field "transfer_count" (Indicates the number of permitted transfers
     * when using this fare) of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: 0
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public Builder setTransferCount(@Nullable Integer transferCount) {
      if (transferCount == null) {
        return clearTransferCount();
      }
      this.transferCount = transferCount;
      bitField0_ |= 0x00000020;
      return this;
    }

    /**
     * Clears field "transfer_count" (Indicates the number of permitted transfers when using this
     * fare) of GTFS entity "fare_transfer_rules.txt", assigning it to the default value 0.
     */
    @Nonnull
    public Builder clearTransferCount() {
      this.transferCount = DEFAULT_TRANSFER_COUNT;
      bitField0_ &= ~0x00000020;
      return this;
    }

    /**
     * Getter corresponding to field "fare_product_id" (Identifies a fare product that can be
     * associated with the fare transfer rule) of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: "" (empty string)
     *
     * <p>Character limit: no limit specified.
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public String fareProductId() {
      return fareProductId;
    }

    /**
     * Setter corresponding to field "fare_product_id" (Identifies a fare product that can be
     * associated with the fare transfer rule) of GTFS entity "fare_transfer_rules.txt".
     *
     * <p>Field's default value: "" (empty string)
     *
     * <p>Character limit: no limit specified.
     *
     * @see <a
     *     href="http://gtfs.org/reference/static/files/fare_transfer_rules.txt">fare_transfer_rules.txt</a>
     */
    @Nonnull
    public Builder setFareProductId(@Nullable String fareProductId) {
      if (fareProductId == null) {
        return clearFareProductId();
      }
      this.fareProductId = fareProductId;
      bitField0_ |= 0x00000040;
      return this;
    }

    /**
     * Clears field "fare_product_id" (Identifies a fare product that can be associated with the
     * fare transfer rule) of GTFS entity "fare_transfer_rules.txt", assigning it to the default
     * value "" (empty string).
     */
    @Nonnull
    public Builder clearFareProductId() {
      this.fareProductId = DEFAULT_FARE_PRODUCT_ID;
      bitField0_ &= ~0x00000040;
      return this;
    }

    @Override
    public GtfsFareTransferRule build() {
      // The builder stays usable after build. Later setter calls do not affect this entity,
      // because only primitives and String references are copied.
      GtfsFareTransferRule entity = new GtfsFareTransferRule();
      entity.csvRowNumber = this.csvRowNumber;
      // Copying the flags keeps the has methods on the entity in step with the builder.
      entity.bitField0_ = this.bitField0_;
      entity.fromLegGroupId = this.fromLegGroupId;
      entity.toLegGroupId = this.toLegGroupId;
      entity.durationLimit = this.durationLimit;
      entity.durationLimitType = this.durationLimitType;
      entity.fareTransferType = this.fareTransferType;
      entity.transferCount = this.transferCount;
      entity.fareProductId = this.fareProductId;
      return entity;
    }

    @Override
    public void clear() {
      // Resets the row number and all presence bits, so a reused builder carries nothing over from
      // the previous row.
      csvRowNumber = 0;
      bitField0_ = 0;
      fromLegGroupId = DEFAULT_FROM_LEG_GROUP_ID;
      toLegGroupId = DEFAULT_TO_LEG_GROUP_ID;
      durationLimit = DEFAULT_DURATION_LIMIT;
      durationLimitType = DEFAULT_DURATION_LIMIT_TYPE;
      fareTransferType = DEFAULT_FARE_TRANSFER_TYPE;
      transferCount = DEFAULT_TRANSFER_COUNT;
      fareProductId = DEFAULT_FARE_PRODUCT_ID;
    }
  }
}
