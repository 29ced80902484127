/*
 * Lists the two framing modes as TL1 values, each sent as its constant name and shown with a
 * localized label when one exists.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum HdrModBus implements ITL1Enumeration {
    RTU, ASCII;

    private final String tl1Value = this.name();
    /**
     * Computed once for each constant as it is created; when it is null, toString shows the
     * constant name instead.
     */
    private final String displayName = GlobalResources.getLocalString(this);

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
