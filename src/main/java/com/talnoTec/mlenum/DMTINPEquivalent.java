/*
 * Four choices mapped to the integers 0 to 3 in declaration order; the integer's decimal text, not
 * the constant name, is the TL1 value, and toString shows a GlobalResources label.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DMTINPEquivalent implements ITL1Enumeration {
    DONT_USE_CLUSTER(0),
    UPPER_BOUND(1),
    LOWER_BOUND(2),
    BEST_ESTIMATION(3);


    private final String tl1Value;
    private final String displayName;

    private DMTINPEquivalent(final int param) {
        // For example, LOWER_BOUND becomes "2".
        tl1Value = String.valueOf(param);
        displayName = GlobalResources.getLocalString(this);
    }

    public String toString() {
        if (displayName != null) {
            return displayName;
        }
        return this.name();
    }

    public String getTl1value() {
        if (tl1Value != null) {
            return tl1Value;
        }
        return this.name();
    }


    /**
     * The default is DONT_USE_CLUSTER, which is sent as "0".
     */
    public static DMTINPEquivalent getDefaultValue() {
        return DONT_USE_CLUSTER;
    }
}
