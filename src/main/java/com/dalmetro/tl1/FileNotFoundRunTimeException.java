package com.dalmetro.tl1;

/**
 * Exception thrown when a file is not found exception
 */
public class FileNotFoundRunTimeException extends RuntimeException
{
   /**
    * Unchecked form used when a file is not found.
    */
   public FileNotFoundRunTimeException(String msg)
   {
      super(msg);
   }
}
