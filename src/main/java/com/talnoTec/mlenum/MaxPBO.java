/*
 * Java enum of four levels, each constant pairing a TL1 value with a localized display name
 * fetched from GlobalResources as the constant is built. toString shows the display name and
 * getTl1value the TL1 value, each falling back to the constant's name when its field is null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum MaxPBO implements ITL1Enumeration {
    NA("-1"), L("11"), M("15"), H("20");

    private String tl1Value;
    private String displayName;

    MaxPBO() {
        tl1Value = this.name();
        displayName = GlobalResources.getLocalString(this);
    }

    MaxPBO(String tl1Value) {
        this.tl1Value = tl1Value;
        this.displayName = GlobalResources.getLocalString(this);
    }


    public String toString() {
        if (displayName != null) {
            return displayName;
        } else {
            return this.name();
        }
    }

    /**
     * For example, H yields "20" and NA yields "-1"; the name fallback applies only when a null
     * value was stored.
     */
    public String getTl1value() {
        if (tl1Value != null) {
            return tl1Value;
        } else {
            return this.name();
        }
    }
    
    public static MaxPBO getDefaultValue() {
		return MaxPBO.H;
	}

}
