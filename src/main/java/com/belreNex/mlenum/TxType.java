package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum TxType implements ITL1Enumeration {
    LC,
    EL,
    EL_INTER("EL-INTER"),
    EL_INTRA("EL-INTRA"),
    SN,
    SL,
    LL,
    UNKNOWN;

    private final String tl1Value;
    private final String displayName;

    /**
     * Without an explicit value, the TL1 value is the constant name.
     */
    TxType(){
        this.tl1Value = this.name();
        this.displayName = GlobalResources.getLocalString(this);
    }

    /**
     * Used where the TL1 spelling has a hyphen that a Java identifier cannot hold, e.g. EL_INTER
     * sends "EL-INTER".
     */
    TxType(String aTl1Value){
        this.tl1Value = aTl1Value;
        this.displayName = GlobalResources.getLocalString(this);
    }

    /**
     * Returns the display name of this TxType.
     *
     * @return localized name, or the constant name if none
     */
    public String toString() {
        // Falls back to the constant name when no localized string exists.
        return displayName != null ? displayName : this.name();
    }

    /**
     * Get the TL1 value of this TxType.
     *
     * @return the TL1 value for this TxType
     */
    public String getTl1value() {
        return tl1Value != null ? tl1Value : this.name();
    }
}
