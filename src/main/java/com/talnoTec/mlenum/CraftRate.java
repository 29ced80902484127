/*
 * Lists six bit rates, from 115200 down to 4800, each carrying its decimal text as the TL1 value
 * and a label from GlobalResources for display.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum CraftRate implements ITL1Enumeration {
	BitPS_115200(115200),
	BitPS_57600(57600),
	BitPS_38400(38400),
	BitPS_19200(19200),
	BitPS_9600(9600),
	BitPS_4800(4800);

	private String tl1Value; 
	private String displayName;

	private CraftRate(final int param) {
		// The rate becomes its decimal text, so BitPS_9600 sends "9600" rather than the constant
		// name.
		tl1Value = String.valueOf(param);	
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
