package com.zalvaLix.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;
import com.zalvaLix.formatter.properties.FaultProperty;

/**
 * Retrieve condition command.
 * This command is used to view a list of current alarm/status conditions 
 * from a managed device, thereby providing a status of the managed device.
 * 
 */
public class RetrieveConditions extends MetaLightCommand {
    public RetrieveConditions(final AIDType aidType) {
        setCommand(Command.RTRV_COND.toString() + "-" + aidType.toString());
    }
    
    public RetrieveConditions(final CAid faultAid) {
        this(faultAid.getAIDType());
        // A COM AID is used only for the verb suffix and is not set as the target AID.
        if (faultAid.getAIDType() != AIDType.COM) { 
            setAID(faultAid);
        }
    }
    
    /**
     * Retrieves conditions for all entity types.
     */
    public RetrieveConditions() {
        setCommand(Command.RTRV_COND.toString() + "-ALL");
    }
    
    /**
     * Only the four COND_ fault properties are accepted.
     */
    protected boolean isValidProperty(Property p) {
        return (p == FaultProperty.COND_CONDITION
                || p == FaultProperty.COND_SERVICE_EFFECT
                || p == FaultProperty.COND_LOCATION
                || p == FaultProperty.COND_DIRECTION);
    }
}
