/*
 * Three template constants, IPV4, IPV6 and UNKNOWN, stored by field name. valueOf maps text to one
 * of them.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class L3Template extends StringEnumeration
{
	
	private L3Template(java.lang.String a_value) { super(a_value);}
    
    public final static L3Template IPV4 = new L3Template("IPV4");
    public final static L3Template IPV6 = new L3Template("IPV6");
    public final static L3Template UNKNOWN = new L3Template("UNKNOWN");

	public static L3Template valueOf(java.lang.String a_value)
	{
		return (L3Template)getByValue(a_value, L3Template.class);
	}

	/**
	 * The default is IPV4, not UNKNOWN, returned through the broader ObjectEnumerationType.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
	    return IPV4;
	}

	
}
