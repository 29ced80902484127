/*
 * Lists card secondary states as TL1 tokens. Every constant uses the no-argument constructor, so
 * each TL1 value equals the constant name, and the display text comes from a localized lookup with
 * the name as fallback.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum CardSST implements ITL1Enumeration {
    
    
    INIT,
    FLT,
    HWFLT,
    READY,
    UEQ,
    EQ,
    ACT,
    STBY,
    MEA,
    PWLOW,
    PWFLT,
    PROGFLT,
    NOSETUP,
    INVSW,
    LOCK,
    PROT,
    WTR,
    AINS,
    AUPGRDIP,
    SYSMIS,
    SGEO,
    ETHLOS,
    PWFLTA,
    PWFLTB,
    AUPGRIP,
    UAS,
    SWLOADING,
    SWLOADED,
    PROTFBLK,
    DDMALERT,
    CONFMIS,
    MLPCLKSRCPRI,
    MLPCLKSRCSEC,
    MACLPBK;

    
    private String tl1Value,displayName;

    /**
     * Runs once per constant when the class loads. The localized string is stored here and is not
     * fetched again by toString.
     */
    CardSST(){
        tl1Value = name();
        displayName = GlobalResources.getLocalString(this);
    }

    CardSST(String tl1Value){
        this.tl1Value = tl1Value;
        displayName = GlobalResources.getLocalString(this);
    }


    @Override
    public String toString()
    {
        if(displayName != null)
            return displayName;
        return name();
    }

    @Override
    public String getTl1value()
    {
        if(tl1Value != null)
            return tl1Value;
        return name();
    }

}
