/*
 * Two security events, LOCKED and INTRUSION, as string enumeration constants, with valueOf for
 * lookup.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Represents SecuEvent
 */
public class SecuEvent extends StringEnumeration {

    public static final SecuEvent	LOCKED	 	= new SecuEvent("LOCKED");
    public static final SecuEvent	INTRUSION	 	= new SecuEvent("INTRUSION");

    private SecuEvent(String value)
    {
      super(value);
    }

    public static SecuEvent valueOf(String s) {
      return (SecuEvent)getByValue(s, SecuEvent.class);
    }
}
