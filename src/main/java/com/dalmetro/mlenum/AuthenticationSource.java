/*
 * Enumerates remote and local authentication sources, each sending its constant name as the TL1
 * value and showing a localized name.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

public enum AuthenticationSource implements ITL1Enumeration {
    RMT,
    LCL;
    private String tl1Value;
    private String displayName;
    /**
     * Both fields are fixed when the constant is built, so the localized text is read once per
     * constant.
     */
    private AuthenticationSource() {tl1Value = name(); displayName = GlobalResources.getLocalString(this);}
    public String toString() { if (displayName != null) return displayName; else return name(); }
    public String getTl1value() { if (tl1Value != null) return tl1Value; else return name(); }
}
