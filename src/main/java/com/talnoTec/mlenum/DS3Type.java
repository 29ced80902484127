/*
 * Lists the DS3Type choices CHANN, UNCHANN, ATM and NONE as TL1 enumeration values, with tokens
 * equal to the constant names and localized labels. Unlike its neighbours it has no default
 * accessor.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DS3Type implements ITL1Enumeration {
    
    
    CHANN,	
    UNCHANN,   
    ATM,	
    NONE;

    
    
    /**
     * Returns the localized label, or the constant name when none was found.
     */
    public String toString() {
        if (displayName != null)
            return displayName;
        return this.name();
    }

    
    
    public String getTl1value() {
        if (tl1Value != null)
            return tl1Value;
        return this.name();
    }
    
    
    private final String tl1Value = this.name();
    private final String displayName = GlobalResources.getLocalString(this);
}
