/*
 * Two security-event string constants, resolved from text by valueOf through
 * StringEnumeration.getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Enumeration for Security Events.
 */
@Deprecated
public class SecuEvent extends StringEnumeration{
    public static final SecuEvent  LOCKED   = new SecuEvent("LOCKED");
    public static final SecuEvent  INTRUSION   = new SecuEvent("INTRUSION");
    
    private SecuEvent( String   value ) {
        super( value );
    }
    
    public static SecuEvent valueOf( String s ) {
        // The lookup is limited to this class, so only "LOCKED" or "INTRUSION" can map to one of
        // these constants.
        return (SecuEvent) StringEnumeration.getByValue(s, SecuEvent.class);
    }
}
