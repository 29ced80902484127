/*
 * Builds a SET_ATTR command whose verb ends with an AID type or with "-ALL". The CAid constructor
 * also sets the aid as the AID. isValidProperty accepts the same six ATTR_ fault properties as
 * RetrieveAttributes.
 */
package com.talnoTec.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;
import com.talnoTec.formatter.properties.FaultProperty;

/**
 * This class represents the SET-ATTR command for setting alarm attributes.
 */

public class SetAttributes extends MetaLightCommand {

	public SetAttributes(final AIDType aidType) {
		super();
		// Command Code Unique Modifier
		setCommand(Command.SET_ATTR.toString() + "-" + aidType.toString());
	}

	/**
	 * this(aid.getAIDType()) runs first, so the verb is set before the AID, and a null aid fails
	 * on that call.
	 */
	public SetAttributes(final CAid aid) {
		this(aid.getAIDType());
		setAID(aid);
	}

	public SetAttributes() {
		setCommand(Command.SET_ATTR.toString() + "-ALL");
	}

	protected boolean isValidProperty(final Property property) {
		return property == FaultProperty.ATTR_CONDITION || property == FaultProperty.ATTR_DIRECTION || property == FaultProperty.ATTR_LOCATION
				|| property == FaultProperty.ATTR_NOTIFICATION || property == FaultProperty.ATTR_SERVICE_EFFECT || property == FaultProperty.ATTR_TMPER;
	}

}
