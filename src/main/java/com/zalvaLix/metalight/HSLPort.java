/*
 * Ethernet port built from an HSL index; its enabled state comes from the NE's HSL entry for that
 * index.
 */
package com.zalvaLix.metalight;

import com.dalmetro.mlenum.CEthAid;

public class HSLPort  extends EthernetPort {

    private int id;

    public HSLPort(int hslPort, MetaLightNE ne) {
        super(CEthAid.Hsl(hslPort), ne);
        this.id = hslPort;
    }

    public boolean isEnabled() {
        return getMetaLightNE().getHSL(id).isEnabled();
    }

}
