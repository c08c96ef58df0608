/*
 * Names only the absent file, which Gson prints as the single field.
 */
package org.telrazo.gtfsvalidator.notice;

/** The feed lacks a required file. */
public final class MissingRequiredFileNotice extends ValidationNotice {

  private final String filename;

  public MissingRequiredFileNotice(String filename) {
    this.filename = filename;
  }
}
