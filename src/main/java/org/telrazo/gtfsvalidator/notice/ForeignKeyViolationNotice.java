/*
 * Records a child-file reference that has no matching parent value; Gson writes these fields by
 * name when the notice is turned into text, and nothing else reads them.
 */
package org.telrazo.gtfsvalidator.notice;

/** A value of a child file's field is not found in the field of the parent file that it refers to. */
public final class ForeignKeyViolationNotice extends ValidationNotice {

  private final String childFilename;
  private final String childFieldName;
  private final String parentFilename;
  private final String parentFieldName;
  private final String childValue;
  /**
   * The row in the child file where the dangling value stands.
   */
  private final int csvRowNumber;

  public ForeignKeyViolationNotice(
      String childFilename,
      String childFieldName,
      String parentFilename,
      String parentFieldName,
      String childValue,
      int csvRowNumber) {
    this.childFilename = childFilename;
    this.childFieldName = childFieldName;
    this.parentFilename = parentFilename;
    this.parentFieldName = parentFieldName;
    this.childValue = childValue;
    this.csvRowNumber = csvRowNumber;
  }
}
