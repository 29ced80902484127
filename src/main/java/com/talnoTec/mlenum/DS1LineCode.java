/*
 * Lists the DS1 line codes AMI and B8ZS as TL1 enumeration values, with tokens equal to the
 * constant names and display text from localized resources. B8ZS is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DS1LineCode implements ITL1Enumeration {
    

    AMI,
    B8ZS;

    
    
    /**
     * Returns the localized text, or the name when the lookup gave null.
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
    
    
    public static DS1LineCode getDefaultValue() {
	return DS1LineCode.B8ZS;
    }
    
    
    private final String tl1Value = this.name();
    private final String displayName = GlobalResources.getLocalString(this);
}
