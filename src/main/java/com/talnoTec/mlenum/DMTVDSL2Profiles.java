/*
 * VDSL2 profile choices whose TL1 strings are lower-case profile names, except NONE, which stays
 * upper case. PROFILE8A12B sends the combined "profile8a&profile12b", so the TL1 text cannot be
 * derived from name() and must come from getTl1value.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DMTVDSL2Profiles  implements ITL1Enumeration{
	NONE("NONE"),
	PROFILE8A("profile8a"),
	PROFILE8A12B("profile8a&profile12b"),
	PROFILE8B("profile8b"),
	PROFILE8C("profile8c"),
	PROFILE8D("profile8d"),
	PROFILE12A("profile12a"),
	PROFILE12B("profile12b"),
	PROFILE17A("profile17a");
	private final String tl1Value;
	private final String displayName;

	private DMTVDSL2Profiles(final String param) {
		tl1Value = param;
		displayName = GlobalResources.getLocalString(this);
	}
	public String toString() {
		if (displayName != null) {
			return displayName;
		}
		return this.name();
	}

	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		}
		return this.name();
	}

}
