package com.zalvaLix.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;
import com.zalvaLix.formatter.properties.FaultProperty;

/**
 * Retrieve attributes command.
 * This command is used to view a list of all PORT/CHANNEL attributes 
 * from a managed device, attribute names and their values are returned
 * 
 */
public class RetrieveAttributes extends MetaLightCommand {
    public RetrieveAttributes(final AIDType aidType) {
        // The verb is suffixed with the AID type so the command can address a kind of entity
        // without naming one.
        setCommand(Command.RTRV_ATTR.toString() + "-" + aidType.toString());
    }
    
    public RetrieveAttributes(final CAid portChannel) {
        // The verb is derived from the AID's own type before the port or channel itself is set as
        // the AID.
        this(portChannel.getAIDType());
        setAID(portChannel);
    }
    
    public RetrieveAttributes() {
        setCommand(Command.RTRV_ATTR.toString() + "-ALL");
    }

    /**
     * Only the six ATTR_ fault properties are accepted here; COND_ properties are rejected.
     */
    protected boolean isValidProperty(Property p) {
        return (p == FaultProperty.ATTR_CONDITION 
                || p == FaultProperty.ATTR_DIRECTION 
                || p == FaultProperty.ATTR_LOCATION
                || p == FaultProperty.ATTR_NOTIFICATION 
                || p == FaultProperty.ATTR_SERVICE_EFFECT 
                || p == FaultProperty.ATTR_TMPER);
    }
}
