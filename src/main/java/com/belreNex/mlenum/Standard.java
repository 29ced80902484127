/*
 * The two standards as string constants with matching value and description; valueOf resolves text
 * and getDefaultValue picks ETSI.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * Standard enumeration (ANSI | ETSI)
 */
public class Standard extends StringEnumeration {
    public static final Standard  ANSI   = new Standard( "ANSI", "ANSI" );
    public static final Standard  ETSI   = new Standard( "ETSI", "ETSI" );
    
    private Standard( String   value, String desc ) {
        super(value, desc);
    }
    
    public static Standard valueOf( String s ) {
        return (Standard) StringEnumeration.getByValue(s, Standard.class);
    }
    
    /**
     * ETSI is the overall default; once a standard is chosen, SSMQLevel's ANSI and ETSI getters
     * supply the defaults for that standard.
     */
    public static ObjectEnumerationType getDefaultValue() { return ETSI; }
}
