package com.belreNex.pcgui.detectedEths.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * PortIdType enumeration.</br>
 * 
 */
public class PortIdType extends StringEnumeration {

    /**
     * Interface alias assigned by network administrator.
     */
    public static final PortIdType IFALIAS = new PortIdType("IFALIAS");
    /**
     * Port identifier assigned by network administrator.
     */
    public static final PortIdType PORTENTITY = new PortIdType("PORTENTITY");
    /**
     * A 48-bit or 64-bit IEEE MAC address.
     */
    public static final PortIdType MAC = new PortIdType("MAC");
    /**
     * Network address assigned to a variable length, chosen by network administrator to represent a variable length network address.
     */
    public static final PortIdType NETADDR = new PortIdType("NETADDR");
    /**
     * Interface name assigned by network administrator.
     */
    public static final PortIdType IFINDEX = new PortIdType("IFINDEX");
    /**
     * The IFINDEX comment above reads as an interface name; the code only fixes the string
     * "IFINDEX".
     */
    public static final PortIdType CIRCUITID = new PortIdType("CIRCUITID");
    /**
     * Locally assigned information in a variable length, used to represent a unique port identifier.
     */
    public static final PortIdType LOCAL = new PortIdType("LOCAL");
    /**
     * Type of port ID is unknown.
     */
    public static final PortIdType UNKNOWN = new PortIdType("UNKNOWN");

    public PortIdType(String desc) {
        super(desc);
    }

    /**
     * @param name
     * @return PortIdType value object for the specified value
     */
    public static PortIdType valueOf(String name) {
        // Lookup is by the string given to the constructor, e.g. "MAC" gives PortIdType.MAC.
        return (PortIdType) getByValue(name, PortIdType.class);
    }

    /**
     * @return PortIdType.LOCAL as the default
     */
    public static ObjectEnumerationType getDefaultValue() {
        // LOCAL is the fallback port ID type, unlike ChassisType whose default is NETADDR.
        return LOCAL;
    }
}
