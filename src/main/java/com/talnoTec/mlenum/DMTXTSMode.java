/*
 * Lists the VDSL2 and ADSL2-family modes as TL1 enumeration values. Each constant holds the token
 * sent over TL1 and a localized display name, which is fetched once per constant when the enum
 * class initializes.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DMTXTSMode implements ITL1Enumeration {
    

    
    VDSL2,		
    ADSL2,		
    ADSL2X("ADSL2X"),         
    ADSL2_ALL("ADSL2/PLUS"),   
    ADSL2PLUS;
    

    
    /**
     * Used where the TL1 token differs from the constant name. A Java identifier can't hold '/',
     * so ADSL2_ALL sends "ADSL2/PLUS".
     */
    DMTXTSMode(final String tl1Value) {
	this.tl1Value = tl1Value;
	this.displayName = GlobalResources.getLocalString(this);
    }
    
    DMTXTSMode() {
	this.tl1Value = this.name();
	this.displayName = GlobalResources.getLocalString(this);
    }
    
    

    /**
     * Shows the localized text, or the constant name when the lookup gave null.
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

    
    private final String tl1Value;
    private final String displayName;
}
