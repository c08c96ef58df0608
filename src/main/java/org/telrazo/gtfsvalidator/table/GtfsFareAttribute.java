/*
 * Holds one parsed fare_attributes row and the reusable Builder that makes it. Each setter stores
 * a value and raises one presence bit, each clear method restores the default and lowers that bit,
 * and build() copies the values and bits into a new entity. Payment method and transfers stay raw
 * ints, and their enum views map unknown numbers to UNRECOGNIZED. Currency is the one field that
 * may be null.
 */
package org.telrazo.gtfsvalidator.table;

import java.math.BigDecimal;
import java.util.Currency;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of fare_attributes.txt: a fare's price, currency and transfer terms. */
public final class GtfsFareAttribute implements GtfsEntity {

  public static final String FILENAME = "fare_attributes.txt";

  public static final String FARE_ID_FIELD_NAME = "fare_id";
  public static final String PRICE_FIELD_NAME = "price";
  public static final String CURRENCY_TYPE_FIELD_NAME = "currency_type";
  public static final String PAYMENT_METHOD_FIELD_NAME = "payment_method";
  public static final String TRANSFERS_FIELD_NAME = "transfers";
  public static final String AGENCY_ID_FIELD_NAME = "agency_id";
  public static final String TRANSFER_DURATION_FIELD_NAME = "transfer_duration";

  public static final String DEFAULT_FARE_ID = "";
  /**
   * An absent price reads as BigDecimal.ZERO, the same as a written 0, so only hasPrice()
   * separates a free fare from a missing price.
   */
  public static final BigDecimal DEFAULT_PRICE = BigDecimal.ZERO;
  public static final Currency DEFAULT_CURRENCY_TYPE = null;
  /**
   * An absent payment_method reads 0 from paymentMethodValue(), the same as a written 0, unless
   * hasPaymentMethod() is checked.
   */
  public static final int DEFAULT_PAYMENT_METHOD = 0;
  /**
   * An empty transfers cell means unlimited transfers, which no constant stands for: the field is
   * then absent and transfers() reads UNRECOGNIZED, not a count.
   */
  public static final int DEFAULT_TRANSFERS = -1;
  public static final String DEFAULT_AGENCY_ID = "";
  /**
   * An absent transfer_duration reads 0 from transferDuration(); hasTransferDuration() separates
   * that from a written 0.
   */
  public static final int DEFAULT_TRANSFER_DURATION = 0;

  private int csvRowNumber;
  private String fareId;
  private BigDecimal price;
  private Currency currencyType;
  private int paymentMethod;
  private int transfers;
  private String agencyId;
  private int transferDuration;
  /** Presence bits, from 0x1 for fareId to 0x40 for transferDuration. */
  private byte bitField0_;

  private GtfsFareAttribute() {}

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
  public BigDecimal price() {
    return price;
  }

  public boolean hasPrice() {
    return (bitField0_ & 0x2) != 0;
  }

  @Nullable
  public Currency currencyType() {
    return currencyType;
  }

  public boolean hasCurrencyType() {
    return (bitField0_ & 0x4) != 0;
  }

  @Nonnull
  public GtfsFareAttributePaymentMethod paymentMethod() {
    GtfsFareAttributePaymentMethod result = GtfsFareAttributePaymentMethod.forNumber(paymentMethod);
    // When forNumber has no constant for the stored number, this returns UNRECOGNIZED while
    // paymentMethodValue() still returns the number.
    return result == null ? GtfsFareAttributePaymentMethod.UNRECOGNIZED : result;
  }

  public int paymentMethodValue() {
    return paymentMethod;
  }

  public boolean hasPaymentMethod() {
    return (bitField0_ & 0x8) != 0;
  }

  @Nonnull
  public GtfsFareAttributeTransfers transfers() {
    GtfsFareAttributeTransfers result = GtfsFareAttributeTransfers.forNumber(transfers);
    return result == null ? GtfsFareAttributeTransfers.UNRECOGNIZED : result;
  }

  public int transfersValue() {
    // Returns -1 when transfers is absent, so check hasTransfers() before treating the result as a
    // count.
    return transfers;
  }

  public boolean hasTransfers() {
    return (bitField0_ & 0x10) != 0;
  }

  @Nonnull
  public String agencyId() {
    return agencyId;
  }

  public boolean hasAgencyId() {
    return (bitField0_ & 0x20) != 0;
  }

  /**
   * A plain int with no enum view, returned as stored.
   */
  public int transferDuration() {
    return transferDuration;
  }

  public boolean hasTransferDuration() {
    return (bitField0_ & 0x40) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsFareAttribute> {

    private int csvRowNumber;
    private String fareId;
    private BigDecimal price;
    private Currency currencyType;
    private int paymentMethod;
    private int transfers;
    private String agencyId;
    private int transferDuration;
    private byte bitField0_;

    public Builder() {
      // Calling clear() here starts the first row like a reused one; transfers in particular
      // starts at -1, not 0.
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
      if (value == null) {
        return clearFareId();
      }
      fareId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearFareId() {
      fareId = DEFAULT_FARE_ID;
      bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public BigDecimal price() {
      return price;
    }

    @Nonnull
    public Builder setPrice(@Nullable BigDecimal value) {
      if (value == null) {
        return clearPrice();
      }
      price = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearPrice() {
      price = DEFAULT_PRICE;
      bitField0_ &= ~0x2;
      return this;
    }

    @Nullable
    public Currency currencyType() {
      return currencyType;
    }

    @Nonnull
    public Builder setCurrencyType(@Nullable Currency value) {
      // Null goes to clearCurrencyType, which stores null again, so currencyType() on the Builder
      // can return null where the other getters cannot.
      if (value == null) {
        return clearCurrencyType();
      }
      currencyType = value;
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearCurrencyType() {
      currencyType = DEFAULT_CURRENCY_TYPE;
      bitField0_ &= ~0x4;
      return this;
    }

    @Nonnull
    public GtfsFareAttributePaymentMethod paymentMethod() {
      GtfsFareAttributePaymentMethod result =
          GtfsFareAttributePaymentMethod.forNumber(paymentMethod);
      return result == null ? GtfsFareAttributePaymentMethod.UNRECOGNIZED : result;
    }

    public int paymentMethodValue() {
      return paymentMethod;
    }

    @Nonnull
    public Builder setPaymentMethod(@Nullable Integer value) {
      if (value == null) {
        return clearPaymentMethod();
      }
      // The Integer is unboxed only after the null test; any int is kept without a range check.
      paymentMethod = value;
      bitField0_ |= 0x8;
      return this;
    }

    @Nonnull
    public Builder clearPaymentMethod() {
      paymentMethod = DEFAULT_PAYMENT_METHOD;
      bitField0_ &= ~0x8;
      return this;
    }

    @Nonnull
    public GtfsFareAttributeTransfers transfers() {
      GtfsFareAttributeTransfers result = GtfsFareAttributeTransfers.forNumber(transfers);
      return result == null ? GtfsFareAttributeTransfers.UNRECOGNIZED : result;
    }

    public int transfersValue() {
      return transfers;
    }

    @Nonnull
    public Builder setTransfers(@Nullable Integer value) {
      if (value == null) {
        return clearTransfers();
      }
      // Any int is accepted, negatives included; an explicit -1 raises bit 0x10 while storing the
      // same number as an absent cell, so hasTransfers() is what tells them apart.
      transfers = value;
      bitField0_ |= 0x10;
      return this;
    }

    @Nonnull
    public Builder clearTransfers() {
      transfers = DEFAULT_TRANSFERS;
      bitField0_ &= ~0x10;
      return this;
    }

    @Nonnull
    public String agencyId() {
      return agencyId;
    }

    @Nonnull
    public Builder setAgencyId(@Nullable String value) {
      if (value == null) {
        return clearAgencyId();
      }
      agencyId = value;
      bitField0_ |= 0x20;
      return this;
    }

    @Nonnull
    public Builder clearAgencyId() {
      agencyId = DEFAULT_AGENCY_ID;
      bitField0_ &= ~0x20;
      return this;
    }

    public int transferDuration() {
      return transferDuration;
    }

    @Nonnull
    public Builder setTransferDuration(@Nullable Integer value) {
      if (value == null) {
        return clearTransferDuration();
      }
      transferDuration = value;
      bitField0_ |= 0x40;
      return this;
    }

    @Nonnull
    public Builder clearTransferDuration() {
      transferDuration = DEFAULT_TRANSFER_DURATION;
      bitField0_ &= ~0x40;
      return this;
    }

    @Override
    public GtfsFareAttribute build() {
      GtfsFareAttribute entity = new GtfsFareAttribute();
      entity.csvRowNumber = csvRowNumber;
      // Bits are copied with the values, so later setters or clear() on this Builder do not change
      // the built row's has methods.
      entity.bitField0_ = bitField0_;
      entity.fareId = fareId;
      entity.price = price;
      entity.currencyType = currencyType;
      entity.paymentMethod = paymentMethod;
      entity.transfers = transfers;
      entity.agencyId = agencyId;
      entity.transferDuration = transferDuration;
      return entity;
    }

    @Override
    public void clear() {
      csvRowNumber = 0;
      // Lowering every bit keeps a field set for the previous row from counting as present for the
      // next one.
      bitField0_ = 0;
      fareId = DEFAULT_FARE_ID;
      price = DEFAULT_PRICE;
      currencyType = DEFAULT_CURRENCY_TYPE;
      paymentMethod = DEFAULT_PAYMENT_METHOD;
      // Restores -1 rather than 0, so a row with no transfers value does not read as zero
      // transfers.
      transfers = DEFAULT_TRANSFERS;
      agencyId = DEFAULT_AGENCY_ID;
      transferDuration = DEFAULT_TRANSFER_DURATION;
    }
  }
}
