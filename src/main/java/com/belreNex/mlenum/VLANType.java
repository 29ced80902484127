/*
 * Declares eleven fixed VLAN type values on top of StringEnumeration, each built from one string.
 * valueOf looks a string up through the inherited getByValue and casts the result.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class VLANType extends StringEnumeration {

    public static final VLANType MGMT = new VLANType("MGMT");
    public static final VLANType M = new VLANType("M");
    public static final VLANType MGMTVMAN = new VLANType("MGMTVMAN");
    /**
     * The stored string is "TRFC&MGMT"; the field name uses an underscore because '&' cannot
     * appear in a Java identifier.
     */
    public static final VLANType TRFC_MGMT = new VLANType("TRFC&MGMT");
    public static final VLANType TRFC = new VLANType("TRFC");
    public static final VLANType T = new VLANType("T");
    public static final VLANType TRFCVMAN = new VLANType("TRFCVMAN");
    public static final VLANType PWE = new VLANType("PWE");
    public static final VLANType P = new VLANType("P");
    public static final VLANType ERPS = new VLANType("ERPS");
    public static final VLANType R = new VLANType("R");

    private VLANType(String val) {
        super(val);
    }

    public static VLANType valueOf(String val) {
        return (VLANType)getByValue(val,VLANType.class);
    }
}
