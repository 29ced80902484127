/*
 * Builds an RLS_LPBK command whose verb ends with "-" and an AID type, or with "-ALL". The
 * facility-aid constructors take the type from the aid and then set the aid as the AID.
 * isValidProperty accepts the same four loopback properties as OperateLoopBack.
 */
package com.talnoTec.formatter;

import com.dalmetro.formatter.MetaLightCommand;
import com.dalmetro.mlenum.AIDType;
import com.dalmetro.mlenum.Command;
import com.talnoTec.formatter.properties.LoopbackProperty;
import com.talnoTec.mlenum.DSFacilityAid;
import com.talnoTec.mlenum.EFacilityAid;

public class ReleaseLoopBack extends MetaLightCommand {

	public ReleaseLoopBack(final AIDType aidType) {
		super();
		// The enum constant is joined into the string through its toString(), the same as the
		// explicit call in OperateLoopBack.
		setCommand(Command.RLS_LPBK + "-" + aidType.toString());
	}

	public ReleaseLoopBack(final DSFacilityAid aid) {
		this(aid.getAIDType());
		setAID(aid);
	}

	public ReleaseLoopBack(final EFacilityAid aid) {
		this(aid.getAIDType());
		setAID(aid);
	}

	public ReleaseLoopBack() {
		setCommand(Command.RLS_LPBK + "-ALL");
	}

	protected boolean isValidProperty(final Property property) {
		return property == LoopbackProperty.LPBKTYPE || property == LoopbackProperty.LOCATION || property == LoopbackProperty.ORIGIN
				|| property == LoopbackProperty.INT_EXT;
	}

}
