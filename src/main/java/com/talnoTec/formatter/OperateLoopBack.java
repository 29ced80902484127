/*
 * Builds an OPR_LPBK command whose verb ends with "-" and an AID type, or with "-ALL" when no AID
 * is given. The facility-aid constructors take the type from the aid and then also set it as the
 * command's AID. isValidProperty accepts exactly the four loopback properties.
 */
package com.talnoTec.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.Command;
import com.talnoTec.formatter.properties.LoopbackProperty;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.EFacilityAid;

public class OperateLoopBack extends MetaLightCommand {
	/**
	 * Set only through the AIDType constructor and the two aid constructors that chain to it; the
	 * no-argument constructor leaves it null.
	 */
	AIDType	aidType;

	public OperateLoopBack(final AIDType aidType) {
		super();
		this.aidType = aidType;
		setCommand(Command.OPR_LPBK.toString() + "-" + aidType.toString());
	}

	public OperateLoopBack(final DSFacilityAid aid) {
		this(aid.getAIDType());
		setAID(aid);
	}

	public OperateLoopBack(final EFacilityAid aid) {
		this(aid.getAIDType());
		setAID(aid);
	}

	public OperateLoopBack() {
		setCommand(Command.OPR_LPBK.toString() + "-ALL");
	}

	protected boolean isValidProperty(final Property property) {
		return property == LoopbackProperty.LPBKTYPE || property == LoopbackProperty.LOCATION || property == LoopbackProperty.ORIGIN
				|| property == LoopbackProperty.INT_EXT;
	}

}
