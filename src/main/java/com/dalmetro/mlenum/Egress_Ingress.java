/*
 * Defines the string-valued constants OK, DOWN, BLOCKED and VID on top of StringEnumeration, with
 * lookup by text and DOWN returned as the default.
 */
package com.dalmetro.mlenum;

public class Egress_Ingress extends StringEnumeration {

    public static final Egress_Ingress OK = new Egress_Ingress("OK");

    /**
     * The value is: DOWN (default)
     */
    public static final Egress_Ingress DOWN = new Egress_Ingress("DOWN");

    public static final Egress_Ingress BLOCKED = new Egress_Ingress("BLOCKED");

    public static final Egress_Ingress VID = new Egress_Ingress("VID");

    private Egress_Ingress(String desc) {
        super(desc);
    }

    /**
     * Finds the constant whose text matches s through the shared lookup in StringEnumeration,
     * keyed by this class.
     */
    public static Egress_Ingress valueOf(String s) {
        return (Egress_Ingress) getByValue(s, Egress_Ingress.class);
    }

    public static ObjectEnumerationType getDefaultValue() {
        return DOWN;
    }
}
