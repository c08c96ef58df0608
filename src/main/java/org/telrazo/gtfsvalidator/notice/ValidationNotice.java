/*
 * Every subclass inherits one textual form: its simple class name, then its private fields
 * serialized by a single shared Gson instance.
 */
package org.telrazo.gtfsvalidator.notice;

import com.google.gson.Gson;

/**
 * Base class of every notice. A notice's kind is its class name; its fields are what its
 * constructor was given, under the names of its arguments.
 */
public abstract class ValidationNotice {

  private static final Gson GSON = new Gson();

  /** One line: the notice's kind, then its fields as JSON. */
  @Override
  public String toString() {
    return getClass().getSimpleName() + " " + GSON.toJson(this);
  }
}
