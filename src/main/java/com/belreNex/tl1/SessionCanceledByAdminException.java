/*
 * Unchecked exception whose string form is always the same fixed cancellation notice.
 */
package com.belreNex.tl1;

public class SessionCanceledByAdminException extends RuntimeException{

  public SessionCanceledByAdminException(){
    super();
  }

  public String toString(){
    return "Your session canceled by an administrator";
  }
}
