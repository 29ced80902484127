/*
 * Unchecked exception created only inside this package, holding a message.
 */
package com.dalmetro.tl1;

public class SSHException extends RuntimeException
{
   SSHException(String msg)
   {
      super(msg);
   }
}
