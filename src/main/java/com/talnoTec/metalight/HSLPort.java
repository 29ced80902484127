/*
 * Ethernet port bound to one HSL index, whose enabled state is read from that HSL on each call.
 */
package com.talnoTec.metalight;

import com.dalmetro.mlenum.CEthAid;

public class HSLPort extends EthernetPort {

    public HSLPort(int idx, MetaLightNE ne) {
        super(CEthAid.Hsl(idx), ne);
        id = idx;
    }

    @Override
    public boolean isEnabled() {
        return getMetaLightNE().getHSL(id).isEnabled();
    }
    
    private int id;
    
}
