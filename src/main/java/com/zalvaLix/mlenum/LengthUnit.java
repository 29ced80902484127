/*
 * METER and FOOT as text-backed constants, with valueOf for lookup by text.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class LengthUnit extends StringEnumeration
{
	
	private LengthUnit(java.lang.String a_value) { super(a_value);}
    
    public final static LengthUnit METER = new LengthUnit("METER");
    public final static LengthUnit FOOT = new LengthUnit("FOOT");

	public static LengthUnit valueOf(java.lang.String a_value)
	{
		return (LengthUnit)getByValue(a_value, LengthUnit.class);
	}

	/**
	 * FOOT is the default. The broader return type means callers cast it back to LengthUnit.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
	    return FOOT;
	}
	
}
