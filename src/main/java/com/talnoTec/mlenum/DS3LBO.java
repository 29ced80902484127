/*
 * Lists DS3 line build-out choices as TL1 enumeration values, with LBO_100 as the default. Unlike
 * DS1LBO, the tokens are the full constant names, such as "LBO_100".
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DS3LBO implements ITL1Enumeration {
    

    LBO_100,	
    LBO_450;
    
    
    
    /**
     * Returns the localized label, or the constant name if the lookup gave null.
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
    
    
    public static DS3LBO getDefaultValue() {
	return DS3LBO.LBO_100;
    }
    
    
    private final String tl1Value = this.name();
    private final String displayName = GlobalResources.getLocalString(this);
}
