/*
 * Fixed set of two loopback directions as a string enumeration; the private constructor keeps
 * other instances from being made.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LoopbackDirection extends StringEnumeration {
    /**
     * The stored value is not the field name, so looking up "TWD_STU_C" through valueOf gives this
     * constant.
     */
    public static final LoopbackDirection TOWARDS_NETWORK=new LoopbackDirection("TWD_STU_C");
    public static final LoopbackDirection TOWARDS_CUSTOMER=new LoopbackDirection("TWD_STU_R");

    private LoopbackDirection(String s)
    {
        super(s);
    }
    public static LoopbackDirection valueOf(String s) { return (LoopbackDirection) getByValue(s, LoopbackDirection.class); }

}
