/*
 * Spanning tree protocol types RSTP and STP as string enumeration constants, with valueOf for
 * lookup by string.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * STPTypes
 */
public class STPTypes extends StringEnumeration {

  public static final STPTypes     RSTP                  = new STPTypes("RSTP");
  public static final STPTypes     STP          = new STPTypes("STP");

  private STPTypes(String val)
  {
    super(val);
  }

  public static STPTypes valueOf(String s) {
    return (STPTypes)getByValue(s, STPTypes.class);
  }
  /**
   * Returns RSTP as the default, not STP.
   */
  public static ObjectEnumerationType getDefaultValue()
  {
	 return RSTP;
  }
}
