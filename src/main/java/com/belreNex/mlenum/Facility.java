/*
 * Names the facilities that a TL1 command can target, pairing each constant with its TL1 string,
 * such as ETH-1, and a localized display name read in the constructor. Both accessors return the
 * constant name when their value is null.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum Facility implements ITL1Enumeration
{
    COLAN ("COLAN"),
    ETH_1 ("ETH-1"),
    ETH_2 ("ETH-2"),
    HSL   ("HSL"),
    ALL ("ALL");
    
    private final String tl1Value;     // value returned by getTl1value()
    private final String displayName;  // value returned by toString()
    
    private Facility (String tl1Value)
    {
        this.tl1Value = tl1Value;
        displayName = GlobalResources.getLocalString (this);
    }
    
    public String toString()
    {
        if (displayName != null)
            return displayName;
        return name();
    }
    
    public String getTl1value()
    {
        if (tl1Value != null)
            return tl1Value;
        return name();
    }
}
