/*
 * Enumerates boot reasons, each with a TL1 value and a localized display name that are looked up
 * once, when the constant is built.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * 
 * Hard
 * 
 * Soft
 * 
 * 
 */
public enum BootReason implements ITL1Enumeration {

    HARD,
    SOFT;


    private String tl1Value,displayName;

    BootReason(){
        tl1Value = name();
        // The lookup is keyed on this constant. A null result makes toString fall back to name().
        displayName = GlobalResources.getLocalString(this);
    }

    BootReason(String tl1Value){
        this.tl1Value = tl1Value;
        displayName = GlobalResources.getLocalString(this);
    }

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

}
