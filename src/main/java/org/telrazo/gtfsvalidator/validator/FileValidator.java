/*
 * Base for validators that ValidatorRunner builds from the loaded containers and then calls once,
 * with no entity, unless shouldCallValidate returns false.
 */
package org.telrazo.gtfsvalidator.validator;

import org.telrazo.gtfsvalidator.notice.NoticeContainer;

/** A validator that looks at whole tables, handed to it through its constructor. */
public abstract class FileValidator {

  public abstract void validate(NoticeContainer noticeContainer);

  /** Whether validate should run; true unless a validator says otherwise. */
  public boolean shouldCallValidate() {
    return true;
  }
}
