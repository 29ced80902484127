/*
 * Ten fixed wire diameter instances whose stored text is an integer from "4" to "13". valueOf
 * turns text back into an instance through the inherited getByValue, and getDefaultValue returns
 * Diameter_0_4.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class WireDiameter extends StringEnumeration {

    /**
     * Field names place a decimal point before the last digit while the stored text has none:
     * Diameter_0_4 stores "4" and Diameter_1_0 stores "10".
     */
    public static final WireDiameter Diameter_0_4 = new WireDiameter(4, "4");
    public static final WireDiameter Diameter_0_5 = new WireDiameter(5, "5");
    public static final WireDiameter Diameter_0_6 = new WireDiameter(6, "6");
    public static final WireDiameter Diameter_0_7 = new WireDiameter(7, "7");
    public static final WireDiameter Diameter_0_8 = new WireDiameter(8, "8");
    public static final WireDiameter Diameter_0_9 = new WireDiameter(9, "9");
    public static final WireDiameter Diameter_1_0 = new WireDiameter(10, "10");
    public static final WireDiameter Diameter_1_1 = new WireDiameter(11, "11");
    public static final WireDiameter Diameter_1_2 = new WireDiameter(12, "12");
    public static final WireDiameter Diameter_1_3 = new WireDiameter(13, "13");

    /**
     * Only desc is passed to the superclass, so an instance is identified by that text alone.
     */
    private WireDiameter(int diameter, String desc) {
        super(desc);

    }

    public static WireDiameter valueOf(String string) {
        return (WireDiameter) getByValue(string, WireDiameter.class);
    }

    /**
     * Declared as ObjectEnumerationType, so callers cast to WireDiameter; returns Diameter_0_4,
     * whose text is "4".
     */
    public static ObjectEnumerationType getDefaultValue() {
        return WireDiameter.Diameter_0_4;
    }

}
