/*
 * Five modem role constants keyed by their own names, plus a valueOf that maps a name back to its
 * constant via StringEnumeration.getByValue.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class ModemRoleType extends StringEnumeration
{
	public static final ModemRoleType CRAFT = new ModemRoleType("CRAFT");
	public static final ModemRoleType MODEM = new ModemRoleType("MODEM");
	public static final ModemRoleType PFU = new ModemRoleType("PFU");
	public static final ModemRoleType NONE = new ModemRoleType("NONE");
	public static final ModemRoleType SERIAL = new ModemRoleType("SERIAL");

	private ModemRoleType(String value)
	{
		super(value);
	}
	
	public static ModemRoleType valueOf(String s)
	{
		return (ModemRoleType) StringEnumeration.getByValue(s, ModemRoleType.class);
	}
	
	/**
	 * Returns NONE as the default, typed as ObjectEnumerationType rather than ModemRoleType, so
	 * callers needing the narrower type must cast.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return NONE;
	}
}
