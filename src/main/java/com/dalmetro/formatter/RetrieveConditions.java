package com.dalmetro.formatter;

import com.dalmetro.formatter.properties.FaultProperty;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;

/**
 * RTRV-COND-[ALL|ALM|EQPT|COM|OC|ETH|...}:[@tid]:aid:ctag::[ntfcncde,][locn,][dirn,][srveffect,][condtype];
 * 
 * Only the condition, service effect, location and direction properties are valid for this command.
 * 
 * Special issue is configuration of AID here: a COM aid is not placed in the AID block.
 * 
 */
public class RetrieveConditions extends MetaLightCommand
{
	public RetrieveConditions(AIDType aidType) 
	{
		super();
		setCommand(Command.RTRV_COND.toString()+"-"+aidType.toString());
	}
	/**
	 * A COM AID sets only the command suffix and is left out of the AID block.
	 */
	public RetrieveConditions(CAid aid) 
	{
		this(aid.getAIDType());
		if(aid.getAIDType() != AIDType.COM)
			setAID(aid);
	}

	public RetrieveConditions() 
	{
		super();
		setCommand(Command.RTRV_COND.toString()+"-ALL");
	}

	/**
	 * Any other property is rejected with an exception in setProperty.
	 */
	protected boolean isValidProperty(Property property)
	{
		return ((property == FaultProperty.COND_CONDITION)||
				(property == FaultProperty.COND_SERVICE_EFFECT) ||
				(property == FaultProperty.COND_LOCATION) ||
				(property == FaultProperty.COND_DIRECTION));
	}
}
