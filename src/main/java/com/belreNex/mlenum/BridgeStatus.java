/*
 * Defines three status codes, OK, VLANMODMIS and MGMTVIDMIS, each carrying its own name as its TL1
 * value along with a localized display name.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * 
 * OK
 * 
 * VLANMODMIS
 * 
 * MGMTVIDMIS
 * 
 * 
 */
public enum BridgeStatus implements ITL1Enumeration {

    OK,
    VLANMODMIS,
    MGMTVIDMIS;


    /**
     * Both fields are set once in a constructor, and for the constants declared here tl1Value
     * never differs from name().
     */
    private String tl1Value,displayName;

    BridgeStatus(){
        tl1Value = name();
        displayName = GlobalResources.getLocalString(this);
    }

    BridgeStatus(String tl1Value){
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
