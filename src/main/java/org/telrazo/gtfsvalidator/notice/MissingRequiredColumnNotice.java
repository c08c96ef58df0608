/*
 * Names the file and the required column whose header is absent; no row number applies.
 */
package org.telrazo.gtfsvalidator.notice;

/** A file lacks the header of a required column. */
public final class MissingRequiredColumnNotice extends ValidationNotice {

  private final String filename;
  private final String fieldName;

  public MissingRequiredColumnNotice(String filename, String fieldName) {
    this.filename = filename;
    this.fieldName = fieldName;
  }
}
