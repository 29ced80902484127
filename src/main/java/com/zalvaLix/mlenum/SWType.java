/*
 * Five software types for backup as string enumeration constants. Each stores its own name as its
 * string, and valueOf resolves a string through getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Indicates SW type for backup by CS
 */
public class SWType extends StringEnumeration {

    public static final SWType MLOLH = new SWType("MLOLH");
    public static final SWType XR239 = new SWType("XR239");
    public static final SWType MAVUX = new SWType("MAVUX");
    public static final SWType MAVPC = new SWType("MAVPC");
    /**
     * MAV is a separate value, though its string is a prefix of both MAVUX and MAVPC.
     */
    public static final SWType MAV = new SWType("MAV");

    private SWType(String value)
    {
        super(value);
    }

    public static SWType valueOf(String s) {
        return (SWType)getByValue(s, SWType.class);
    }

}
