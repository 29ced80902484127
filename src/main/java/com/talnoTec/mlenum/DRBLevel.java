/*
 * Lists DRBLevel values as TL1 enumeration constants whose wire token is always the constant name
 * and whose display text comes from localized resources. M is the default, and isDRBSet separates
 * the L, M and H levels from every other value.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DRBLevel implements ITL1Enumeration {
    
    
    NA,			
    NA_HW_MODEL,	
    NA_NE_CPE,		
    NA_NE_MIXED_HSLS,	
    NA_OFF,
    DRB_AVAILABLE,	
    DRB_NOT_SUPPORTED,	
    NA_SWKEY_BLOCKED,
    NA_SW_NOT_SUPPORT,
    L,
    M,
    H,
    N,
    SUPPORTED,
    L_LOW;
    
    
    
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
    
    
    public static DRBLevel getDefaultValue() {
	return DRBLevel.M;
    }

    
    /**
     * Matches by TL1 token, so it is true only for L, M and H. L_LOW has the token "L_LOW", not
     * "L", so it returns false, as do null and every NA value.
     */
    public static boolean isDRBSet(final DRBLevel drbLevel) {
	if (drbLevel == null)
	    return false;
	return (DRBLevel.L.getTl1value().equals(drbLevel.getTl1value()) ||
		DRBLevel.H.getTl1value().equals(drbLevel.getTl1value()) ||
		DRBLevel.M.getTl1value().equals(drbLevel.getTl1value()));
    }
    
    
    /**
     * Field initializers run inside each constant's construction, so every token equals name() and
     * the localized text is fetched once per constant.
     */
    private final String tl1Value = this.name();
    private final String displayName = GlobalResources.getLocalString(this);
}
