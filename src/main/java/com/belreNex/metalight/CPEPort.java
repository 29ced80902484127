/*
 * Ethernet port addressed by CEthAid.CPE(idx) that stays enabled in every case, because refreshing
 * its enabled state always sets the flag back to true.
 */
package com.belreNex.metalight;

import com.dalmetro.mlenum.CEthAid;

// =============================================================================
public class CPEPort extends EthernetPort {
    // ------------------------------------------------------------------------
    private int cpe;
    
    // ------------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------------
    public CPEPort(int idx, MetaLightNE ne) {
        // The CPE index becomes both the port's aid and the stored cpe field.
        super(CEthAid.CPE(idx), ne);
        isEnabled = true;
        cpe = idx;
    }
    
    // ------------------------------------------------------------------------
    protected void updateEnabledState(boolean isEnabled) {
        // CPE ports are always enabled
        this.isEnabled = true;
    }
    
}
