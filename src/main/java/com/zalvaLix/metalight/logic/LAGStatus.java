package com.zalvaLix.metalight.logic;

import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.utils.groupOperations.IMetaLightNE;
import com.zalvaLix.metalight.LAG;

/**
 * LAGStatus contains all the possible LAG Operational Statuses.
 */
public class LAGStatus extends StringEnumeration {

    public static final LAGStatus IDLE =    new LAGStatus("IDLE");
    public static final LAGStatus UP =    new LAGStatus("UP");
    public static final LAGStatus DOWN =    new LAGStatus("DOWN");
    public static final LAGStatus AINS =    new LAGStatus("AINS");
    public static final LAGStatus PARTIAL =    new LAGStatus("PARTIAL");

    public LAGStatus(String status) {
        super(status);
    }

    /** Factory method that returns the appropriate LAGStatus according to the LAG's secondary state. */
    public static LAGStatus getLAGStatus(CAid lagid, IMetaLightNE ne){
        // Assumes the aid resolves to a LAG. Any other entity type throws ClassCastException, and
        // an unknown aid leaves lag null.
        LAG lag = (LAG)ne.getEntity(lagid);
        // A disabled LAG, or one with no secondary state, is reported DOWN. The checks run in
        // order, so an SST containing both AINS and PARTIAL yields AINS.
        if (lag.isEnabled()) { 
         if(lag.getSST()!=null){
            // IDLE must match the whole SST exactly, while AINS and PARTIAL match as substrings;
            // any other non-null SST means UP.
            if (lag.getSST().equals("IDLE")) return IDLE;
            else if (lag.getSST().indexOf("AINS")>=0) return AINS;
            else if (lag.getSST().indexOf("PARTIAL")>=0) return PARTIAL;
            else return UP;}
         else return DOWN;}
        else
         return DOWN;
    }

}
