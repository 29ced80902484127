/*
 * Declares ten fixed wire diameter values on top of StringEnumeration, whose strings run from "4"
 * through "13". valueOf resolves a string through the inherited getByValue, and getDefaultValue
 * gives Diameter_0_4.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class WireDiameter extends StringEnumeration {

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
     * Only desc is handed to the superclass, so the string is what this type carries; for
     * Diameter_1_0 that is "10".
     */
    private WireDiameter(int diameter, String desc) {
        super(desc);
    }

    public static WireDiameter valueOf(String val) {
        return (WireDiameter) getByValue(val, WireDiameter.class);
    }

    /**
     * The return type is the broader ObjectEnumerationType, so callers must cast to use the result
     * as a WireDiameter.
     */
    public static ObjectEnumerationType getDefaultValue() {
        return WireDiameter.Diameter_0_4;
    }
}
