package org.telrazo.gtfsvalidator.table;

import org.telrazo.gtfsvalidator.annotation.GtfsTable;

/** Defines the fields that can appear in the file {@code location_groups.txt}. */
@GtfsTable("location_groups.txt")
public interface GtfsLocationGroupsSchema extends GtfsEntity {

  /** Returns the value of "location_group_id". */
  String locationGroupId();

  /** Returns the value of "location_group_name". */
  String locationGroupName();
}
