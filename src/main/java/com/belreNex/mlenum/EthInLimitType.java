/*
 * Enumerates the Ethernet input limit kinds as TL1 values; the TL1 strings keep the dashes that
 * the constant names cannot contain. toString gives the localized name fetched in the constructor,
 * and each getter falls back to the constant name on null.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum EthInLimitType
    implements ITL1Enumeration
{
    ALL ("ALL"),
    B_CAST ("B-CAST"),
    B_M_CAST ("B-M-CAST");
    
    private final String tl1Value;     // value returned by getTl1value()
    private final String displayName;  // value returned by toString()
    
    private EthInLimitType (String tl1Value)
    {
        this.tl1Value = tl1Value;
        displayName = GlobalResources.getLocalString (this);
    }
    
    public String toString()
    {
        if (displayName != null)
            return displayName;
        else
            return name();
    }
    
    public String getTl1value()
    {
        if (tl1Value != null)
            return tl1Value;
        else
            return name();
    }
    
} // end of enum EthInLimitType
