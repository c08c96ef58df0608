/*
 * Represents one row of location_groups.txt as a value holding a location group id and a name,
 * created only through the nested Builder. Presence is kept in bitField0_ (0x1 for the id, 0x2 for
 * the name), separate from the values. Absent values fall back to defaults, so the getters never
 * return null. The Builder holds the same state, clear() resets it, and build() copies it into a
 * new entity.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/** Entity class for GTFS file {@code location_groups.txt}. */
public final class GtfsLocationGroups implements GtfsEntity, GtfsLocationGroupsSchema {

  public static final String FILENAME = "location_groups.txt";

  /** Name of column "location_group_id". */
  public static final String LOCATION_GROUP_ID_FIELD_NAME = "location_group_id";

  /** Name of column "location_group_name". */
  public static final String LOCATION_GROUP_NAME_FIELD_NAME = "location_group_name";

  /**
   * Default value for field "location_group_id". This value is used when the field is not present
   * in the source data.
   */
  public static final String DEFAULT_LOCATION_GROUP_ID = "";

  /**
   * Default value for field "location_group_name". This value is used when the field is not present
   * in the source data.
   */
  public static final String DEFAULT_LOCATION_GROUP_NAME = "";

  private int csvRowNumber;
  private String locationGroupId;
  private String locationGroupName;
  private byte bitField0_;
  /**
   * Private, so Builder.build is the only way to create instances.
   */
  private GtfsLocationGroups() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Override
  @Nonnull
  public String locationGroupId() {
    return locationGroupId;
  }

  public boolean hasLocationGroupId() {
    // GtfsLocationGroupsTableContainer skips rows where this is false when it builds its id index.
    return (bitField0_ & 0x1) != 0;
  }

  @Override
  @Nonnull
  public String locationGroupName() {
    return locationGroupName;
  }

  public boolean hasLocationGroupName() {
    // Tells an absent name apart from one equal to the default, because the getter returns the
    // default in both cases.
    return (bitField0_ & 0x2) != 0;
  }

  /** The builder class for building entity {@link GtfsLocationGroups}. */
  public static final class Builder implements GtfsEntityBuilder<GtfsLocationGroups> {
    private int csvRowNumber;
    private String locationGroupId;
    private String locationGroupName;
    private byte bitField0_;

    public Builder() {
      // Calling clear here gives a new builder the same state that a reused builder has after
      // clear().
      clear();
    }

    @Override
    public int csvRowNumber() {
      return csvRowNumber;
    }

    @Override
    public Builder setCsvRowNumber(int csvRowNumber) {
      this.csvRowNumber = csvRowNumber;
      return this;
    }

    @Nonnull
    public String locationGroupId() {
      return locationGroupId;
    }

    @Nonnull
    public Builder setLocationGroupId(@Nullable String locationGroupId) {
      // Null means absent: the field is reset to the default and bit 0x1 is cleared, so null is
      // never stored.
      if (locationGroupId == null) { return clearLocationGroupId(); }
      this.locationGroupId = locationGroupId;
      this.bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearLocationGroupId() {
      this.locationGroupId = DEFAULT_LOCATION_GROUP_ID;
      this.bitField0_ &= ~0x1;
      return this;
    }

    @Nonnull
    public String locationGroupName() {
      return locationGroupName;
    }

    @Nonnull
    public Builder setLocationGroupName(@Nullable String locationGroupName) {
      // Example: setLocationGroupName("North") turns on bit 0x2, giving bitField0_ 0x3 if the id
      // is also set. A later call with null clears it back to 0x1.
      if (locationGroupName == null) { return clearLocationGroupName(); }
      this.locationGroupName = locationGroupName;
      this.bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearLocationGroupName() {
      this.locationGroupName = DEFAULT_LOCATION_GROUP_NAME;
      this.bitField0_ &= ~0x2;
      return this;
    }

    @Override
    public GtfsLocationGroups build() {
      GtfsLocationGroups entity = new GtfsLocationGroups();
      entity.csvRowNumber = this.csvRowNumber;
      // The presence bits are copied along with the values, so the entity's has methods match the
      // builder at build time.
      entity.bitField0_ = this.bitField0_;
      entity.locationGroupId = this.locationGroupId;
      entity.locationGroupName = this.locationGroupName;
      return entity;
    }

    @Override
    public void clear() {
      // Also resets the row number and the presence bits, so a reused builder carries nothing over
      // from the previous row.
      this.csvRowNumber = 0;
      this.bitField0_ = 0;
      this.locationGroupId = DEFAULT_LOCATION_GROUP_ID;
      this.locationGroupName = DEFAULT_LOCATION_GROUP_NAME;
    }
  }
}
