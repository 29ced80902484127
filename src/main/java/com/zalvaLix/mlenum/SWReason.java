/*
 * Two link-down reasons as string enumeration constants. The stored strings are AUTO for HARD and
 * MANUAL for SOFT, not the constant names.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Indicates: SOFT or HARD link down reason TBD
 */
public class SWReason extends StringEnumeration {

  public static final SWReason HARD      = new SWReason("AUTO");
  public static final SWReason SOFT      = new SWReason("MANUAL");

  private SWReason(String val)
  {
    super(val);
  }

  public static SWReason valueOf(String s) {
    return (SWReason)getByValue(s, SWReason.class);
  }

}
