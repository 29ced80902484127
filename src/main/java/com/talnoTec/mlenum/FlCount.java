/*
 * Lists four TL1 values for a count setting, each sent on the wire as its constant name and shown
 * with a localized label when one exists.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum FlCount implements ITL1Enumeration {
    BYCCMNOSEQ, BYCCMSEQ, BYSLMSLR, BYLMMLMR;

    private final String tl1Value = this.name();
    /**
     * Looked up once for each constant as it is created; when the lookup gives null, toString
     * falls back to the constant name.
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
