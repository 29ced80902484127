/*
 * Six fault names held as string-keyed singleton constants. valueOf finds one by its exact name
 * through the base class lookup.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * A class for presenting some faults
 */
public class ModeFlt extends StringEnumeration
{
	public final static ModeFlt LCLISCLKMASTER = new ModeFlt("LCLISCLKMASTER");
	
	public final static ModeFlt LCLISCLKSLAVE = new ModeFlt("LCLISCLKSLAVE");
	
	public final static ModeFlt PEERNOT100FULL = new ModeFlt("PEERNOT100FULL");
	
	public final static ModeFlt PEERRRXFLT = new ModeFlt("PEERRRXFLT");
	
	public final static ModeFlt LCLRXFLT = new ModeFlt("LCLRXFLT");
	
	public final static ModeFlt CLKROLEFLT = new ModeFlt("CLKROLEFLT");

	/**
	 * Private, so only the six constants exist, and each key equals its field name.
	 */
	private ModeFlt(String val)
	{
		super(val);
	}

	public static ModeFlt valueOf(String s)
	{
		return (ModeFlt)getByValue(s, ModeFlt.class);
	}
}
