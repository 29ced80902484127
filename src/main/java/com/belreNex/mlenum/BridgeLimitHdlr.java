/*
 * Defines two TL1 enumeration values, FRWD and DROP, each paired with a localized label from
 * GlobalResources.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * 
 * FRWD
 * 
 * DROP
 * 
 * 
 */
public enum BridgeLimitHdlr implements ITL1Enumeration {

    FRWD,
    DROP;


    private String tl1Value,displayName;

    BridgeLimitHdlr(){
        tl1Value = name();
        displayName = GlobalResources.getLocalString(this);
    }

    BridgeLimitHdlr(String tl1Value){
        this.tl1Value = tl1Value;
        displayName = GlobalResources.getLocalString(this);
    }

    @Override
    public String toString() {
        // Shows the localized label when GlobalResources has one for this constant; otherwise the
        // raw TL1 token, such as DROP, is shown.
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
