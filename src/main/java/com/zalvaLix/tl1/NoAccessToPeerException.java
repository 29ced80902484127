/*
 * Unchecked exception whose toString returns one fixed text rather than any message.
 */
package com.zalvaLix.tl1;

public class NoAccessToPeerException extends RuntimeException {

  public String toString() {
    return "There is no access to peer MetaLIGHT";
  }

}
