/*
 * Switch-type string constants, each registered with its value only and resolved from text by
 * valueOf.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Switch Type enumeration class.
 */
public class SwitchType extends StringEnumeration {
    
    public static final SwitchType  AUTO   = new SwitchType( "AUTO" );
    public static final SwitchType  FRCD   = new SwitchType( "FRCD" );
    public static final SwitchType  MAN   = new SwitchType( "MAN" );
    
    private SwitchType( String   value ) {
        super( value );
    }
    
    public static SwitchType valueOf( String s ) {
        // The class argument scopes the lookup to AUTO, FRCD and MAN, so the cast to SwitchType
        // holds.
        return (SwitchType) StringEnumeration.getByValue(s, SwitchType.class);
    }
    
}
