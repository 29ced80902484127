/*
 * Lists the DS facility type choices ALL, T1 and T3 as a TL1 enumeration, with tokens equal to the
 * constant names and localized labels.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DSFacilityType implements ITL1Enumeration {
	ALL,
	T1,
	T3;

	private final String tl1Value = this.name();
	private final String displayName = GlobalResources.getLocalString(this);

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
}
