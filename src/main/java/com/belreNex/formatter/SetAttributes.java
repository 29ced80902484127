/*
 * Builds a SET_ATTR command scoped to an AID type, to a specific AID, or to ALL. The same six
 * FaultProperty ATTR_ constants as the attribute retrieval command pass isValidProperty.
 */
package com.belreNex.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;
import com.belreNex.formatter.properties.FaultProperty;

public class SetAttributes extends MetaLightCommand {
    public SetAttributes(AIDType aidType) {
        setCommand(Command.SET_ATTR.toString() + "-" + aidType.toString());
    }

    /**
     * Sets the type suffix first through this(...), then attaches the AID itself.
     */
    public SetAttributes(CAid aid) {
        this(aid.getAIDType());
        setAID(aid);
    }

    public SetAttributes() {
        setCommand(Command.SET_ATTR.toString() + "-ALL");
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
