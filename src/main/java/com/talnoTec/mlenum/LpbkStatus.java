/*
 * Lists loopback states as StringEnumeration values whose stored strings match their field names,
 * resolved by name through getByValue. The private constructor makes these nine constants the only
 * instances.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LpbkStatus extends StringEnumeration
{
    public static final LpbkStatus INITLPBK  = new LpbkStatus("INITLPBK");
    public static final LpbkStatus LOCLPBK  = new LpbkStatus("LOCLPBK");
    public static final LpbkStatus NOLPBK  = new LpbkStatus("NOLPBK");
    public static final LpbkStatus RLPBKFROMPEER  = new LpbkStatus("RLPBKFROMPEER");
    public static final LpbkStatus RLPBKTOPEER  = new LpbkStatus("RLPBKTOPEER");

    /**
     * The MDM_LPBK values share this type with the states above, so one LpbkStatus variable can
     * hold a value from either group, or UNKNOWN.
     */
    public static final LpbkStatus MDM_LPBK_ACTIVE       = new LpbkStatus("MDM_LPBK_ACTIVE");
	public static final LpbkStatus MDM_LPBK_INACTIVE     = new LpbkStatus("MDM_LPBK_INACTIVE"); 
	public static final LpbkStatus MDM_LPBK_ACTIVATING   = new LpbkStatus("MDM_LPBK_ACTIVATING");

	public static final LpbkStatus UNKNOWN  = new LpbkStatus("UNKNOWN");  
    
    private LpbkStatus(String name)
    {
        super(name);
    }
    
    public static LpbkStatus valueOf(String name)
    {
    	return (LpbkStatus)StringEnumeration.getByValue(name, LpbkStatus.class);
    }
}
