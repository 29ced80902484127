package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * 
 * class ModeFlt Possible values for the ModeFlt Mib Object
 */
public class ModeFlt extends StringEnumeration {

    /**
     * (clock master && local state is slave)
     */
    public static final ModeFlt LCLISCLKMASTER = new ModeFlt("LCLISCLKMASTER");

    /**
     * (clock slave && local state is master)
     */
    public static final ModeFlt LCLISCLKSLAVE = new ModeFlt("LCLISCLKSLAVE");

    /**
     * (speed is not 100M && full duplex requested)
     */
    public static final ModeFlt PEERNOT100FULL = new ModeFlt("PEERNOT100FULL");

    /**
     * (Peer reports that local speed is not 100M && full duplex requested)
     */
    public static final ModeFlt PEERRRXFLT = new ModeFlt("PEERRRXFLT");

    /**
     * (Local reports that peer speed is not 100M && full duplex requested )
     */
    public static final ModeFlt LCLRXFLT = new ModeFlt("LCLRXFLT");

    /**
     * (Master-Slave Role Not Resolved)
     */
    public static final ModeFlt CLKROLEFLT = new ModeFlt("CLKROLEFLT");

    /**
     * The name is also the lookup value used by valueOf, so it must be unique within this class.
     * The constructor is private, which keeps the set of instances fixed to the constants above.
     */
    private ModeFlt(String valStr) {
        super(valStr);
    }

    /**
     * Only exact matches on the constant names above can succeed. Casting is valid because lookup
     * is restricted to ModeFlt.class.
     */
    public static ModeFlt valueOf(String name) {
        return (ModeFlt) getByValue(name, ModeFlt.class);
    }
}
