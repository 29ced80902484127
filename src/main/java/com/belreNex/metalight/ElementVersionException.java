/*
 * Checked exception whose only state is the message passed to Exception.
 */
package com.belreNex.metalight;

public class ElementVersionException extends Exception {
  public ElementVersionException(String message) { super(message); 	}
}
