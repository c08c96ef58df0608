package org.telrazo.gtfsvalidator.table;

import org.telrazo.gtfsvalidator.annotation.GtfsTable;

/** Defines the fields that can appear in the file {@code levels.txt}. */
@GtfsTable("levels.txt")
public interface GtfsLevelSchema extends GtfsEntity {

  /** Returns the value of "level_id". */
  String levelId();

  /** Returns the value of "level_index". */
  double levelIndex();

  /** Returns the value of "level_name". */
  String levelName();
}
