/*
 * Builds an RTRV_ATTR command for one AID type, for a specific AID, or for ALL. isValidProperty
 * accepts only the six FaultProperty ATTR_ constants, checked by reference equality.
 */
package com.belreNex.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;
import com.belreNex.formatter.properties.FaultProperty;

public class RetrieveAttributes extends MetaLightCommand {
    public RetrieveAttributes(AIDType aidType) {
        setCommand(Command.RTRV_ATTR.toString() + "-" + aidType.toString());
    }

    /**
     * The verb suffix comes from the AID's own type, so the AID and the verb cannot disagree.
     */
    public RetrieveAttributes(CAid aid) {
        this(aid.getAIDType());
        setAID(aid);
    }

    public RetrieveAttributes() {
        setCommand(Command.RTRV_ATTR.toString() + "-ALL");
    }



    protected boolean isValidProperty(Property property) {
        return property == FaultProperty.ATTR_CONDITION ||
        	property == FaultProperty.ATTR_DIRECTION ||
        	property == FaultProperty.ATTR_LOCATION ||
        	property == FaultProperty.ATTR_NOTIFICATION ||
        	property == FaultProperty.ATTR_SERVICE_EFFECT ||
        	property == FaultProperty.ATTR_TMPER;
    }

}
