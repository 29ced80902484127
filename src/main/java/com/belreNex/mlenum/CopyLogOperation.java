/*
 * Four copy-log directions sent to the device by constant name, with localized labels;
 * getDefaultValue picks LOCALTOHOST, the first constant.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum CopyLogOperation implements ITL1Enumeration {
	LOCALTOHOST, 
	PEERTOHOST,
	LOCALSTBYTOHOST, 
	PEERSTBYTOHOST;
	
	private String tl1Value;
	private String displayName;
	
	CopyLogOperation() {
		tl1Value = this.name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString() {
		// Shows the localized label when GlobalResources found one, otherwise the raw constant
		// name, such as PEERSTBYTOHOST.
		if (displayName != null)
			return displayName;
		else
			return this.name();
	}

	@Override
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return this.name();
	}
	
	public static CopyLogOperation getDefaultValue() {
		return CopyLogOperation.LOCALTOHOST;
	}
}
