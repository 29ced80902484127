/*
 * Lists signal formats for DSx1 ports as TL1 enumeration values, each with a TL1 token and a
 * localized label fetched when the enum class initializes.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DSx1FormatSignal implements ITL1Enumeration {
    
    
    NONE,
    SF,
    ESF,
    E1,
    E1CRC,
    MF,
    MFCRC,
    T1UNF, //Non Framed ones
    E1UNF,
    /**
     * A Java identifier can't start with a digit, so this constant passes "2MHZ" as its token.
     * Every other constant uses the no-argument constructor and sends its own name.
     */
    _2MHZ("2MHZ");

 
    DSx1FormatSignal(final String tl1Value) {
	this.tl1Value = tl1Value;
	this.displayName = GlobalResources.getLocalString(this);
    }
    
    DSx1FormatSignal() {
	this.tl1Value = this.name();
	this.displayName = GlobalResources.getLocalString(this);
    }

    
    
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
    
    private final String tl1Value;
    private final String displayName;
}
