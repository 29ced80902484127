package com.belreNex.tl1;

/**
 * Runtime Exception for file not found
 */
public class FileNotFoundRunTimeException extends RuntimeException{
  /**
   * Unchecked, so callers are not forced to catch it.
   */
  public FileNotFoundRunTimeException( String msg ){
     super( msg );
  }
}
