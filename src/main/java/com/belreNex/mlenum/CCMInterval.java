/*
 * Maps four intervals to the seconds count sent in TL1, while toString shows the localized name;
 * getDefaultValue picks the one-minute interval.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * 
 * 1SEC
 * 
 *  10SEC
 * 
 *  1MIN
 * 
 *  10MIN
 * 
 * 
 */
public enum CCMInterval implements ITL1Enumeration {

    SEC_1("1"),
    SEC_10("10"),
    /**
     * One minute is sent as "60" and ten minutes as "600". The display lookup takes the constant
     * itself, not this number.
     */
    MIN_1("60"),
    MIN_10("600");


    private String tl1Value,displayName;

    CCMInterval(){
        tl1Value = name();
        displayName = GlobalResources.getLocalString(this);
    }

    CCMInterval(String tl1Value){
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
    
    public static CCMInterval getDefaultValue() {
        return MIN_1;
    }
}
