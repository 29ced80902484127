/*
 * Builds an RTRV_INVENTORY command, either bare or tied to an equipment AID. isValidProperty
 * rejects every property.
 */
package com.belreNex.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.Command;
import com.belreNex.mlenum.EQPTAid;

public class RetrieveInventory extends MetaLightCommand {

    public RetrieveInventory (EQPTAid aid) {
        this();
        setAID(aid);
    }
    
   public RetrieveInventory (EQPTAid aid,boolean isSDU) {
        // Places the AID text inside the verb after a colon, instead of calling setAID.
        setCommand(Command.RTRV_INVENTORY.toString() + ":" +aid.toString());
    }
	
	public RetrieveInventory() {
		setCommand(Command.RTRV_INVENTORY.toString());
	}



    protected boolean isValidProperty(Property property) {
        return false;
       
    }

}
