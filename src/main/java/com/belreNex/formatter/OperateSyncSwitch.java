/*
 * Builds the OPR_SYNCSW command with no AID. isValidProperty accepts only SyncProperty.SWITCH_TO,
 * compared by reference, and rejects every other property.
 */
package com.belreNex.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.Command;
import com.belreNex.formatter.properties.SyncProperty;

/**
 * Command Operate Synchronization Switch
 *
 */
public class OperateSyncSwitch extends MetaLightCommand{

	 public OperateSyncSwitch() {
	        setCommand(Command.OPR_SYNCSW.toString());
	    }
	 
	 protected boolean isValidProperty(Property property) {
	        if (property == SyncProperty.SWITCH_TO ) {
	            return true;
	        }
	     return false;
	 }
}
