/*
 * Declares the PoE power modes, each pairing a short value such as "FULL" with a human-readable
 * wiring description. valueOf resolves a received value to its constant, and getDefaultValue
 * supplies Mode_B.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class PoEMode extends StringEnumeration {
	public static final PoEMode Mode_A = new PoEMode("A", "Data and Power on same 4 pins, Power by 1,2(+) and 3,6(-), up to 30W");
	public static final PoEMode Mode_B = new PoEMode("B", "Data and Power on separate 4 pins, Power by 4,5(+) and 7,8 (-), up to 30W");
	public static final PoEMode Mode_Full = new PoEMode("FULL", "Power on all 8 pins, up to 60W");
	public static final PoEMode Mode_None = new PoEMode("NONE", "Power off");
	

	private PoEMode(String value, String desc)
	{
		super(value, desc);
	}
	
    /**
     * Looks up by the short value ("A", "B", "FULL", "NONE"), not by the field name.
     */
    public static PoEMode valueOf(String value)
    {
        return (PoEMode) getByValue(value, PoEMode.class);
    }

	/**
	 * Declared to return the base type, so callers that need a PoEMode must cast the result.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return PoEMode.Mode_B;
	}
	
}
