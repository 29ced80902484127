/*
 * Unchecked exception that keeps the user name and appends it to toString.
 */
package com.dalmetro.tl1;

public class LoginFailedException extends RuntimeException
{
   private String user;

   public LoginFailedException(String msg, String user)
   {
      super(msg);
      this.user = user;
   }

   public String toString()
   {
      return super.toString() + " - user: " + user;
   }
}
