/*
 * Declares the environmental alarm condition types as a closed set of string constants on top of
 * ConditionType. Each constant is built through the private constructor with its TL1 value, and
 * valueOf maps a received string back to the matching constant through the base-class lookup keyed
 * by this class.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ConditionType;

public class EnvAlmType
    extends ConditionType
{
    /**
     * Each constant's string is the exact value that valueOf is asked to match, so changing a
     * string changes which input resolves to that constant.
     */
    public static final EnvAlmType AIRCOMPR = new EnvAlmType ("AIRCOMPR");
    public static final EnvAlmType AIRCOND  = new EnvAlmType ("AIRCOND");
    public static final EnvAlmType AIRDRYR  = new EnvAlmType ("AIRDRYR");
    public static final EnvAlmType BATDSCHRG= new EnvAlmType ("BATDSCHRG");
    public static final EnvAlmType BATTERY  = new EnvAlmType ("BATTERY");
    public static final EnvAlmType CLFAN    = new EnvAlmType ("CLFAN");
    public static final EnvAlmType CPMAJOR = new EnvAlmType ("CPMAJOR");
    public static final EnvAlmType CPMINOR = new EnvAlmType ("CPMINOR");
    public static final EnvAlmType ENGINE   = new EnvAlmType ("ENGINE");
    public static final EnvAlmType ENGOPRG  = new EnvAlmType ("ENGOPRG");
    public static final EnvAlmType EXPLGS   = new EnvAlmType ("EXPLGS");
    public static final EnvAlmType FIRDETR  = new EnvAlmType ("FIRDETR");
    public static final EnvAlmType FIRE     = new EnvAlmType ("FIRE");
    public static final EnvAlmType FLOOD    = new EnvAlmType ("FLOOD");
    public static final EnvAlmType FUSE     = new EnvAlmType ("FUSE");
    public static final EnvAlmType GEN      = new EnvAlmType ("GEN");
    public static final EnvAlmType HIAIR    = new EnvAlmType ("HIAIR");
    public static final EnvAlmType HIHUM    = new EnvAlmType ("HIHUM");
    public static final EnvAlmType HITEMP   = new EnvAlmType ("HITEMP");
    public static final EnvAlmType HIWTR    = new EnvAlmType ("HIWTR");
    public static final EnvAlmType INTRUDER = new EnvAlmType ("INTRUDER");
    public static final EnvAlmType LWBATVG  = new EnvAlmType ("LWBATVG");
    public static final EnvAlmType LWFUEL   = new EnvAlmType ("LWFUEL");
    public static final EnvAlmType LWHUM    = new EnvAlmType ("LWHUM");
    public static final EnvAlmType LWPRES   = new EnvAlmType ("LWPRES");
    public static final EnvAlmType LWTEMP   = new EnvAlmType ("LWTEMP");
    public static final EnvAlmType LWWTR    = new EnvAlmType ("LWWTR");
    public static final EnvAlmType MISC     = new EnvAlmType ("MISC");
    public static final EnvAlmType OPENDR   = new EnvAlmType ("OPENDR");
    public static final EnvAlmType POWER    = new EnvAlmType ("POWER");
    public static final EnvAlmType PUMP     = new EnvAlmType ("PUMP");
    public static final EnvAlmType PWR1     = new EnvAlmType ("PWR1");
    public static final EnvAlmType PWR2     = new EnvAlmType ("PWR2");
    public static final EnvAlmType RECT     = new EnvAlmType ("RECT");
    public static final EnvAlmType RECTHI   = new EnvAlmType ("RECTHI");
    public static final EnvAlmType RECTLO   = new EnvAlmType ("RECTLO");
    public static final EnvAlmType SMOKE    = new EnvAlmType ("SMOKE");
    public static final EnvAlmType TOXICGAS = new EnvAlmType ("TOXICGAS");
    public static final EnvAlmType VENTN    = new EnvAlmType ("VENTN");

    /**
     * The constructor is private, so the constants declared here are the only instances that a
     * lookup by value can return.
     */
    private EnvAlmType (String value)
    {
        super (value);
    }
    
    /**
     * The method is declared to return ConditionType, so callers that need an EnvAlmType must
     * cast. The cast inside only narrows the result of getByValue for this class.
     */
    public static ConditionType valueOf (String value)
    {
        return (EnvAlmType) getByValue (value, EnvAlmType.class);
    }
    
} // end of StringEnum EnvAlmType
