package com.talnoTec.metalight;

import com.talnoTec.mlenum.EQPTAid;

/**
 * This class serves to manage an agent FCM card in the terms of the TL1 protocol. <p>See {@link com.belreNex.metalight.Card } for more information
 * about the controlling of agent cards by the management center, and {@link com.belreNex.metalight.ATUC} and {@link com.belreNex.metalight.ATUR} for ATUC and
 * ATUR specific configuration details.</p>
 * @see com.belreNex.metalight.Card
 */
public class FCM extends Card {
    /**
     * Creates a new entity associated with the given equipment manager.
     * @param ne the equipment manager associated with this entity
     */

    public FCM(MetaLightNE ne) {
        // An FCM card always uses the single fixed FCM equipment AID.
        super(EQPTAid.FCM(), ne);
    }
    
    /**
     * Only the non-master side of a dual-SDU system may disable its FCM; a single-SDU FCM can
     * never be disabled.
     */
    public boolean canBeDisabled()
    {
        if(getMetaLightNE().isDualSDU())
            return !getMetaLightNE().getSystemParams().isMaster();
        else
            return false;
    }
    public String toString()
    {
        return getAid() + ": " + (isDisabled()?"DISABLED":super.toString());
    }
    
    /**
     * An FCM card reports no MLPs.
     */
    public int getMLPCount()
    {
        return 0;
    }
}
