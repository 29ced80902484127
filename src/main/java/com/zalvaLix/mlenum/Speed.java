package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Specifies the inband rate MLTU uses to communicate with its
 * Peer
 */
public class Speed extends StringEnumeration {

  /**
   * The values are the rate digits as strings, for example "200".
   */
  public static final Speed SPEED_100     = new Speed("100");
  public static final Speed SPEED_200     = new Speed("200");
  public static final Speed SPEED_400     = new Speed("400");
  /**
   * UNKNOWN stands for a rate that is not one of the listed values.
   */
  public static final Speed UNKNOWN     	= new Speed("UNKNOWN");

  private Speed(String value)
  {
    super(value);
  }

  /**
   * valueOf("400") gives SPEED_400.
   */
  public static Speed valueOf(String s) {
    return (Speed)getByValue(s, Speed.class);
  }
}
