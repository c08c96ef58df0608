/*
 * Holds one parsed attributions row and the reusable Builder that makes it. A loader sets fields
 * on the Builder, and build() copies them into a new GtfsAttribution. A presence bit records
 * whether attribution_id was set or left at its default. The entity keeps its own copy of the
 * value and the bit, so clearing the Builder later leaves built rows unchanged.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** One row of attributions.txt: the attribution_id that the container indexes. */
public final class GtfsAttribution implements GtfsEntity {

  public static final String FILENAME = "attributions.txt";

  public static final String ATTRIBUTION_ID_FIELD_NAME = "attribution_id";

  public static final String DEFAULT_ATTRIBUTION_ID = "";

  private int csvRowNumber;
  private String attributionId;
  /**
   * Bit 0x1 is raised only by setAttributionId with a non-null value; an absent or null id leaves
   * the empty default with the bit off, and hasAttributionId reads that bit.
   */
  private byte bitField0_;

  private GtfsAttribution() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String attributionId() {
    return attributionId;
  }

  public boolean hasAttributionId() {
    return (bitField0_ & 0x1) != 0;
  }

  /** Reusable: build() copies the current values, and clear() resets every field. */
  public static final class Builder implements GtfsEntityBuilder<GtfsAttribution> {

    private int csvRowNumber;
    private String attributionId;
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
    public String attributionId() {
      return attributionId;
    }

    @Nonnull
    public Builder setAttributionId(@Nullable String value) {
      if (value == null) {
        // Null takes the same path as never setting the field, so both end with the empty default
        // and bit 0x1 lowered.
        return clearAttributionId();
      }
      attributionId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearAttributionId() {
      attributionId = DEFAULT_ATTRIBUTION_ID;
      bitField0_ &= ~0x1;
      return this;
    }

    @Override
    public GtfsAttribution build() {
      GtfsAttribution entity = new GtfsAttribution();
      entity.csvRowNumber = csvRowNumber;
      entity.bitField0_ = bitField0_;
      entity.attributionId = attributionId;
      return entity;
    }

    @Override
    public void clear() {
      csvRowNumber = 0;
      bitField0_ = 0;
      attributionId = DEFAULT_ATTRIBUTION_ID;
    }
  }
}
