/*
 * Inventory retrieval with the fixed name Command.RTRV_INVENTORY, optionally for one equipment
 * AID; it rejects every property, so setProperty always throws.
 */
package com.dalmetro.formatter;

import com.dalmetro.mlenum.Command;
import com.dalmetro.mlenum.EQPTAid;

public class RetrieveInventory extends MetaLightCommand
{
	public RetrieveInventory(EQPTAid aid)
	{
		this();
		setAID(aid);
	}

	public RetrieveInventory()
	{
		setCommand(Command.RTRV_INVENTORY.toString());
	}

	protected boolean isValidProperty(Property property)
	{
		return false;
	}
}
