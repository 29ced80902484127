/*
 * Lists DS1 line build-out settings as TL1 enumeration values, each carrying a numeric TL1 token
 * and a localized display name. LBO_133 is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DS1LBO implements ITL1Enumeration {
    

    /**
     * The tokens are bare digits such as "133". Digits can't start a Java identifier, so the
     * constructor takes the token explicitly while the constant is named LBO_133.
     */
    LBO_133("133"),	
    LBO_266("266"),	
    LBO_399("399"),   
    LBO_533("533"),
    LBO_655("655");

    
    DS1LBO(final String tl1Value) {
	this.tl1Value = tl1Value;
	this.displayName = GlobalResources.getLocalString(this);
    }
    
    
    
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
    
    
    public static DS1LBO getDefaultValue() {
	return DS1LBO.LBO_133;
    }
    
    
    private final String tl1Value;
    private final String displayName;
}
