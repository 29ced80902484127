package com.belreNex.tl1;

/**
 * PermissionException is thrown when the user is not permitted to execute
 * an operation.
 */


public class PermissionException extends RuntimeException {


  private String user;


  /**
   * Package-private constructor; the user name is shown by toString.
   */
  PermissionException( String msg, String user ){
    super( msg );
    this.user = user;
  }


  /**
   * Returns a string representation of this PermissionException object:
   * the default exception string with the name of the user appended.
   *
   * @return the constructed string
   */
  public String toString(){
    return super.toString() + " - user: " + user;
  }
}
