/*
 * Lists the twelve months for DSTMonth as TL1 enumeration values. Each is sent as its three-letter
 * constant name and shown with a localized label that falls back to that name.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DSTMonth implements ITL1Enumeration {
	JAN,
	FEB,
	MAR,
	APR,
	MAY,
	JUN,
	JUL,
	AUG,
	SEP,
	OCT,
	NOV,
	DEC;
	  
    
    
    public String getTl1value() {
        if (tl1Value != null)
            return tl1Value;
        return this.name();
    }

    
    
    public String toString() {
        if (displayName != null)
            return displayName;
        return this.name();
    }
    
    private final String tl1Value = this.name();
    private final String displayName = GlobalResources.getLocalString(this);

}
