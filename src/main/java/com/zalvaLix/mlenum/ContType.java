/*
 * Contact type enumeration with eight fixed kinds, from AIRCOND to SPKLR, each a singleton keyed
 * by its name string. valueOf maps a string back to the matching constant through the base class.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ContType extends StringEnumeration
{
    private ContType (String type)
    {
        super (type);
    }

    public final  static ContType AIRCOND = new ContType ("AIRCOND");
    
    public final  static ContType ENGINE = new ContType ("ENGINE");

    public final  static ContType FAN = new ContType ("FAN");

    public final  static ContType GEN = new ContType ("GEN");

    public final  static ContType HEAT = new ContType ("HEAT");

    public final  static ContType LIGHT = new ContType ("LIGHT");

    public final  static ContType MISC = new ContType ("MISC");

    public final  static ContType SPKLR = new ContType ("SPKLR");

    
    
    /**
     * The string must equal one of the eight names exactly, including case.
     */
    public static ContType valueOf (String type)
    {
        return (ContType) getByValue (type, ContType.class);
    }
}
