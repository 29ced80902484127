/*
 * Unchecked exception with no message; toString returns a fixed text.
 */
package com.dalmetro.tl1;

public class SessionCanceledByAdminException extends RuntimeException
{
   public String toString()
   {
      return "Your session canceled by an administrator";
   }

}
