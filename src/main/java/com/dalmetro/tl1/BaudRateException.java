package com.dalmetro.tl1;

/**
 * Exception thrown when the baudrate is set to wrong value
 */
public class BaudRateException extends RuntimeException
{
   /**
    * Baud rate set to a value that is not allowed.
    */
   public BaudRateException()
   {
   }

   public BaudRateException(String message)
   {
      super(message);
   }
}
