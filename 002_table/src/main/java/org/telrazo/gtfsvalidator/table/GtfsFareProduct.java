package org.telrazo.gtfsvalidator.table;

import java.math.BigDecimal;
import java.util.Currency;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Fields of `fare_products.txt`. */
public final class GtfsFareProduct implements GtfsEntity, GtfsFareProductSchema {
  /** File name of the table this entity is generated from. */
  public static final String FILENAME = "fare_products.txt";
  /** Field name of {@link #fareProductId}. */
  public static final String FARE_PRODUCT_ID_FIELD_NAME = "fare_product_id";
  /** Field name of {@link #fareProductName}. */
  public static final String FARE_PRODUCT_NAME_FIELD_NAME = "fare_product_name";
  /** Field name of {@link #amount}. */
  public static final String AMOUNT_FIELD_NAME = "amount";
  /** Field name of {@link #currency}. */
  public static final String CURRENCY_FIELD_NAME = "currency";
  /** Field name of {@link #fareMediaId}. */
  public static final String FARE_MEDIA_ID_FIELD_NAME = "fare_media_id";

  /** Default value of {@link #fareProductId}. */
  public static final String DEFAULT_FARE_PRODUCT_ID = "";
  /** Default value of {@link #fareProductName}. */
  public static final String DEFAULT_FARE_PRODUCT_NAME = "";
  /** Default value of {@link #amount}. */
  public static final BigDecimal DEFAULT_AMOUNT = BigDecimal.ZERO;
  /** Default value of {@link #currency}. */
  public static final Currency DEFAULT_CURRENCY = null;
  /** Default value of {@link #fareMediaId}. */
  public static final String DEFAULT_FARE_MEDIA_ID = "";
  /** Row position in the csv. */
  private int csvRowNumber;
  /** Identifies a fare product. */
  private String fareProductId;
  /** Name of the fare product as it is displayed to riders. */
  private String fareProductName;
  /** Cost of the fare product. May be zero (`0`) for a free fare product. */
  private BigDecimal amount;
  /** Currency used to pay the fare product. */
  private Currency currency;
  /** Identifies a fare media. */
  private String fareMediaId;

  /** Stores presence of fields, one bit per field. */
  private byte bitField0_;

  /**
   * Instances are created only through Builder.build().
   */
  private GtfsFareProduct() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Override
  @Nonnull
  public String fareProductId() {
    return fareProductId;
  }

  public boolean hasFareProductId() {
    // Presence bits: 0x01 fareProductId, 0x02 fareProductName, 0x04 amount, 0x08 currency, 0x10
    // fareMediaId. The byte has room for eight fields; five are used.
    return (bitField0_ & 0x00000001) != 0;
  }

  @Override
  @Nonnull
  public String fareProductName() {
    return fareProductName;
  }

  public boolean hasFareProductName() {
    return (bitField0_ & 0x00000002) != 0;
  }

  @Override
  @Nonnull
  public BigDecimal amount() {
    // Returns 0 both for an explicit "0" and for a missing value; use hasAmount() to tell them
    // apart.
    return amount;
  }

  public boolean hasAmount() {
    return (bitField0_ & 0x00000004) != 0;
  }

  @Override
  @Nullable
  public Currency currency() {
    // Null when the currency is absent, since DEFAULT_CURRENCY is null; this is the only getter
    // that can return null.
    return currency;
  }

  public boolean hasCurrency() {
    return (bitField0_ & 0x00000008) != 0;
  }

  @Override
  @Nonnull
  public String fareMediaId() {
    // Returns "" when absent, and that "" becomes part of the composite key in the table
    // container.
    return fareMediaId;
  }

  public boolean hasFareMediaId() {
    return (bitField0_ & 0x00000010) != 0;
  }

  /** Builds instances of type {@link GtfsFareProduct}. */
  public static final class Builder implements GtfsEntityBuilder<GtfsFareProduct> {
    /** Row position in the csv. */
    private int csvRowNumber;
    /** Identifies a fare product. */
    private String fareProductId;
    /** Name of the fare product as it is displayed to riders. */
    private String fareProductName;
    /** Cost of the fare product. May be zero (`0`) for a free fare product. */
    private BigDecimal amount;
    /** Currency used to pay the fare product. */
    private Currency currency;
    /** Identifies a fare media. */
    private String fareMediaId;

    /** Stores presence of fields, one bit per field. */
    private byte bitField0_;

    public Builder() {
      // Starts every field at its default, so every getter except currency() is non-null from the
      // start.
      clear();
    }

    @Override
    public int csvRowNumber() {
      return csvRowNumber;
    }

    @Override
    public GtfsFareProduct.Builder setCsvRowNumber(int value) {
      csvRowNumber = value;
      return this;
    }

    /**
     * Returns value for field {@link GtfsFareProduct#fareProductId()} if has been set or default
     * value {@link GtfsFareProduct#DEFAULT_FARE_PRODUCT_ID} otherwise.
     */
    @Nonnull
    public String fareProductId() {
      return fareProductId;
    }
    /** Sets field {@link GtfsFareProduct#fareProductId()}. */
    @Nonnull
    public GtfsFareProduct.Builder setFareProductId(@Nullable String value) {
      // Passing null is the same as calling clearFareProductId(): the field returns to its default
      // and its bit is unset.
      if (value == null) {
        return clearFareProductId();
      }
      this.fareProductId = value;
      bitField0_ |= 0x00000001;
      return this;
    }
    /** Clears field {@link GtfsFareProduct#fareProductId()}. */
    @Nonnull
    public GtfsFareProduct.Builder clearFareProductId() {
      this.fareProductId = DEFAULT_FARE_PRODUCT_ID;
      // Clears only this field's bit and leaves the other presence bits as they are.
      bitField0_ &= ~0x00000001;
      return this;
    }
    /**
     * Returns value for field {@link GtfsFareProduct#fareProductName()} if has been set or default
     * value {@link GtfsFareProduct#DEFAULT_FARE_PRODUCT_NAME} otherwise.
     */
    @Nonnull
    public String fareProductName() {
      return fareProductName;
    }
    /** Sets field {@link GtfsFareProduct#fareProductName()}. */
    @Nonnull
    public GtfsFareProduct.Builder setFareProductName(@Nullable String value) {
      if (value == null) {
        return clearFareProductName();
      }
      this.fareProductName = value;
      bitField0_ |= 0x00000002;
      return this;
    }
    /** Clears field {@link GtfsFareProduct#fareProductName()}. */
    @Nonnull
    public GtfsFareProduct.Builder clearFareProductName() {
      this.fareProductName = DEFAULT_FARE_PRODUCT_NAME;
      bitField0_ &= ~0x00000002;
      return this;
    }
    /**
     * Returns value for field {@link GtfsFareProduct#amount()} if has been set or default value
     * {@link GtfsFareProduct#DEFAULT_AMOUNT} otherwise.
     */
    @Nonnull
    public BigDecimal amount() {
      return amount;
    }
    /** Sets field {@link GtfsFareProduct#amount()}. */
    @Nonnull
    public GtfsFareProduct.Builder setAmount(@Nullable BigDecimal value) {
      if (value == null) {
        return clearAmount();
      }
      this.amount = value;
      bitField0_ |= 0x00000004;
      return this;
    }
    /** Clears field {@link GtfsFareProduct#amount()}. */
    @Nonnull
    public GtfsFareProduct.Builder clearAmount() {
      this.amount = DEFAULT_AMOUNT;
      bitField0_ &= ~0x00000004;
      return this;
    }
    /**
     * Returns value for field {@link GtfsFareProduct#currency()} if has been set or default value
     * {@link GtfsFareProduct#DEFAULT_CURRENCY} otherwise.
     */
    @Nullable
    public Currency currency() {
      return currency;
    }
    /** Sets field {@link GtfsFareProduct#currency()}. */
    @Nonnull
    public GtfsFareProduct.Builder setCurrency(@Nullable Currency value) {
      if (value == null) {
        return clearCurrency();
      }
      this.currency = value;
      bitField0_ |= 0x00000008;
      return this;
    }
    /** Clears field {@link GtfsFareProduct#currency()}. */
    @Nonnull
    public GtfsFareProduct.Builder clearCurrency() {
      this.currency = DEFAULT_CURRENCY;
      bitField0_ &= ~0x00000008;
      return this;
    }
    /**
     * Returns value for field {@link GtfsFareProduct#fareMediaId()} if has been set or default value
     * {@link GtfsFareProduct#DEFAULT_FARE_MEDIA_ID} otherwise.
     */
    @Nonnull
    public String fareMediaId() {
      return fareMediaId;
    }
    /** Sets field {@link GtfsFareProduct#fareMediaId()}. */
    @Nonnull
    public GtfsFareProduct.Builder setFareMediaId(@Nullable String value) {
      if (value == null) {
        return clearFareMediaId();
      }
      this.fareMediaId = value;
      // For example, if bitField0_ is 0x05 (id and amount set), setting the media id makes it
      // 0x15.
      bitField0_ |= 0x00000010;
      return this;
    }
    /** Clears field {@link GtfsFareProduct#fareMediaId()}. */
    @Nonnull
    public GtfsFareProduct.Builder clearFareMediaId() {
      this.fareMediaId = DEFAULT_FARE_MEDIA_ID;
      bitField0_ &= ~0x00000010;
      return this;
    }
    /** Returns newly built {@link GtfsFareProduct}. */
    @Override
    public GtfsFareProduct build() {
      // Copies the current field references and presence bits into a new entity. Later setter
      // calls on the builder do not affect entities that were already built.
      GtfsFareProduct entity = new GtfsFareProduct();
      entity.csvRowNumber = csvRowNumber;
      // Copying the bits makes the entity's hasX() results match what was set on the builder.
      entity.bitField0_ = bitField0_;
      entity.fareProductId = this.fareProductId;
      entity.fareProductName = this.fareProductName;
      entity.amount = this.amount;
      entity.currency = this.currency;
      entity.fareMediaId = this.fareMediaId;
      return entity;
    }

    @Override
    public void clear() {
      // Resets the row number and all presence bits so the builder can be reused for the next row.
      csvRowNumber = 0;
      bitField0_ = 0;
      fareProductId = DEFAULT_FARE_PRODUCT_ID;
      fareProductName = DEFAULT_FARE_PRODUCT_NAME;
      amount = DEFAULT_AMOUNT;
      currency = DEFAULT_CURRENCY;
      fareMediaId = DEFAULT_FARE_MEDIA_ID;
    }
  }
}
