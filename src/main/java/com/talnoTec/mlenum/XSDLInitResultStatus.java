/*
 * Six TL1 result status constants, each with a sequential number from 0 to 5 returned by
 * getTransportPort, a TL1 string, and display text looked up in GlobalResources as the constant is
 * created. toString and getTl1value fall back to name() when their field is null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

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

    /**
     * Lets a constant carry a TL1 string that differs from its name. All six constants here use
     * the one-argument form, which takes name().
     */
    private XSDLInitResultStatus(int bitMapPos, String tl1Value) {
        this.value = bitMapPos;
        this.tl1Value = tl1Value;
        this.displayName = GlobalResources.getLocalString(this);
    }

    private XSDLInitResultStatus(int bitMapPos) {
        this.value = bitMapPos;
        this.tl1Value = this.name();
        this.displayName = GlobalResources.getLocalString(this);
    }

    public int getTransportPort() {
        return value;
    }

    public static XSDLInitResultStatus getDefaultValue() {
        return NOFAIL;
    }

    @Override
    public String toString() {
        if (displayName != null) {
            return displayName;
        }
        return this.name();
    }

    /**
     * With the one-argument constructor, tl1Value equals name(), so COMMFAIL yields "COMMFAIL".
     * The fallback covers a null passed to the two-argument form.
     */
    @Override
    public String getTl1value() {
        if (this.tl1Value != null) {
            return tl1Value;
        }
        return this.name();
    }
}
