/*
 * Two fixed string constants, REGULAR and DISTINCT, with a valueOf that resolves text through the
 * inherited getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ToneType extends StringEnumeration
{
	public static final ToneType REGULAR = new ToneType("REGULAR");
	public static final ToneType DISTINCT = new ToneType("DISTINCT");
	
	/**
	 * Private, so only these two instances are created by this class.
	 */
	private ToneType(String value)
	{
		super(value);
	}
	
	
	public static ToneType valueOf(String value)
	{
		return (ToneType)getByValue(value, ToneType.class);
	}
}
