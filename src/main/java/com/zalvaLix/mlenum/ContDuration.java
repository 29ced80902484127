/*
 * Contact duration enumeration with the single constant CONTS and a string lookup.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ContDuration extends StringEnumeration
{
    private ContDuration (String duration)
    {
        super (duration);
    }

    public final  static ContDuration CONTS = new ContDuration ("CONTS");

    
    public static ContDuration valueOf (String duration)
    {
        return (ContDuration) getByValue (duration, ContDuration.class);
    }
}
