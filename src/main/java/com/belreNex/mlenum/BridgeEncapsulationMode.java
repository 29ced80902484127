/*
 * Lists the bridge encapsulation choices NONE and PPP, giving each a TL1 value equal to its name
 * plus a localized display name.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * 
 * NONE
 * 
 * PPP
 * 
 * 
 */
public enum BridgeEncapsulationMode implements ITL1Enumeration {

    NONE,
    PPP;


    private String tl1Value,displayName;

    BridgeEncapsulationMode(){
        tl1Value = name();
        displayName = GlobalResources.getLocalString(this);
    }

    BridgeEncapsulationMode(String tl1Value){
        this.tl1Value = tl1Value;
        displayName = GlobalResources.getLocalString(this);
    }

    @Override
    public String toString() {
        if(displayName != null)
            return displayName;
        return name();
    }

    /**
     * Both constants use the no-argument constructor, so this returns the constant name; for
     * example, PPP gives "PPP".
     */
    public String getTl1value() {
        if(tl1Value != null)
            return tl1Value;
        return name();
    }

}
