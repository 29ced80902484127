/*
 * Lists the DS1 framing formats ESF, SF and UNFR as TL1 enumeration values, using the constant
 * name as the TL1 token and a localized display name. UNFR is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DS1FormatSignal implements ITL1Enumeration {
    

    ESF,
    SF,
    UNFR;
    
    
    
    /**
     * Falls back to the constant name when no localized text was found.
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
    
    
    public static DS1FormatSignal getDefaultValue() {
	return DS1FormatSignal.UNFR;
    }
    
    
    private final String tl1Value = this.name();
    private final String displayName = GlobalResources.getLocalString(this);
}
