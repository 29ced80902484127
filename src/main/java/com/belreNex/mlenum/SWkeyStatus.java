/*
 * Software-key status values as string constants, each registered with its value only and resolved
 * from text by valueOf through StringEnumeration.getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class SWkeyStatus extends StringEnumeration {
    public static final SWkeyStatus NA = new SWkeyStatus( "NA" );
    public static final SWkeyStatus EXPR = new SWkeyStatus( "EXPR" );
    public static final SWkeyStatus ON = new SWkeyStatus( "ON" );
    public static final SWkeyStatus NONE = new SWkeyStatus( "NONE" );
    /**
     * These share the NA prefix but are distinct constants, so a comparison against NA matches
     * none of NA_HW_MODEL, NA_OFF or NA_SWKEY_BLOCKED.
     */
    public static final SWkeyStatus NA_HW_MODEL = new SWkeyStatus( "NA_HW_MODEL" );
    public static final SWkeyStatus NA_OFF = new SWkeyStatus( "NA_OFF" );
    public static final SWkeyStatus NA_SWKEY_BLOCKED = new SWkeyStatus( "NA_SWKEY_BLOCKED" );
    public static final SWkeyStatus SUPPROT = new SWkeyStatus( "SUPPROT" );

    private SWkeyStatus( String value ) {
        super( value );
    }

    public static SWkeyStatus valueOf( String s ) {
        return (SWkeyStatus) StringEnumeration.getByValue(s, SWkeyStatus.class);
    }
}
