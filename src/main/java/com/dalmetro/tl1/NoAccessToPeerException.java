/*
 * Unchecked exception with no message; toString returns a fixed text.
 */
package com.dalmetro.tl1;

public class NoAccessToPeerException extends RuntimeException
{

   public String toString()
   {
      return "There is no access to peer MetaLIGHT";
   }

}
