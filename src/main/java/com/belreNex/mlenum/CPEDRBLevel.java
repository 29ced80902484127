/*
 * Lists four CPE levels whose TL1 values equal their names, although the static helpers work on
 * DRBLevel rather than on this type.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum CPEDRBLevel implements ITL1Enumeration {

    NA,
    N,
    Y,
    F;

    private final String tl1Value = name();
    private final String displayName = GlobalResources.getLocalString(this);

    @Override
    public String toString() {
        if(displayName != null)
            return displayName;
        return name();


    }

    @Override
    public String getTl1value() {
        if(tl1Value != null)
            return tl1Value;
        return name();
    }

    public static DRBLevel getDefaultValue() {
        return DRBLevel.M;
    }

    public static boolean isDRBSet(DRBLevel drbLevel) {
        if (drbLevel == null) {
            return false;
        }
        // Compares TL1 strings rather than identity, so any DRBLevel whose TL1 value matches that
        // of L, H or M counts as set. A null argument gives false.
        return (DRBLevel.L.getTl1value().equals(drbLevel.getTl1value()) || DRBLevel.H.getTl1value().equals(drbLevel.getTl1value()) || DRBLevel.M.getTl1value().equals(drbLevel.getTl1value()));
    }

}
