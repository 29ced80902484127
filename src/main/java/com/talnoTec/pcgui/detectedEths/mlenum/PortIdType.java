package com.talnoTec.pcgui.detectedEths.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * A fixed set of StringEnumeration constants named for port id types, each wrapping the text it
 * was built with. valueOf looks a text up among this class's constants through getByValue and
 * casts the result to PortIdType. getDefaultValue supplies LOCAL for callers that need a fallback
 * constant.
 */
public class PortIdType extends StringEnumeration {
    public static final PortIdType IFALIAS = new PortIdType("IFALIAS");
    public static final PortIdType PORTENTITY=new PortIdType("PORTENTITY");
    public static final PortIdType MAC=new PortIdType("MAC");
    public static final PortIdType NETADDR=new PortIdType("NETADDR");
    public static final PortIdType IFINDEX=new PortIdType("IFINDEX");
    public static final PortIdType CIRCUITID=new PortIdType("CIRCUITID");
    public static final PortIdType LOCAL=new PortIdType("LOCAL");
    public static final PortIdType UNKNOWN =new PortIdType("UNKNOWN");


    public PortIdType(String desc) {
        super(desc);
    }

    public static PortIdType valueOf(String value) {
        return (PortIdType)getByValue(value, PortIdType.class);
    }

    public static ObjectEnumerationType getDefaultValue() {
        return LOCAL;
    }
}
