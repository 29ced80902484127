/*
 * Two-state on/off enumeration whose TL1 values are the digits "0" for OFF and "1" for ON, while
 * toString shows a localized name when one exists.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

public enum BoolOnOff implements ITL1Enumeration {
    OFF("0"),
    ON("1");
    private String tl1Value;
    private String displayName;
    private BoolOnOff() {tl1Value = name(); displayName = GlobalResources.getLocalString(this);}
    private BoolOnOff(String a) {tl1Value = a; displayName = GlobalResources.getLocalString(this);}
    public String toString() { if (displayName != null) return displayName; else return name(); }
    public String getTl1value() { if (tl1Value != null) return tl1Value; else return name(); }
}
