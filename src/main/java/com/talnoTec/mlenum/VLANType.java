/*
 * Eleven fixed instances of a string enumeration for VLAN types, each built by passing its text to
 * the StringEnumeration constructor. valueOf turns a string back into an instance through the
 * inherited getByValue.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class VLANType extends StringEnumeration {

    public static final VLANType MGMT = new VLANType("MGMT");
    /**
     * Single-letter values such as M, T, P and R are instances separate from MGMT, TRFC, PWE and
     * ERPS, each with its own text.
     */
    public static final VLANType M = new VLANType("M");

    public static final VLANType MGMTVMAN = new VLANType("MGMTVMAN");
    /**
     * The stored text is "TRFC&MGMT" with an ampersand; only the field name uses an underscore.
     */
    public static final VLANType TRFC_MGMT = new VLANType("TRFC&MGMT");
    public static final VLANType TRFC = new VLANType("TRFC");
    public static final VLANType T = new VLANType("T");
    public static final VLANType TRFCVMAN = new VLANType("TRFCVMAN");
    public static final VLANType PWE = new VLANType("PWE");
    public static final VLANType P = new VLANType("P");
    public static final VLANType ERPS = new VLANType("ERPS");
    public static final VLANType R = new VLANType("R");

    private VLANType(String value) {
        super(value);
    }

    /**
     * Casts whatever getByValue returns for this class; a null result stays null, and an object of
     * another class would raise ClassCastException.
     */
    public static VLANType valueOf(String string) {
        return (VLANType) getByValue(string, VLANType.class);
    }

}
