/*
 * Unchecked exception whose toString always returns one fixed cancellation text.
 */
package com.zalvaLix.tl1;

public class SessionCanceledByAdminException extends RuntimeException {

  public String toString() {
    return "Your session canceled by an administrator";
  }

}
