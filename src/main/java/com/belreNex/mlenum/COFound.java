package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * Describes the type of services found on the circuit. 
 * 
 * SINGLEPAIR - singlepair MLSEG service found
 * ML - 2-6 pair ML service found
 * EFMBOND - EFMBOND (inverse-mux like) service found
 * MISMATCH - Services found, but master/slave info mismatch exists.
 * NONE - No service found
 *
 */
public enum COFound implements ITL1Enumeration
{
    /**
     * Each constant's TL1 text is its own name, through the no-argument constructor.
     */
    SINGLEPAIR, ML, EFMBOND, MISMATCH, NONE;
    
    private String tl1Value,displayName;

    COFound(){
        tl1Value = name();
        displayName = GlobalResources.getLocalString(this);
    }

    COFound(String tl1Value){
        this.tl1Value = tl1Value;
        displayName = GlobalResources.getLocalString(this);
    }

    @Override
    public String toString() {
        // Shows the raw constant name when no localised label exists.
        if(displayName != null)
            return displayName;
        return name();
    }

    public String getTl1value() {
        // Falls back to name(), so the result is never null.
        if(tl1Value != null)
            return tl1Value;
        return name();
    }

}
