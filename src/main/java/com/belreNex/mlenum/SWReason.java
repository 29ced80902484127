/*
 * Switch-reason string constants, resolved from text by valueOf through
 * StringEnumeration.getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * SWReason enumeration type class
 */
public class SWReason extends StringEnumeration {
    /**
     * Field names and values differ: HARD holds "AUTO" and SOFT holds "MANUAL", so "AUTO" resolves
     * to HARD and no constant here has the value "HARD".
     */
    public static final SWReason HARD = new SWReason( "AUTO" );
    public static final SWReason SOFT = new SWReason( "MANUAL" );
    public static final SWReason SSM = new SWReason( "SSM" );
    public static final SWReason AUTO_SSM = new SWReason( "AUTO_SSM" );

    private SWReason( String val ) {
        super( val );
    }

    public static SWReason valueOf( String s ) {
        return (SWReason) StringEnumeration.getByValue(s, SWReason.class);
    }
}
