/*
 * Three switch types as string enumeration constants: AUTO, FRCD and MAN. valueOf resolves a
 * string through getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Indicate current switch type TBD
 */
public class SwitchType extends StringEnumeration {

  public static final SwitchType AUTO	= new SwitchType("AUTO");
  public static final SwitchType FRCD	= new SwitchType("FRCD");
  public static final SwitchType MAN	= new SwitchType("MAN");

  private SwitchType(String value)
  {
    super(value);
  }

  public static SwitchType valueOf(String s) {
    return (SwitchType)getByValue(s, SwitchType.class);
  }
}
