/*
 * Holds one parsed routes.txt row as an immutable value with thirteen fields plus its CSV row
 * number, created only through the reusable Builder. Each setter stores its value and sets one bit
 * of bitField0_, from 0x1 for route_id to 0x1000 for network_id. Null, or the matching clear
 * method, puts back the DEFAULT_ constant and drops the bit. build() copies values and bits into a
 * new GtfsRoute, whose has*() methods read those bits. Route type and the two continuous fields
 * are kept as raw ints and converted to GtfsRouteType or GtfsContinuousPickupDropOff only when
 * read, with UNRECOGNIZED for numbers that have no constant.
 */
package org.telrazo.gtfsvalidator.table;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.telrazo.gtfsvalidator.type.GtfsColor;

/** One row of routes.txt, made through {@link Builder}. */
public final class GtfsRoute implements GtfsEntity {

  public static final String FILENAME = "routes.txt";

  /**
   * Header names, one per field. Their order matches the presence bits, route_id at 0x1 through
   * network_id at 0x1000.
   */
  public static final String ROUTE_ID_FIELD_NAME = "route_id";
  public static final String AGENCY_ID_FIELD_NAME = "agency_id";
  public static final String ROUTE_SHORT_NAME_FIELD_NAME = "route_short_name";
  public static final String ROUTE_LONG_NAME_FIELD_NAME = "route_long_name";
  public static final String ROUTE_DESC_FIELD_NAME = "route_desc";
  public static final String ROUTE_TYPE_FIELD_NAME = "route_type";
  public static final String ROUTE_URL_FIELD_NAME = "route_url";
  public static final String ROUTE_COLOR_FIELD_NAME = "route_color";
  public static final String ROUTE_TEXT_COLOR_FIELD_NAME = "route_text_color";
  public static final String ROUTE_SORT_ORDER_FIELD_NAME = "route_sort_order";
  public static final String CONTINUOUS_PICKUP_FIELD_NAME = "continuous_pickup";
  public static final String CONTINUOUS_DROP_OFF_FIELD_NAME = "continuous_drop_off";
  public static final String NETWORK_ID_FIELD_NAME = "network_id";

  public static final String DEFAULT_ROUTE_ID = "";
  public static final String DEFAULT_AGENCY_ID = "";
  public static final String DEFAULT_ROUTE_SHORT_NAME = "";
  public static final String DEFAULT_ROUTE_LONG_NAME = "";
  public static final String DEFAULT_ROUTE_DESC = "";
  public static final int DEFAULT_ROUTE_TYPE = 0;
  public static final String DEFAULT_ROUTE_URL = "";
  /**
   * Colour defaults are single objects shared by every builder and entity that falls back to them.
   * This sharing is why routeColor() and routeTextColor() never return null.
   */
  public static final GtfsColor DEFAULT_ROUTE_COLOR = GtfsColor.fromInt(0xFFFFFF);
  public static final GtfsColor DEFAULT_ROUTE_TEXT_COLOR = GtfsColor.fromInt(0x000000);
  public static final int DEFAULT_ROUTE_SORT_ORDER = 0;
  /**
   * Unlike the other int defaults these are 1. An unset continuous_pickup or continuous_drop_off
   * reads as whatever forNumber gives for 1, while its has*() returns false.
   */
  public static final int DEFAULT_CONTINUOUS_PICKUP = 1;
  public static final int DEFAULT_CONTINUOUS_DROP_OFF = 1;
  public static final String DEFAULT_NETWORK_ID = "";

  private int csvRowNumber;
  private String routeId;
  private String agencyId;
  private String routeShortName;
  private String routeLongName;
  private String routeDesc;
  private int routeType;
  private String routeUrl;
  private GtfsColor routeColor;
  private GtfsColor routeTextColor;
  private int routeSortOrder;
  private int continuousPickup;
  private int continuousDropOff;
  private String networkId;
  /**
   * Thirteen presence bits, 0x1 through 0x1000. A short holds sixteen, so three remain before a
   * wider type is needed.
   */
  private short bitField0_;

  /**
   * Private, so only Builder.build() creates instances, and the builder's clear() has already
   * given every object field a non-null default.
   */
  private GtfsRoute() {}

  @Override
  public int csvRowNumber() {
    return csvRowNumber;
  }

  @Nonnull
  public String routeId() {
    return routeId;
  }

  public boolean hasRouteId() {
    // Example: after only setRouteId and setNetworkId, the bits are 0x1001. This returns true, and
    // hasAgencyId() returns false because 0x1001 & 0x2 is 0.
    return (bitField0_ & 0x1) != 0;
  }

  @Nonnull
  public String agencyId() {
    return agencyId;
  }

  public boolean hasAgencyId() {
    return (bitField0_ & 0x2) != 0;
  }

  @Nonnull
  public String routeShortName() {
    return routeShortName;
  }

  public boolean hasRouteShortName() {
    return (bitField0_ & 0x4) != 0;
  }

  @Nonnull
  public String routeLongName() {
    return routeLongName;
  }

  public boolean hasRouteLongName() {
    return (bitField0_ & 0x8) != 0;
  }

  @Nonnull
  public String routeDesc() {
    return routeDesc;
  }

  public boolean hasRouteDesc() {
    return (bitField0_ & 0x10) != 0;
  }

  @Nonnull
  public GtfsRouteType routeType() {
    // When forNumber gives null the result is UNRECOGNIZED. routeTypeValue() keeps the original
    // int, which is 0 when unset.
    GtfsRouteType result = GtfsRouteType.forNumber(routeType);
    return result == null ? GtfsRouteType.UNRECOGNIZED : result;
  }

  public int routeTypeValue() {
    return routeType;
  }

  public boolean hasRouteType() {
    return (bitField0_ & 0x20) != 0;
  }

  @Nonnull
  public String routeUrl() {
    return routeUrl;
  }

  public boolean hasRouteUrl() {
    return (bitField0_ & 0x40) != 0;
  }

  @Nonnull
  public GtfsColor routeColor() {
    // Returns DEFAULT_ROUTE_COLOR when no colour was set. hasRouteColor() separates a given colour
    // equal to the default from a missing one.
    return routeColor;
  }

  public boolean hasRouteColor() {
    return (bitField0_ & 0x80) != 0;
  }

  @Nonnull
  public GtfsColor routeTextColor() {
    return routeTextColor;
  }

  public boolean hasRouteTextColor() {
    return (bitField0_ & 0x100) != 0;
  }

  /**
   * 0 for an unset sort order. hasRouteSortOrder() separates that from a stated 0.
   */
  public int routeSortOrder() {
    return routeSortOrder;
  }

  public boolean hasRouteSortOrder() {
    return (bitField0_ & 0x200) != 0;
  }

  @Nonnull
  public GtfsContinuousPickupDropOff continuousPickup() {
    // Falls back to UNRECOGNIZED when forNumber gives null. continuousPickupValue() keeps the raw
    // number, which is 1 when unset.
    GtfsContinuousPickupDropOff result = GtfsContinuousPickupDropOff.forNumber(continuousPickup);
    return result == null ? GtfsContinuousPickupDropOff.UNRECOGNIZED : result;
  }

  public int continuousPickupValue() {
    return continuousPickup;
  }

  public boolean hasContinuousPickup() {
    return (bitField0_ & 0x400) != 0;
  }

  @Nonnull
  public GtfsContinuousPickupDropOff continuousDropOff() {
    GtfsContinuousPickupDropOff result = GtfsContinuousPickupDropOff.forNumber(continuousDropOff);
    return result == null ? GtfsContinuousPickupDropOff.UNRECOGNIZED : result;
  }

  public int continuousDropOffValue() {
    return continuousDropOff;
  }

  public boolean hasContinuousDropOff() {
    return (bitField0_ & 0x800) != 0;
  }

  @Nonnull
  public String networkId() {
    return networkId;
  }

  public boolean hasNetworkId() {
    return (bitField0_ & 0x1000) != 0;
  }

  /** Reusable: build() copies the current values, clear() resets them for the next row. */
  public static final class Builder implements GtfsEntityBuilder<GtfsRoute> {

    /**
     * Mirrors GtfsRoute field for field. Adding a field means changing the entity, its getters,
     * build() and clear() together.
     */
    private int csvRowNumber;
    private String routeId;
    private String agencyId;
    private String routeShortName;
    private String routeLongName;
    private String routeDesc;
    private int routeType;
    private String routeUrl;
    private GtfsColor routeColor;
    private GtfsColor routeTextColor;
    private int routeSortOrder;
    private int continuousPickup;
    private int continuousDropOff;
    private String networkId;
    private short bitField0_;

    public Builder() {
      // Starts from clear(), so object fields hold defaults rather than null before any setter
      // runs.
      clear();
    }

    @Override
    public int csvRowNumber() {
      return csvRowNumber;
    }

    @Override
    public Builder setCsvRowNumber(int value) {
      // Has no presence bit. clear() resets it to 0 for the next row.
      csvRowNumber = value;
      return this;
    }

    @Nonnull
    public String routeId() {
      return routeId;
    }

    @Nonnull
    public Builder setRouteId(@Nullable String value) {
      // Null means an absent cell: clearRouteId restores the default and drops bit 0x1, so
      // routeId() stays non-null.
      if (value == null) {
        return clearRouteId();
      }
      routeId = value;
      bitField0_ |= 0x1;
      return this;
    }

    @Nonnull
    public Builder clearRouteId() {
      routeId = DEFAULT_ROUTE_ID;
      bitField0_ &= ~0x1;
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
      bitField0_ |= 0x2;
      return this;
    }

    @Nonnull
    public Builder clearAgencyId() {
      agencyId = DEFAULT_AGENCY_ID;
      bitField0_ &= ~0x2;
      return this;
    }

    @Nonnull
    public String routeShortName() {
      return routeShortName;
    }

    @Nonnull
    public Builder setRouteShortName(@Nullable String value) {
      if (value == null) {
        return clearRouteShortName();
      }
      routeShortName = value;
      bitField0_ |= 0x4;
      return this;
    }

    @Nonnull
    public Builder clearRouteShortName() {
      routeShortName = DEFAULT_ROUTE_SHORT_NAME;
      bitField0_ &= ~0x4;
      return this;
    }

    @Nonnull
    public String routeLongName() {
      return routeLongName;
    }

    @Nonnull
    public Builder setRouteLongName(@Nullable String value) {
      if (value == null) {
        return clearRouteLongName();
      }
      routeLongName = value;
      bitField0_ |= 0x8;
      return this;
    }

    @Nonnull
    public Builder clearRouteLongName() {
      routeLongName = DEFAULT_ROUTE_LONG_NAME;
      bitField0_ &= ~0x8;
      return this;
    }

    @Nonnull
    public String routeDesc() {
      return routeDesc;
    }

    @Nonnull
    public Builder setRouteDesc(@Nullable String value) {
      if (value == null) {
        return clearRouteDesc();
      }
      routeDesc = value;
      bitField0_ |= 0x10;
      return this;
    }

    @Nonnull
    public Builder clearRouteDesc() {
      routeDesc = DEFAULT_ROUTE_DESC;
      bitField0_ &= ~0x10;
      return this;
    }

    @Nonnull
    public GtfsRouteType routeType() {
      GtfsRouteType result = GtfsRouteType.forNumber(routeType);
      return result == null ? GtfsRouteType.UNRECOGNIZED : result;
    }

    public int routeTypeValue() {
      return routeType;
    }

    @Nonnull
    public Builder setRouteType(@Nullable Integer value) {
      // Boxed so that null can arrive. Any int is kept, even one with no GtfsRouteType constant.
      if (value == null) {
        return clearRouteType();
      }
      routeType = value;
      bitField0_ |= 0x20;
      return this;
    }

    @Nonnull
    public Builder clearRouteType() {
      routeType = DEFAULT_ROUTE_TYPE;
      bitField0_ &= ~0x20;
      return this;
    }

    @Nonnull
    public String routeUrl() {
      return routeUrl;
    }

    @Nonnull
    public Builder setRouteUrl(@Nullable String value) {
      if (value == null) {
        return clearRouteUrl();
      }
      routeUrl = value;
      bitField0_ |= 0x40;
      return this;
    }

    @Nonnull
    public Builder clearRouteUrl() {
      routeUrl = DEFAULT_ROUTE_URL;
      bitField0_ &= ~0x40;
      return this;
    }

    @Nonnull
    public GtfsColor routeColor() {
      return routeColor;
    }

    @Nonnull
    public Builder setRouteColor(@Nullable GtfsColor value) {
      // A null colour falls back to DEFAULT_ROUTE_COLOR with bit 0x80 cleared, so routeColor()
      // stays non-null.
      if (value == null) {
        return clearRouteColor();
      }
      routeColor = value;
      bitField0_ |= 0x80;
      return this;
    }

    @Nonnull
    public Builder clearRouteColor() {
      routeColor = DEFAULT_ROUTE_COLOR;
      bitField0_ &= ~0x80;
      return this;
    }

    @Nonnull
    public GtfsColor routeTextColor() {
      return routeTextColor;
    }

    @Nonnull
    public Builder setRouteTextColor(@Nullable GtfsColor value) {
      if (value == null) {
        return clearRouteTextColor();
      }
      routeTextColor = value;
      bitField0_ |= 0x100;
      return this;
    }

    @Nonnull
    public Builder clearRouteTextColor() {
      routeTextColor = DEFAULT_ROUTE_TEXT_COLOR;
      bitField0_ &= ~0x100;
      return this;
    }

    public int routeSortOrder() {
      return routeSortOrder;
    }

    @Nonnull
    public Builder setRouteSortOrder(@Nullable Integer value) {
      if (value == null) {
        return clearRouteSortOrder();
      }
      routeSortOrder = value;
      bitField0_ |= 0x200;
      return this;
    }

    @Nonnull
    public Builder clearRouteSortOrder() {
      routeSortOrder = DEFAULT_ROUTE_SORT_ORDER;
      bitField0_ &= ~0x200;
      return this;
    }

    @Nonnull
    public GtfsContinuousPickupDropOff continuousPickup() {
      GtfsContinuousPickupDropOff result = GtfsContinuousPickupDropOff.forNumber(continuousPickup);
      return result == null ? GtfsContinuousPickupDropOff.UNRECOGNIZED : result;
    }

    public int continuousPickupValue() {
      return continuousPickup;
    }

    @Nonnull
    public Builder setContinuousPickup(@Nullable Integer value) {
      if (value == null) {
        return clearContinuousPickup();
      }
      // Stored unchanged, so a number outside the enum survives to continuousPickupValue().
      continuousPickup = value;
      bitField0_ |= 0x400;
      return this;
    }

    @Nonnull
    public Builder clearContinuousPickup() {
      // Resets to 1, not 0, matching DEFAULT_CONTINUOUS_PICKUP; clearContinuousDropOff does the
      // same.
      continuousPickup = DEFAULT_CONTINUOUS_PICKUP;
      bitField0_ &= ~0x400;
      return this;
    }

    @Nonnull
    public GtfsContinuousPickupDropOff continuousDropOff() {
      GtfsContinuousPickupDropOff result = GtfsContinuousPickupDropOff.forNumber(continuousDropOff);
      return result == null ? GtfsContinuousPickupDropOff.UNRECOGNIZED : result;
    }

    public int continuousDropOffValue() {
      return continuousDropOff;
    }

    @Nonnull
    public Builder setContinuousDropOff(@Nullable Integer value) {
      if (value == null) {
        return clearContinuousDropOff();
      }
      continuousDropOff = value;
      bitField0_ |= 0x800;
      return this;
    }

    @Nonnull
    public Builder clearContinuousDropOff() {
      continuousDropOff = DEFAULT_CONTINUOUS_DROP_OFF;
      bitField0_ &= ~0x800;
      return this;
    }

    @Nonnull
    public String networkId() {
      return networkId;
    }

    @Nonnull
    public Builder setNetworkId(@Nullable String value) {
      if (value == null) {
        return clearNetworkId();
      }
      networkId = value;
      // 0x1000 is the highest presence bit in use.
      bitField0_ |= 0x1000;
      return this;
    }

    @Nonnull
    public Builder clearNetworkId() {
      networkId = DEFAULT_NETWORK_ID;
      bitField0_ &= ~0x1000;
      return this;
    }

    @Override
    public GtfsRoute build() {
      // Each call makes a new entity. Object references such as the GtfsColor values are shared
      // with the builder, and later setter calls on the builder do not change an entity already
      // built.
      GtfsRoute entity = new GtfsRoute();
      entity.csvRowNumber = csvRowNumber;
      // Copying the whole short carries every presence bit at once, so has*() on the entity
      // matches the setters called.
      entity.bitField0_ = bitField0_;
      entity.routeId = routeId;
      entity.agencyId = agencyId;
      entity.routeShortName = routeShortName;
      entity.routeLongName = routeLongName;
      entity.routeDesc = routeDesc;
      entity.routeType = routeType;
      entity.routeUrl = routeUrl;
      entity.routeColor = routeColor;
      entity.routeTextColor = routeTextColor;
      entity.routeSortOrder = routeSortOrder;
      entity.continuousPickup = continuousPickup;
      entity.continuousDropOff = continuousDropOff;
      entity.networkId = networkId;
      return entity;
    }

    @Override
    public void clear() {
      // Resets the row number along with the fields, so it must be set again for each row.
      csvRowNumber = 0;
      // Zeroing drops all thirteen presence bits, so every has*() on the next build is false until
      // a setter runs.
      bitField0_ = 0;
      routeId = DEFAULT_ROUTE_ID;
      agencyId = DEFAULT_AGENCY_ID;
      routeShortName = DEFAULT_ROUTE_SHORT_NAME;
      routeLongName = DEFAULT_ROUTE_LONG_NAME;
      routeDesc = DEFAULT_ROUTE_DESC;
      routeType = DEFAULT_ROUTE_TYPE;
      routeUrl = DEFAULT_ROUTE_URL;
      routeColor = DEFAULT_ROUTE_COLOR;
      routeTextColor = DEFAULT_ROUTE_TEXT_COLOR;
      routeSortOrder = DEFAULT_ROUTE_SORT_ORDER;
      continuousPickup = DEFAULT_CONTINUOUS_PICKUP;
      continuousDropOff = DEFAULT_CONTINUOUS_DROP_OFF;
      networkId = DEFAULT_NETWORK_ID;
    }
  }
}
