/*
 * Two-member string enumeration; valueOf maps "MDI" or "MDIX" back to the matching constant.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class MDIType extends StringEnumeration {
    public static final   MDIType MDI  = new MDIType("MDI");
    public static final  MDIType MDIX = new MDIType("MDIX");

    private MDIType(String s)
    {
        super(s);
    }
    public static MDIType valueOf(String s) { return (MDIType) getByValue(s, MDIType.class); }

}
