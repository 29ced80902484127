/*
 * Five feature constants, each storing its field name as text. The private constructor means no
 * other instances can be made, and valueOf turns text back into one of them.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Feature extends StringEnumeration
{
	
	private Feature(java.lang.String a_value) { super(a_value);}
    
    public final static Feature SSH = new Feature("SSH");
    public final static Feature DRB = new Feature("DRB");
    public final static Feature MAVSWABLE = new Feature("MAVSWABLE");
    public final static Feature AUTOSFP = new Feature("AUTOSFP");
    public final static Feature PPPOE = new Feature("PPPOE");

	public static Feature valueOf(java.lang.String a_value)
	{
		return (Feature)getByValue(a_value, Feature.class);
	}

	
}
