package org.telrazo.gtfsvalidator.table;

import java.math.BigDecimal;
import java.util.Currency;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Fare products from fare_products.txt.
 */
public final class GtfsFareProduct implements GtfsEntity, GtfsFareProductSchema {

  /**
   * Same file name the table container and descriptor return; the three must stay equal for
   * notices and lookups to agree.
   */
  public static final String FILENAME = "fare_products.txt";

  // Bits used to store metadata, such as field presence/absence.
  private byte bitField0_;
  // Row number in the csv table; used as a row identifier in notices.
  private int csvRowNumber;
  public static final String FARE_PRODUCT_ID_FIELD_NAME = "fare_product_id";
  public static final String FARE_PRODUCT_NAME_FIELD_NAME = "fare_product_name";
  public static final String AMOUNT_FIELD_NAME = "amount";
  public static final String CURRENCY_FIELD_NAME = "currency";
  public static final String FARE_MEDIA_ID_FIELD_NAME = "fare_media_id";
  public static final String RIDER_CATEGORY_ID_FIELD_NAME = "rider_category_id";
  /**
   * Defaults are what the getters return when a field is absent from the row; the has*() methods
   * are the only way to tell an absent field from one given the default value.
   */
  public static final String DEFAULT_FARE_PRODUCT_ID = "";
  public static final String DEFAULT_FARE_PRODUCT_NAME = "";
  public static final BigDecimal DEFAULT_AMOUNT = BigDecimal.ZERO;
  public static final Currency DEFAULT_CURRENCY = null;
  public static final String DEFAULT_FARE_MEDIA_ID = "";
  public static final String DEFAULT_RIDER_CATEGORY_ID = "";

  // ID that uniquely identifies a fare product.
  private String fareProductId;

  // Name of a fare product displayed to the rider.
  private String fareProductName;

  // Cost of the fare product.
  private BigDecimal amount;

  // Currency used to pay the fare product.
  private Currency currency;

  // Identifies a fare media.
  private String fareMediaId;

  // Identifies a rider category.
  private String riderCategoryId;

  /**
   * Entities are created only through Builder.build(), so every field is set from a cleared or
   * filled builder.
   */
  private GtfsFareProduct() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  /**
   * ID that uniquely identifies a fare product.
   *
   * @return field value if present, otherwise the default value.
   */
  @Override
  @Nonnull
  public String fareProductId() {
    return fareProductId;
  }

  /**
   * ID that uniquely identifies a fare product.
   *
   * @return {@code true} if field value is present in the file.
   */
  public boolean hasFareProductId() {
    // Presence bits follow declaration order: 1 id, 2 name, 4 amount, 8 currency, 16 fare media,
    // 32 rider category. A byte holds at most eight such flags.
    return (bitField0_ & 1) != 0;
  }

  /**
   * Name of a fare product displayed to the rider.
   *
   * @return field value if present, otherwise the default value.
   */
  @Override
  @Nonnull
  public String fareProductName() {
    return fareProductName;
  }

  /**
   * Name of a fare product displayed to the rider.
   *
   * @return {@code true} if field value is present in the file.
   */
  public boolean hasFareProductName() {
    return (bitField0_ & 2) != 0;
  }

  /**
   * Cost of the fare product.
   *
   * @return field value if present, otherwise the default value.
   */
  @Override
  @Nonnull
  public BigDecimal amount() {
    return amount;
  }

  /**
   * Cost of the fare product.
   *
   * @return {@code true} if field value is present in the file.
   */
  public boolean hasAmount() {
    // An amount of 0 with this bit set was written in the file as zero; with the bit clear it is
    // only DEFAULT_AMOUNT.
    return (bitField0_ & 4) != 0;
  }

  /**
   * Currency used to pay the fare product.
   *
   * @return field value if present, otherwise the default value.
   */
  @Override
  @Nullable
  public Currency currency() {
    return currency;
  }

  /**
   * Currency used to pay the fare product.
   *
   * @return {@code true} if field value is present in the file.
   */
  public boolean hasCurrency() {
    // When this is false, currency() returns null, since DEFAULT_CURRENCY is null.
    return (bitField0_ & 8) != 0;
  }

  /**
   * Identifies a fare media.
   *
   * @return field value if present, otherwise the default value.
   */
  @Override
  @Nonnull
  public String fareMediaId() {
    return fareMediaId;
  }

  /**
   * Identifies a fare media.
   *
   * @return {@code true} if field value is present in the file.
   */
  public boolean hasFareMediaId() {
    return (bitField0_ & 16) != 0;
  }

  /**
   * Identifies a rider category.
   *
   * @return field value if present, otherwise the default value.
   */
  @Override
  @Nonnull
  public String riderCategoryId() {
    return riderCategoryId;
  }

  /**
   * Identifies a rider category.
   *
   * @return {@code true} if field value is present in the file.
   */
  public boolean hasRiderCategoryId() {
    return (bitField0_ & 32) != 0;
  }

  /**
   * Builder for the entity GtfsFareProduct.
   */
  public static final class Builder implements GtfsEntityBuilder<GtfsFareProduct> {

    /**
     * Uses the same bit layout as the entity, because build() copies this byte unchanged.
     */
    private byte bitField0_;
    // Row number in the csv table
    private int csvRowNumber;

    // ID that uniquely identifies a fare product.
    private String fareProductId;

    // Name of a fare product displayed to the rider.
    private String fareProductName;

    // Cost of the fare product.
    private BigDecimal amount;

    // Currency used to pay the fare product.
    private Currency currency;

    // Identifies a fare media.
    private String fareMediaId;

    // Identifies a rider category.
    private String riderCategoryId;

    public Builder() {
      // Starts from defaults so the getters return non-null values (except currency) before any
      // setter is called.
      clear();
    }

    @Override
    public int csvRowNumber() {
      return csvRowNumber;
    }

    @Override
    public Builder setCsvRowNumber(int value) {
      this.csvRowNumber = value;
      return this;
    }

    /**
     * ID that uniquely identifies a fare product.
     *
     * @return field value if present, otherwise the default value.
     */
    @Nonnull
    public String fareProductId() {
      return this.fareProductId;
    }

    /**
     * ID that uniquely identifies a fare product.
     *
     * @param value may be null in order to un-set the value.
     */
    @Nonnull
    public Builder setFareProductId(@Nullable String value) {
      // Null clears the field instead of storing null, which keeps the @Nonnull getters true and
      // drops the presence bit.
      if (value == null) {
        return clearFareProductId();
      }
      this.fareProductId = value;
      bitField0_ |= 1;
      return this;
    }

    /**
     * ID that uniquely identifies a fare product.
     *
     * <p>Sets the field to it's default value.
     */
    @Nonnull
    public Builder clearFareProductId() {
      this.fareProductId = DEFAULT_FARE_PRODUCT_ID;
      // Resetting the bit makes hasFareProductId() report the field as absent, even though the
      // default string is stored.
      bitField0_ &= ~1;
      return this;
    }

    /**
     * Name of a fare product displayed to the rider.
     *
     * @return field value if present, otherwise the default value.
     */
    @Nonnull
    public String fareProductName() {
      return this.fareProductName;
    }

    /**
     * Name of a fare product displayed to the rider.
     *
     * @param value may be null in order to un-set the value.
     */
    @Nonnull
    public Builder setFareProductName(@Nullable String value) {
      if (value == null) {
        return clearFareProductName();
      }
      this.fareProductName = value;
      bitField0_ |= 2;
      return this;
    }

    /**
     * Name of a fare product displayed to the rider.
     *
     * <p>Sets the field to it's default value.
     */
    @Nonnull
    public Builder clearFareProductName() {
      this.fareProductName = DEFAULT_FARE_PRODUCT_NAME;
      bitField0_ &= ~2;
      return this;
    }

    /**
     * Cost of the fare product.
     *
     * @return field value if present, otherwise the default value.
     */
    @Nonnull
    public BigDecimal amount() {
      return this.amount;
    }

    /**
     * Cost of the fare product.
     *
     * @param value may be null in order to un-set the value.
     */
    @Nonnull
    public Builder setAmount(@Nullable BigDecimal value) {
      if (value == null) {
        return clearAmount();
      }
      this.amount = value;
      bitField0_ |= 4;
      return this;
    }

    /**
     * Cost of the fare product.
     *
     * <p>Sets the field to it's default value.
     */
    @Nonnull
    public Builder clearAmount() {
      this.amount = DEFAULT_AMOUNT;
      bitField0_ &= ~4;
      return this;
    }

    /**
     * Currency used to pay the fare product.
     *
     * @return field value if present, otherwise the default value.
     */
    @Nullable
    public Currency currency() {
      return this.currency;
    }

    /**
     * Currency used to pay the fare product.
     *
     * @param value may be null in order to un-set the value.
     */
    @Nonnull
    public Builder setCurrency(@Nullable Currency value) {
      if (value == null) {
        return clearCurrency();
      }
      this.currency = value;
      bitField0_ |= 8;
      return this;
    }

    /**
     * Currency used to pay the fare product.
     *
     * <p>Sets the field to it's default value.
     */
    @Nonnull
    public Builder clearCurrency() {
      this.currency = DEFAULT_CURRENCY;
      bitField0_ &= ~8;
      return this;
    }

    /**
     * Identifies a fare media.
     *
     * @return field value if present, otherwise the default value.
     */
    @Nonnull
    public String fareMediaId() {
      return this.fareMediaId;
    }

    /**
     * Identifies a fare media.
     *
     * @param value may be null in order to un-set the value.
     */
    @Nonnull
    public Builder setFareMediaId(@Nullable String value) {
      if (value == null) {
        return clearFareMediaId();
      }
      this.fareMediaId = value;
      bitField0_ |= 16;
      return this;
    }

    /**
     * Identifies a fare media.
     *
     * <p>Sets the field to it's default value.
     */
    @Nonnull
    public Builder clearFareMediaId() {
      this.fareMediaId = DEFAULT_FARE_MEDIA_ID;
      bitField0_ &= ~16;
      return this;
    }

    /**
     * Identifies a rider category.
     *
     * @return field value if present, otherwise the default value.
     */
    @Nonnull
    public String riderCategoryId() {
      return this.riderCategoryId;
    }

    /**
     * Identifies a rider category.
     *
     * @param value may be null in order to un-set the value.
     */
    @Nonnull
    public Builder setRiderCategoryId(@Nullable String value) {
      if (value == null) {
        return clearRiderCategoryId();
      }
      this.riderCategoryId = value;
      bitField0_ |= 32;
      return this;
    }

    /**
     * Identifies a rider category.
     *
     * <p>Sets the field to it's default value.
     */
    @Nonnull
    public Builder clearRiderCategoryId() {
      this.riderCategoryId = DEFAULT_RIDER_CATEGORY_ID;
      bitField0_ &= ~32;
      return this;
    }

    @Override
    public GtfsFareProduct build() {
      // Fields are copied by reference; later set or clear calls on this builder reassign its
      // fields and do not change an entity already built.
      GtfsFareProduct entity = new GtfsFareProduct();
      entity.csvRowNumber = this.csvRowNumber;
      entity.bitField0_ = this.bitField0_;
      entity.fareProductId = this.fareProductId;
      entity.fareProductName = this.fareProductName;
      entity.amount = this.amount;
      entity.currency = this.currency;
      entity.fareMediaId = this.fareMediaId;
      entity.riderCategoryId = this.riderCategoryId;
      return entity;
    }

    /**
     * Sets this GtfsFareProduct builder to its initial state (with default values for all fields).
     */
    @Override
    public void clear() {
      // Row number is reset too, so a reused builder does not carry the previous row's number into
      // the next entity.
      csvRowNumber = 0;
      bitField0_ = 0;
      fareProductId = DEFAULT_FARE_PRODUCT_ID;
      fareProductName = DEFAULT_FARE_PRODUCT_NAME;
      amount = DEFAULT_AMOUNT;
      currency = DEFAULT_CURRENCY;
      fareMediaId = DEFAULT_FARE_MEDIA_ID;
      riderCategoryId = DEFAULT_RIDER_CATEGORY_ID;
    }
  }
}
