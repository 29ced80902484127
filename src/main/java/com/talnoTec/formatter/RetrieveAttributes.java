/*
 * Builds an RTRV_ATTR command whose verb ends with an AID type or with "-ALL". The CAid
 * constructor also sets the aid as the AID. isValidProperty accepts the six ATTR_ fault
 * properties.
 */
package com.talnoTec.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;
import com.talnoTec.formatter.properties.FaultProperty;

public class RetrieveAttributes extends MetaLightCommand {

	public RetrieveAttributes(final AIDType aidType) {
		super();
		setCommand(Command.RTRV_ATTR.toString() + "-" + aidType.toString());
	}

	/**
	 * Calls getAIDType on the aid before anything else, so a null aid fails here.
	 */
	public RetrieveAttributes(final CAid aid) {
		this(aid.getAIDType());
		setAID(aid);
	}

	public RetrieveAttributes() {
		setCommand(Command.RTRV_ATTR.toString() + "-ALL");
	}

	protected boolean isValidProperty(final Property property) {
		return property == FaultProperty.ATTR_CONDITION || property == FaultProperty.ATTR_DIRECTION || property == FaultProperty.ATTR_LOCATION
				|| property == FaultProperty.ATTR_NOTIFICATION || property == FaultProperty.ATTR_SERVICE_EFFECT || property == FaultProperty.ATTR_TMPER;
	}

}
