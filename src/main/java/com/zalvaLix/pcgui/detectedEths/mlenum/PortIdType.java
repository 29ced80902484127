/*
 * A fixed set of port identifier type values built on StringEnumeration, each named by its text,
 * with LOCAL as the default.
 */
package com.zalvaLix.pcgui.detectedEths.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class PortIdType
  extends StringEnumeration
 {
    public static final PortIdType IFALIAS = new PortIdType("IFALIAS");
    public static final PortIdType PORTENTITY = new PortIdType("PORTENTITY");
    public static final PortIdType MAC = new PortIdType("MAC");
    public static final PortIdType NETADDR = new PortIdType("NETADDR");
    public static final PortIdType IFINDEX = new PortIdType("IFINDEX");
    public static final PortIdType CIRCUITID = new PortIdType("CIRCUITID");
    public static final PortIdType LOCAL = new PortIdType("LOCAL");
    public static final PortIdType UNKNOWN = new PortIdType("UNKNOWN");
 
 /**
  * The constructor is public, so instances beyond the listed constants can be created.
  */
 public PortIdType(String desc) {
    super(desc);
  }
  
  public static PortIdType valueOf(String str) {
    // Looks the text up through StringEnumeration.getByValue for this class and casts the result
    // to PortIdType.
    return (PortIdType)StringEnumeration.getByValue(str, PortIdType.class);
  }

  public static ObjectEnumerationType getDefaultValue() {
    // Callers that need a value when none is given get LOCAL.
    return PortIdType.LOCAL;
  }
}
