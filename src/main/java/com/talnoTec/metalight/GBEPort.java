package com.talnoTec.metalight;

import com.dalmetro.mlenum.CEthAid;

/**
 * This class serves to manage an agent GBE port in the terms of the TL1 protocol. <p>See {@link com.belreNex.metalight.Port } for more information
 * about the controlling of agent ports by the management center.</p>
 * @see com.belreNex.metalight.Port
 */
public class GBEPort extends EthernetPort {
    /**
     * Creates a new port entity with the given index and associated with the given equipment manager.
     * @param idx the index of the port in the equipment manager to which its a-end NE belongs
     * @param ne the equipment manager associated with this port
     */
    public GBEPort(int idx,MetaLightNE ne) {
        // The index selects which GBE AID this port is bound to.
        super(CEthAid.GBE(idx),ne);
    }
}
