package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

/**
 *
 * class ModemRoleType
 */
public class ModemRoleType extends StringEnumeration
{

    /**
     * CRAFT
     */
    public static final ModemRoleType  CRAFT = new ModemRoleType("CRAFT");
    /**
     * MODEM
     */
    public static final ModemRoleType  MODEM = new ModemRoleType("MODEM");
    /**
     * PFU
     */
    public static final ModemRoleType  PFU = new ModemRoleType("PFU");
    /**
     * NONE
     */
    public static final ModemRoleType  NONE = new ModemRoleType("NONE");

    /**
     *
     * @param value String enumeration value
     */
    private ModemRoleType( String value )
    {
        // Each value string is also the key that valueOf matches against. Only the four constants
        // declared here can exist.
        super(value);
    }

    /**
     *
     * @param value String enumeration value
     * @return Matching enumeration
     */
    public static ModemRoleType valueOf( String value )
    {
        // Casting is valid because the lookup is restricted to ModemRoleType.class.
        return (ModemRoleType) getByValue(value, ModemRoleType.class);
    }


    /**
     * Get default value (NONE).
     */
    public static ObjectEnumerationType getDefaultValue()
    {
        // NONE is returned as the default, for example where no role has been reported.
        return ModemRoleType.NONE;
    }

}  // ModemRoleType
