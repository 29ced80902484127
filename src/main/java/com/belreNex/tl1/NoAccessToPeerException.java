package com.belreNex.tl1;

/**
 * NoAccessToPeerException is thrown when there is no access to the peer
 * MetaLIGHT.
 */


public class NoAccessToPeerException extends RuntimeException {

  /**
   * The message comes from toString, not from the exception message, which stays null.
   */
  public NoAccessToPeerException() {
    super();
  }

  public String toString(){
    return "There is no access to peer MetaLIGHT";
  }

}
