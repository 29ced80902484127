/*
 * Holds the IPV4, IPV6 and UNKNOWN values of a StringEnumeration, resolved by name through
 * getByValue.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class L3Template extends StringEnumeration
{

    public static final L3Template IPV4  = new L3Template("IPV4");
    public static final L3Template IPV6 = new L3Template("IPV6");
    public static final L3Template UNKNOWN = new L3Template("UNKNOWN");

    private L3Template(String name)
    {
        super(name);
    }
    
    public static L3Template valueOf(String name)
    {
    	return (L3Template)StringEnumeration.getByValue(name, L3Template.class);
    }
    
    /**
     * Defaults to IPV4 rather than UNKNOWN, unlike L2Template, whose default is its UNKNOWN
     * constant.
     */
    public static ObjectEnumerationType getDefaultValue()
    {
    	return IPV4;
    }
}
