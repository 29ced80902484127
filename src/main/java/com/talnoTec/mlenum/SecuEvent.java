/*
 * Holds a deprecated pair of security events, LOCKED and INTRUSION, as string enumeration
 * instances. valueOf resolves an event string to its instance through the base class.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

@Deprecated
public class SecuEvent extends StringEnumeration
{
    public static final SecuEvent LOCKED = new SecuEvent("LOCKED");
    public static final SecuEvent INTRUSION = new SecuEvent("INTRUSION");
    
    private SecuEvent(String val) {
        super(val);
    }
    
    public static SecuEvent valueOf(String val) {
       return (SecuEvent)getByValue(val, SecuEvent.class);
    }

}
