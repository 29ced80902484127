/*
 * Unchecked exception that keeps the rejected user name, which toString appends after the message.
 */
package com.zalvaLix.tl1;

/**
 * Access denied
 */
public class LoginFailedException extends RuntimeException {

  private String user;

  LoginFailedException(String msg,String user) {
    super(msg);
    this.user=user;
  }

  public String toString() {
    return super.toString() + " - user: " + user;
  }



}
