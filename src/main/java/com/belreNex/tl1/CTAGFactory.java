/*
 * Issues command tags from one class-wide counter as the prefix GB plus a four-digit zero-padded
 * number, e.g. 7 becomes GB0007 and 123 becomes GB0123.
 */
package com.belreNex.tl1;

/**
 * Factory class for returning the next CTAG value
 */
class CTAGFactory {
  public static final String DEFAULT_CTAG = "0";
  private static String CTAG_PREFIX = "GB";
  private static int prevCTAG = -1;

  static synchronized String getNextCTAG(){
    // Once 9999 has been issued the counter restarts, so the call after GB9999 returns GB0000.
    if( prevCTAG >= 9999 ){
      reset();
    }
    int ctag           = ++prevCTAG;
    StringBuffer buff = new StringBuffer( CTAG_PREFIX );
    if( ctag > 999 ){
      return buff.toString() + ctag;
    }
    else if( ctag > 99 ){
      return buff.append( '0' ).toString() + ctag;
    }
    else if( ctag > 9 ){
      return buff.append( new char[]{ '0', '0' } ).toString() + ctag;
    }
    else {
      return buff.append( new char[]{'0','0','0'} ).toString() + ctag;
    }
  }

  static void reset(){
    prevCTAG = -1;
  }
}
