/*
 * Three STP port link types as string enumeration constants. AUTO, P2P and SHARED each store their
 * own name, and valueOf resolves a string through getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/***
 * The link type for this port
 */
public class StpLinkType extends StringEnumeration {

  public static final StpLinkType AUTO           	= new StpLinkType("AUTO");
  public static final StpLinkType P2P           	= new StpLinkType("P2P");
  public static final StpLinkType SHARED     		= new StpLinkType("SHARED");

  private StpLinkType(String val)
  {
    super(val);
  }

  public static StpLinkType valueOf(String s) {
    return (StpLinkType)getByValue(s, StpLinkType.class);
  }
}
