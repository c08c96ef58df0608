package org.telrazo.gtfsvalidator.table;

import java.time.ZoneId;
import java.util.Locale;

import org.telrazo.gtfsvalidator.annotation.GtfsTable;

/**
 * Strawman GTFS schema representing a <code>agency.txt</code> file defining type for each field.
 *
 * <p>This interface is a point to declare metadata required for validation.
 *
 * <p>In particular, this interface should be a read-only projection of a ({@link GtfsEntity}) that
 * annotations can be bound to.
 */
@GtfsTable("agency.txt")
public interface GtfsAgencySchema extends GtfsEntity {

  /**
   * Each accessor is implemented by GtfsAgency with the same name and type. Only agencyLang() may
   * return null there.
   */
  String agencyId();

  String agencyName();

  String agencyUrl();

  ZoneId agencyTimezone();

  Locale agencyLang();

  String agencyPhone();

  String agencyFareUrl();

  String agencyEmail();
}
