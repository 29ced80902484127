package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum TxMedia implements ITL1Enumeration {
    TW,
    TP,
    MI,
    TC,
    M6,
    M5,
    SM,
    UNKNOWN;

    private final String tl1Value;
    private final String displayName;

    /**
     * The TL1 value is the constant name itself, e.g. TW sends "TW".
     */
    TxMedia(){
        this.tl1Value = this.name();
        this.displayName = GlobalResources.getLocalString(this);
    }

    /**
     * Returns the display name of this TxMedia.
     *
     * @return localized name, or the constant name if none
     */
    public String toString() {
        // Falls back to the constant name when no localized string exists.
        return displayName != null ? displayName : this.name();
    }

    /**
     * Get the TL1 value of this TxMedia.
     *
     * @return the TL1 value for this TxMedia
     */
    public String getTl1value() {
        return tl1Value != null ? tl1Value : this.name();
    }
}
