/*
 * Lists DS3 framing choices as TL1 enumeration values whose tokens are the constant names and
 * whose labels are localized. M13 is the default rather than the first constant.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DS3FormatSignal implements ITL1Enumeration {
    

    CBIT,
    M13,
    UNFR;
 
    
    
    /**
     * Returns the localized label, or the constant name if none was found.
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
    
    
    public static DS3FormatSignal getDefaultValue() {
	return DS3FormatSignal.M13;
    }
    
    
    private final String tl1Value = this.name();
    private final String displayName = GlobalResources.getLocalString(this);
}
