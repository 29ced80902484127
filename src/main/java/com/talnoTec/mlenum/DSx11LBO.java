/*
 * Lists the line build-out choices MAX133 to MAX655 for DSx11LBO as TL1 enumeration values, with
 * tokens equal to the constant names and localized labels. MAX133 is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DSx11LBO implements ITL1Enumeration {
    

	MAX133,	
	MAX266,	
	MAX399,   
	MAX533,
	MAX655;
	
	    
    private final String tl1Value = this.name();
    private final String displayName = GlobalResources.getLocalString(this);

    /**
     * Returns the localized label, or the constant name when the lookup gave null.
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
    
    
    public static DSx11LBO getDefaultValue() {
	return DSx11LBO.MAX133;
    }

}
