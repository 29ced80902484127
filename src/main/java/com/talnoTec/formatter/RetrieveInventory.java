/*
 * Builds an RTRV_INVENTORY command and accepts no properties. An equipment aid is either set as
 * the AID or appended to the verb text after a colon.
 */
package com.talnoTec.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.Command;
import com.talnoTec.mlenum.EQPTAid;

//RTRV-INVENTORY[:<eqpt_aid>]
public class RetrieveInventory extends MetaLightCommand {

	public RetrieveInventory(final EQPTAid aid) {
		this();
		setAID(aid);
	}
	
	/**
	 * Puts the aid into the verb string itself, after ':', instead of calling setAID.
	 */
	public RetrieveInventory(final EQPTAid aid, final boolean isSDU) {
		super();
		setCommand(Command.RTRV_INVENTORY.toString() + ":" + aid.toString());
	}
	
	public RetrieveInventory() {
		super();
		setCommand(Command.RTRV_INVENTORY.toString());
	}

	protected boolean isValidProperty(Property property) {
		
		return false;
	}
}
