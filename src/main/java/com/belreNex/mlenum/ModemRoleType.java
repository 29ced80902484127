package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * State Machine variable definition: defines currently active role
 */
public class ModemRoleType extends StringEnumeration
{
	/**
	 * Craft is Active, craft settings govern
	 */
	public static final ModemRoleType CRAFT = new ModemRoleType("CRAFT");

	/**
	 * modem is Active, modem settings govern
	 */
	public static final ModemRoleType MODEM = new ModemRoleType("MODEM");

	/**
	 * PFU is Active, PFU settings govern
	 */
	public static final ModemRoleType PFU = new ModemRoleType("PFU");

	/**
	 * None is Active
	 */
	public static final ModemRoleType NONE = new ModemRoleType("NONE");

	/**
	 * The constructor is private, so only these four roles exist, and each role's value is also
	 * its lookup key.
	 */
	private ModemRoleType(String value)
	{
		super(value);
	}

	/**
	 * The input is resolved by exact value, for example "PFU".
	 */
	public static ModemRoleType valueOf(String s)
	{
		return (ModemRoleType)getByValue(s, ModemRoleType.class);
	}
	
	/**
	 * NONE is the default role, meaning no party is active, until a real role is reported.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return NONE;
	}
}
