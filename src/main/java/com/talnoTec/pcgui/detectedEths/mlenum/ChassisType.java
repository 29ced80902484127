package com.talnoTec.pcgui.detectedEths.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * A fixed set of StringEnumeration constants named for chassis types, each wrapping the text it
 * was built with. valueOf looks a text up among this class's constants through getByValue and
 * casts the result to ChassisType. getDefaultValue supplies NETADDR for callers that need a
 * fallback constant.
 */
public class ChassisType extends StringEnumeration {
    public static final ChassisType CHSCLASS = new ChassisType("CHSCLASS");
    public static final ChassisType IFALIAS=new ChassisType("IFALIAS");
    public static final ChassisType PORTCLASS=new ChassisType("PORTCLASS");
    public static final ChassisType MAC=new ChassisType("MAC");
    public static final ChassisType NETADDR=new ChassisType("NETADDR");
    public static final ChassisType IFNAME=new ChassisType("IFNAME");
    public static final ChassisType LOCAL=new ChassisType("LOCAL");
    public static final ChassisType UNKNOWN =new ChassisType("UNKNOWN");


    public ChassisType(String desc) {
        super(desc);
    }

    public static ChassisType valueOf(String value) {
        return (ChassisType)getByValue(value, ChassisType.class);
    }

    public static ObjectEnumerationType getDefaultValue() {
        return NETADDR;
    }
}
