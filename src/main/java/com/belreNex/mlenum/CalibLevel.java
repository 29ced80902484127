/*
 * Defines three calibration levels whose TL1 value is their name, set by field initializers rather
 * than by a constructor; DIAG is the default.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * 
 * DIAG
 * 
 * FULL
 * 
 * FORCE
 * 
 * 
 */
public enum CalibLevel implements ITL1Enumeration {

    DIAG,
    FULL,
    FORCE;


    private String tl1Value = name();
    /**
     * Initialized per constant after tl1Value. A null lookup result leaves toString showing
     * name().
     */
    private String displayName = GlobalResources.getLocalString(this);

    @Override
    public String toString() {
        if(displayName != null)
            return displayName;
        return name();
    }

    public String getTl1value() {
        if(tl1Value != null)
            return tl1Value;
        return name();
    }
    
    public static CalibLevel getDefaultValue() {
        return DIAG;
    }
}
