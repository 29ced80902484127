/*
 * Holds the DS3 line code as a single-value TL1 enumeration. B3ZS is both the only constant and
 * the default; it is sent as "B3ZS" and shown with its localized label.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DS3LineCode implements ITL1Enumeration {
    

    B3ZS;
    
    
    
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
    
    
    public static DS3LineCode getDefaultValue() {
	return DS3LineCode.B3ZS;
    }
    
    
    private final String tl1Value = this.name();
    private final String displayName = GlobalResources.getLocalString(this);
}
