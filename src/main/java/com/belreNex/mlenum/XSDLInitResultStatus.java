/*
 * Lists six initialization result statuses with codes 0 to 5. Each keeps a TL1 text and a
 * localized label fetched from GlobalResources at class load. toString prefers that label and
 * falls back to the enum name; getDefaultValue returns NOFAIL, code 0.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

import java.io.Serializable;

public enum XSDLInitResultStatus implements Serializable, ITL1Enumeration {

    NOFAIL(0),
    CONFIGERROR(1),
    CONFIGNOTFEASIBLE(2),
    COMMFAIL(3),
    NOPEERATU(4),
    OTHER(5);

    private final int value;
    private final String tl1Value;
    private final String displayName;

    private XSDLInitResultStatus(int value, String tl1Value) {
        this.value = value;
        this.tl1Value = tl1Value;
        // The label lookup receives the constant itself rather than a string.
        this.displayName = GlobalResources.getLocalString(this);
    }

    /**
     * Used by all six constants, so each one's TL1 text equals its name; for example COMMFAIL
     * yields "COMMFAIL".
     */
    private XSDLInitResultStatus(int value) {
        this.value = value;
        this.tl1Value = name();
        this.displayName = GlobalResources.getLocalString(this);
    }

    public int getTransportPort() {
        return value;
    }

    public static XSDLInitResultStatus getDefaultValue() {
        return XSDLInitResultStatus.NOFAIL;

    }

    @Override
    public String toString() {

        if (displayName != null) {
            return displayName;
        }
        return name();
    }

    /**
     * Returns the stored TL1 text, or the enum name if that text is null, so the result is never
     * null.
     */
    @Override
    public String getTl1value() {
        if (tl1Value != null) {
            return tl1Value;
        }
        return name();
    }

}
