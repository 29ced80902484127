package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Two port kinds, LAN and WAN, kept as string constants and resolved from their string through
 * valueOf.
 */
public class PortType extends StringEnumeration {

    public static final PortType LAN = new PortType("LAN");
    public static final PortType WAN = new PortType("WAN");

    private PortType(String name) {
        super(name);
    }

    public static PortType valueOf(String status) {
        return (PortType) getByValue(status, PortType.class);
    }
}
