/*
 * Five template constants storing their field names as text, with valueOf for lookup by text and
 * UNKNOWN as the default.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class L2Template extends StringEnumeration
{
	
	private L2Template(java.lang.String a_value) { super(a_value);}
    
    public final static L2Template UNTAGGED = new L2Template("UNTAGGED");
    public final static L2Template SINGLETAG = new L2Template("SINGLETAG");
    public final static L2Template DOUBLETAG = new L2Template("DOUBLETAG");
    public final static L2Template UNKNOWN = new L2Template("UNKNOWN");
    public final static L2Template CESOETH = new L2Template("CESOETH");

	public static L2Template valueOf(java.lang.String a_value)
	{
		return (L2Template)getByValue(a_value, L2Template.class);
	}

	/**
	 * Returns UNKNOWN rather than one of the tagging constants. The broader ObjectEnumerationType
	 * return type means callers cast it back to L2Template.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return UNKNOWN;
	}

	
}
