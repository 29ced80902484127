/*
 * Lists how L2CP frames are handled, as TL1 values that each carry an explicit wire string and a
 * localized label.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum  L2CPHandlerType implements ITL1Enumeration {

    /**
     * Every wire string given here is the same as its constant name, so getTl1value returns the
     * same text as name().
     */
    TUNNELBYMAC("TUNNELBYMAC"),
    TUNNELBYMACANDVID("TUNNELBYMACANDVID"),
    TUNNELBYTAG("TUNNELBYTAG"),
    TRANSP("TRANSP"),
    DISCARD("DISCARD"),
    PEER("PEER"),
    TUNNELBYMACANDCS("TUNNELBYMACANDCS");
    
    
    private String tl1Value;
    private String displayName;

    
    
    /**
     * The wire string is stored first and then the localized label is looked up for this constant;
     * toString falls back to the constant name when that label is null.
     */
    L2CPHandlerType(String tl1Value){
        this.tl1Value=tl1Value;
        this.displayName = GlobalResources.getLocalString(this);
    }
    @Override
    public String toString() {
        if (displayName != null) return displayName;
        return this.name();
    }

    @Override
    public String getTl1value() {
        if (tl1Value != null) return tl1Value;
        return this.name();
    }

}
