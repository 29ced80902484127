package com.belreNex.tl1;

/**
 * TimeoutDisconnectException is thrown when there is no response from MetaLight
 */
public class TimeoutDisconnectException extends RuntimeException{

  /**
   * Supplies the user-facing text; the exception has no message.
   */
  public String toString(){
    return "There is no response from MetaLIGHT";
  }
}
