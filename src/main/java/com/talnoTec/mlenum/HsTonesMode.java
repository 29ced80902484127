/*
 * Lists tone modes as TL1 values that carry an explicit wire string and a localized label, and
 * gives AUTO as the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum HsTonesMode implements ITL1Enumeration {

    /**
     * Each constant passes its own name as the wire string, so getTl1value returns the same text
     * as name().
     */
    AUTO("AUTO"),
    A43("A43"),
    B43("B43");


    HsTonesMode() {
        this.tl1Value = this.name();
        this.displayName = GlobalResources.getLocalString(this);
    }

    /**
     * The localized label is looked up here, once for each constant, while the enum class is being
     * initialized.
     */
    HsTonesMode(String tl1value) {
        this.tl1Value = tl1value;
        this.displayName = GlobalResources.getLocalString(this);
    }

    private String tl1Value;
    private String displayName;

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

    /**
     * AUTO is returned as the starting value when nothing else has been chosen.
     */
    public static HsTonesMode getDefaultValue() {
        return HsTonesMode.AUTO;
    }
}
