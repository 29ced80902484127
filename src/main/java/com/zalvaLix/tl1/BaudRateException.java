/*
 * Unchecked exception that can carry optional message text, so callers need no throws clause.
 */
package com.zalvaLix.tl1;

public class BaudRateException extends RuntimeException {
  public BaudRateException() {
  }

  public BaudRateException(String text) {
    super(text);
  }
}
