package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * 
 * ACQUISITION	The clock transfer module is in acquisition mode
 * 
 * LOCKED		The clock transfer module is locked to the reference clock signal
 * 				The clock transfer module can be loose lock or lock depending
 *              on the quality of the signal it is locked on
 * 
 * FREERUN		The clock transfer module is using the internal oscillator as the output
 * 
 * HOLDOVER		The clock transfer module is using the last known stable clock signal
 * 
 */
public enum CESStatus implements ITL1Enumeration {

    ACQUISITION,
    LOCKED,
    FREERUN,
    HOLDOVER;

    /**
     * Both fields are set in declaration order during construction. The TL1 text always equals the
     * constant name.
     */
    private String tl1Value = name();
    /**
     * The localised label is resolved once per constant. It may be null, which toString handles.
     */
    private String displayName = GlobalResources.getLocalString(this);

    @Override
    public String toString() {
        // Shows the raw constant name, such as HOLDOVER, when no localised label exists.
        if(displayName != null)
            return displayName;
        return name();
    }

    public String getTl1value() {
        // The name() fallback means the result is never null.
        if(tl1Value != null)
            return tl1Value;
        return name();
    }

}
