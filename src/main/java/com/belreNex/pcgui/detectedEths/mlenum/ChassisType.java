package com.belreNex.pcgui.detectedEths.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * ChassisType enumeration.</br>
 *
 */
public class ChassisType extends StringEnumeration {

    /**
     * Chassis ID subtype reported by an LLDP peer, matched by its string value.
     */
    public static final ChassisType CHSCLASS = new ChassisType("CHSCLASS");
    /*
     * Interface alias assigned by network administrator.
     */
    public static final ChassisType IFALIAS = new ChassisType("IFALIAS");
    /*
     * Port identifier assigned by network administrator.
     */
    public static final ChassisType PORTCLASS = new ChassisType("PORTCLASS");
    /*
     * A 48-bit or 64-bit IEEE MAC address
     */
    public static final ChassisType MAC = new ChassisType("MAC");
    /*
     * Network address assigned to a variable length, chosen by network administrator to represent a variable length network address.
     */
    public static final ChassisType NETADDR = new ChassisType("NETADDR");
    /*
     * Interface name assigned by network administrator.
     */
    public static final ChassisType IFNAME = new ChassisType("IFNAME");
    /*
     * Locally assigned information in a variable length. Used to represent a unique chassis identifier.
     */
    public static final ChassisType LOCAL = new ChassisType("LOCAL");
    /*
     * Type of Chassis ID is unknown
     */
    public static final ChassisType UNKNOWN = new ChassisType("UNKNOWN");

    public ChassisType(String desc) {
        super(desc);
    }

    /**
     * @param name
     * @return allocatedValue object for the specified value
     */
    public static ChassisType valueOf(String name) {
        // Looks up an existing constant by value; the returned object is one of the constants
        // above when the name matches.
        return (ChassisType) getByValue(name, ChassisType.class);
    }

    /**
     * @return ChassisType.NETADDR as the default
     */
    public static ObjectEnumerationType getDefaultValue() {
        // NETADDR is the fallback chassis type, unlike PortIdType whose default is LOCAL.
        return NETADDR;
    }
}
