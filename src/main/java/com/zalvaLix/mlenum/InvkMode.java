/*
 * Two constants, FRCD and NORM, storing their field names as text. valueOf turns such text into
 * the matching constant through the inherited lookup.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class InvkMode extends StringEnumeration
{
	
	private InvkMode(java.lang.String a_value) { super(a_value);}
    
    public final static InvkMode FRCD = new InvkMode("FRCD");
    public final static InvkMode NORM = new InvkMode("NORM");

	public static InvkMode valueOf(java.lang.String a_value)
	{
		return (InvkMode)getByValue(a_value, InvkMode.class);
	}

	
}
