/*
 * A fixed set of chassis identifier type values built on StringEnumeration, each named by its
 * text, with NETADDR as the default.
 */
package com.zalvaLix.pcgui.detectedEths.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class ChassisType
  extends StringEnumeration
 {
  
  public static final ChassisType CHSCLASS = new ChassisType("CHSCLASS");
  public static final ChassisType IFALIAS = new ChassisType("IFALIAS");
  public static final ChassisType PORTCLASS = new ChassisType("PORTCLASS");
  public static final ChassisType MAC = new ChassisType("MAC");
  public static final ChassisType NETADDR = new ChassisType("NETADDR");
  public static final ChassisType IFNAME = new ChassisType("IFNAME");
  public static final ChassisType LOCAL = new ChassisType("LOCAL");
  public static final ChassisType UNKNOWN = new ChassisType("UNKNOWN");


  /**
   * The constructor is public, so instances beyond the listed constants can be created.
   */
  public ChassisType(String desc) {
    super(desc);
  }
  
  public static ChassisType valueOf(String str) {
    // Looks the text up through StringEnumeration.getByValue for this class and casts the result
    // to ChassisType.
    return (ChassisType)StringEnumeration.getByValue(str, ChassisType.class);
  }
  
  public static ObjectEnumerationType getDefaultValue() {
    // Callers that need a value when none is given get NETADDR.
    return ChassisType.NETADDR;
  }
}
