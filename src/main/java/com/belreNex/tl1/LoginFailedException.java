package com.belreNex.tl1;

/**
 * LoginFailedException is thrown when a login attempt fails.
 */


public class LoginFailedException extends java.lang.RuntimeException {


  private String user;


  /**
   * Package-private, so only this package can construct it; the user is kept for toString.
   */
  LoginFailedException( String msg, String user ){
    super( msg );
    this.user = user;
  }


  /**
   * Returns a string representation of this LoginFailedException object:
   * the default exception string with the name of the user appended.
   *
   * @return the constructed string
   */
  public String toString(){
    return super.toString() + " - user: " + user;
  }
}
