package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * 
 * AUTO;
 * VERYSHORT("VERYSHORT"),--- range of 0-25 meters.
 * ULTRASHORT("ULTRASHORT"),--- range of 25-50 meters.
 * EXTRASHORT("EXTRASHORT"),--- range of 50-100 meters.
 * SHORT("SHORT"), --- range of 100-200 meters.
 * MEDIUM("MEDIUM"),--- range of 200-400 meters.
 * LONG("LONG"),--- range of 400-800 meters.
 * VERYLONG("VERYLONG") --- range of 800-1600 meters.
 * 
 * 
 */
public enum CKTType implements ITL1Enumeration {

    AUTO,
    VERYSHORT,
    ULTRASHORT,
    EXTRASHORT,
    SHORT,
    MEDIUM,
    LONG,
    VERYLONG;


    private String tl1Value,displayName;

    /**
     * The TL1 text equals the constant name, so VERYLONG is sent as "VERYLONG".
     */
    CKTType(){
        tl1Value = name();
        displayName = GlobalResources.getLocalString(this);
    }

    CKTType(String tl1Value){
        this.tl1Value = tl1Value;
        displayName = GlobalResources.getLocalString(this);
    }

    @Override
    public String toString() {
        // Falls back to the constant name when no localised label exists.
        if(displayName != null)
            return displayName;
        return name();
    }

    public String getTl1value() {
        // The name() fallback keeps the TL1 text non-null.
        if(tl1Value != null)
            return tl1Value;
        return name();
    }
    
    /**
     * AUTO is the default circuit type.
     */
    public static CKTType getDefaultValue() {
        return AUTO;
    }
}
