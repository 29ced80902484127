/*
 * Builds RTRV_COND commands whose verb ends with an AID type, the text of a given type object, or
 * "-ALL". Some constructors also set COND_YEAR to YES: the ones taking isYear, the property
 * constructor and the array constructor. isValidProperty accepts four COND_ fault properties.
 */
package com.talnoTec.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.mlenum.Command;
import com.talnoTec.formatter.properties.FaultProperty;

public class RetrieveConditions extends MetaLightCommand {

	public RetrieveConditions(final AIDType aidType) {
		super();
		setCommand(Command.RTRV_COND.toString() + "-" + aidType.toString());
	}

	public RetrieveConditions(final AIDType aidType, final boolean isYear) {
		super();
		setCommand(Command.RTRV_COND.toString() + "-" + aidType.toString());
		setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
	}

	
	/**
	 * For COM-type aids the type still goes into the verb, but no AID is set.
	 */
	public RetrieveConditions(final CAid aid) {
		this(aid.getAIDType());
		if (aid.getAIDType() != AIDType.COM) {
			setAID(aid);
		}
	}

	public RetrieveConditions(final CAid aid, final boolean isYear) {
		this(aid.getAIDType(), isYear);
		if (aid.getAIDType() != AIDType.COM) {
			setAID(aid);
		}
	}
	
	/**
	 * Unlike the other constructors with no aid type, this one sets no COND_YEAR.
	 */
	public RetrieveConditions() {
		setCommand(Command.RTRV_COND.toString() + "-ALL");
	}

	/**
	 * type may be any object; its toString() becomes the verb suffix, and the given property is
	 * set together with COND_YEAR.
	 */
	public RetrieveConditions(final Property property, final Object type, final Object propValue) {
		setCommand(Command.RTRV_COND.toString() + "-" + type.toString());
		setProperty(property, propValue);
		setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
	}

	/**
	 * Only the first aid's type goes into the verb, and an empty array throws
	 * ArrayIndexOutOfBoundsException at aids[0].
	 */
	public RetrieveConditions(final CAid[] aids) {
		setCommand(Command.RTRV_COND.toString() + "-" + aids[0].getAIDType().toString());
		setAID(aids);
		setProperty(FaultProperty.COND_YEAR, BoolYN.YES);
	}
	
	protected boolean isValidProperty(final Property property) {
		return property == FaultProperty.COND_CONDITION || property == FaultProperty.COND_SERVICE_EFFECT || property == FaultProperty.COND_LOCATION
				|| property == FaultProperty.COND_DIRECTION;
	}

}
