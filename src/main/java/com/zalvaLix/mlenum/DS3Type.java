/*
 * Enumerates the DS3 port types CHANN, UNCHANN, ATM and NONE as string constants; valueOf maps a
 * raw string back to one of them through the inherited getByValue lookup.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * DS3 port type
 */
public class DS3Type extends StringEnumeration {
		
	public final static DS3Type CHANN = new DS3Type ("CHANN");
	public final static DS3Type UNCHANN = new DS3Type ("UNCHANN");
	public final static DS3Type ATM = new DS3Type ("ATM");
	public final static DS3Type NONE = new DS3Type ("NONE");
	
	private DS3Type(String value) { super(value); }
	
	public static DS3Type valueOf (String s)
	{
		return (DS3Type) getByValue(s,DS3Type.class);
	}
		

}
