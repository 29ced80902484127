/*
 * Unchecked exception whose toString returns one fixed no-response text.
 */
package com.zalvaLix.tl1;

public class TimeoutDisconnectException extends RuntimeException {
  public String toString() {
    return "There is no response from MetaLIGHT";
  }

}
