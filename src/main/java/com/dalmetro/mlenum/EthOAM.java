/*
 * Offers the Ethernet OAM formats with text values "8021ag" and "Y1731" as string constants with
 * lookup by text, with _8021AG as the default.
 */
package com.dalmetro.mlenum;

/*        ==================================================

desc: EthOAM Ethernet OAM format

 */
public class EthOAM extends StringEnumeration {

    /**
     * The leading underscore is needed because a Java identifier cannot start with a digit.
     */
    public static final EthOAM _8021AG = new EthOAM("8021ag");

    public static final EthOAM Y1731 = new EthOAM("Y1731");

    private EthOAM(String s) {
        super(s);
    }

    public static EthOAM valueOf(String str) {
        return (EthOAM) getByValue(str, EthOAM.class);
    }

    public static EthOAM getDefaultValue() {
        return _8021AG;
    }

}
