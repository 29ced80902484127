/*
 * Six string enumeration constants, each built from one string that serves as its value; valueOf
 * turns such a string back into its constant through StringEnumeration.getByValue.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * @see com.dalmetro.mlenum.StringEnumeration
 */
public class ModeFlt extends StringEnumeration {
    public static final ModeFlt LCLISCLKMASTER     = new ModeFlt("LCLISCLKMASTER");
    public static final ModeFlt LCLISCLKSLAVE      = new ModeFlt("LCLISCLKSLAVE");
    public static final ModeFlt PEERNOT100FULL     = new ModeFlt("PEERNOT100FULL");
    public static final ModeFlt PEERRRXFLT         = new ModeFlt("PEERRRXFLT");
    public static final ModeFlt LCLRXFLT           = new ModeFlt("LCLRXFLT");
    public static final ModeFlt CLKROLEFLT         = new ModeFlt("CLKROLEFLT");

	private ModeFlt(String val)
	{
		// This single-argument super takes only the value, unlike MaxRate, which also passes
		// description text.
		super(val);
	}

	public static ModeFlt valueOf(String s)
	{
		return (ModeFlt) StringEnumeration.getByValue(s, ModeFlt.class);
	}
}
