/*
 * Builds the attribute-setting command for one AID type, for one specific AID, or for all (verb
 * suffix '-ALL'). Only the six ATTR fault properties are accepted.
 */
package com.zalvaLix.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;
import com.zalvaLix.formatter.properties.FaultProperty;

/**
 * Set attributes command.
 * This command is used to set PORT/CHANNEL attributes 
 * on a managed device.
 */
public class SetAttributes extends MetaLightCommand {
    public SetAttributes(final AIDType aidType) {
        setCommand(Command.SET_ATTR.toString() + "-" + aidType.toString());
    }
    
    /**
     * The suffix is derived from the AID's own type and then the AID is set. For example, an AID
     * whose type prints as ETH gives SET_ATTR's text followed by -ETH.
     */
    public SetAttributes(final CAid classAid) {
        this(classAid.getAIDType());
        setAID(classAid);
    }
    
    public SetAttributes() {
        setCommand(Command.SET_ATTR.toString() + "-ALL");
    }  

    protected boolean isValidProperty(Property p) {
        return (p == FaultProperty.ATTR_CONDITION
                || p == FaultProperty.ATTR_DIRECTION
                || p == FaultProperty.ATTR_LOCATION
                || p == FaultProperty.ATTR_NOTIFICATION
                || p == FaultProperty.ATTR_SERVICE_EFFECT
                || p == FaultProperty.ATTR_TMPER);
    }
}
