/*
 * Defines the two fixed results of the power port software switch as string enumeration constants,
 * and valueOf maps a string back to one of them through getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Indicates status of the power ports SW switch
 */
public class PwrPortResult extends StringEnumeration {

  public static final PwrPortResult LOOP      = new PwrPortResult("LOOP");
  /**
   * The constant is named FORWORD but its stored string is FRWD.
   */
  public static final PwrPortResult FORWORD   = new PwrPortResult("FRWD");

  private PwrPortResult(String val)
  {
    super(val);
  }
  public static PwrPortResult valueOf(String s) {
    return (PwrPortResult)getByValue(s, PwrPortResult.class);
  }

}
