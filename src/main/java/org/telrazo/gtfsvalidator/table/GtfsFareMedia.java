/*
 * Holds one parsed row of the fare media table: an id and a name as strings, and the media type as
 * a raw int, each with a presence bit. The Builder gathers the cells, build() copies them into an
 * entity, and clear() readies the builder for the next row. The type is stored as the parsed
 * number and turned into a GtfsFareMediaType only when read. A number with no constant therefore
 * survives intact behind UNRECOGNIZED.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of fare_media.txt. */
public final class GtfsFareMedia implements GtfsEntity {

  public static final String FILENAME = "fare_media.txt";

  public static final String FARE_MEDIA_ID_FIELD_NAME = "fare_media_id";
  public static final String FARE_MEDIA_NAME_FIELD_NAME = "fare_media_name";
  public static final String FARE_MEDIA_TYPE_FIELD_NAME = "fare_media_type";

  public static final String DEFAULT_FARE_MEDIA_ID = "";
  public static final String DEFAULT_FARE_MEDIA_NAME = "";
  /**
   * Zero is also the number of GtfsFareMediaType.NONE, so an unset type reads as NONE.
   * hasFareMediaType() is the only way to tell the two apart.
   */
  public static final int DEFAULT_FARE_MEDIA_TYPE = 0;

  private int csvRowNumber;
  private String fareMediaId;
  private String fareMediaName;
  private int fareMediaType;
  /** Presence bits, from 0x1 for fareMediaId to 0x4 for fareMediaType. */
  private byte bitField0_;

  private GtfsFareMedia() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String fareMediaId() {
    return fareMediaId;
  }

  public boolean hasFareMediaId() {
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public String fareMediaName() {
    return fareMediaName;
  }

  public boolean hasFareMediaName() {
    return (bitField0_ & 0x2) != 0;
  }

  @Nonnull
  public GtfsFareMediaType fareMediaType() {
    // For a number with no constant, for example 7, forNumber returns null and this method returns
    // UNRECOGNIZED instead. fareMediaTypeValue() still gives 7.
    GtfsFareMediaType result = GtfsFareMediaType.forNumber(fareMediaType);
    return result == null ? GtfsFareMediaType.UNRECOGNIZED : result;
  }

  public int fareMediaTypeValue() {
    return fareMediaType;
  }

  public boolean hasFareMediaType() {
    return (bitField0_ & 0x4) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsFareMedia> {

    private int csvRowNumber;
    private String fareMediaId;
    private String fareMediaName;
    private int fareMediaType;
    /**
     * Same bit layout as the entity: 0x1 id, 0x2 name, 0x4 type.
     */
    private byte bitField0_;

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
    public String fareMediaId() {
      return fareMediaId;
    }

    @Nonnull
    public Builder setFareMediaId(@Nullable String value) {
      if (value == null) {
        return clearFareMediaId();
      }
      fareMediaId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearFareMediaId() {
      fareMediaId = DEFAULT_FARE_MEDIA_ID;
      bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public String fareMediaName() {
      return fareMediaName;
    }

    @Nonnull
    public Builder setFareMediaName(@Nullable String value) {
      if (value == null) {
        return clearFareMediaName();
      }
      fareMediaName = value;
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearFareMediaName() {
      fareMediaName = DEFAULT_FARE_MEDIA_NAME;
      bitField0_ &= ~0x2;
      return this;
    }

    @Nonnull
    public GtfsFareMediaType fareMediaType() {
      GtfsFareMediaType result = GtfsFareMediaType.forNumber(fareMediaType);
      return result == null ? GtfsFareMediaType.UNRECOGNIZED : result;
    }

    public int fareMediaTypeValue() {
      return fareMediaType;
    }

    @Nonnull
    public Builder setFareMediaType(@Nullable Integer value) {
      // A null Integer means no value: the type goes back to 0 and its bit is reset.
      if (value == null) {
        return clearFareMediaType();
      }
      // Unboxes without a range check, so any int, such as 9, is stored and later read as
      // UNRECOGNIZED.
      fareMediaType = value;
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearFareMediaType() {
      fareMediaType = DEFAULT_FARE_MEDIA_TYPE;
      bitField0_ &= ~0x4;
      return this;
    }

    @Override
    public GtfsFareMedia build() {
      // Copies the int and string fields into a fresh entity, so reusing the builder cannot change
      // this one.
      GtfsFareMedia entity = new GtfsFareMedia();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.fareMediaId = fareMediaId;
      entity.fareMediaName = fareMediaName;
      entity.fareMediaType = fareMediaType;
      return entity;
    }

    @Override
    public void clear() {
      // Also zeroes the row number, which setCsvRowNumber must set again for each row.
      csvRowNumber = 0;
      bitField0_ = 0;
      fareMediaId = DEFAULT_FARE_MEDIA_ID;
      fareMediaName = DEFAULT_FARE_MEDIA_NAME;
      fareMediaType = DEFAULT_FARE_MEDIA_TYPE;
    }
  }
}
