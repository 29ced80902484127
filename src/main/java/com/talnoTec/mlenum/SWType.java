/*
 * Enumerates software types for TL1. Each constant's TL1 text is its own name, and its display
 * label comes from the localized resources as the constant is built.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum SWType implements ITL1Enumeration {

	MLOLH,
	XR239,
	MAVUX,
	MAVPC,
	MAV,
	MLCPE;

	private final String tl1Value = this.name();

	private final String displayName = GlobalResources.getLocalString(this);


	@Override
	public String toString() {
		return (this.displayName != null ? this.displayName : this.name());
	}

	@Override
	public String getTl1value() {
		return (this.tl1Value != null ? this.tl1Value : this.name());
	}

}
