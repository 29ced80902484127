package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.AIDType;

/*
 * This class is used to model Aid values for the PORT-FACILITY Aid entity.
 */

public class PortFacilityAid extends Aid {
    protected PortFacilityAid(AIDType type, int index1) {
        super(type, index1);
    }

    protected PortFacilityAid(AIDType type, int index1, int index2) {
        super(type, index1, index2);
    }
}
