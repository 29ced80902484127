/*
 * Three VLAN action constants whose TL1 string is the constant name and whose display text is
 * looked up in GlobalResources as each constant is created. toString and getTl1value fall back to
 * name() when their field is null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum VLANAction implements ITL1Enumeration {

    NONE, S, D;

    private String tl1Value;
    private String displayName;

    private VLANAction() {
        tl1Value = this.name();
        // Passes the constant itself to getLocalString rather than its name string.
        displayName = GlobalResources.getLocalString(this);
    }

    @Override
    public String toString() {
        if (displayName != null) {
            return displayName;
        }
        return this.name();
    }

    @Override
    public String getTl1value() {
        if (tl1Value != null) {
            return tl1Value;
        }
        return this.name();
    }

    public static VLANAction getDefaultValue() {
        return NONE;
    }

}
