/*
 * Three copy operations, each sent over TL1 as its constant name and labeled through
 * GlobalResources; the default is HOSTTOLOCAL.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

public enum CopyRevOperation implements ITL1Enumeration {
	HOSTTOLOCAL, 
	LOCALTOHOST, 
	PEERTOLOCAL;
	
	private String tl1Value;
	private String displayName;
	
	CopyRevOperation() {
		tl1Value = this.name();
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString() {
		if (displayName != null)
			return displayName;
		else
			return this.name();
	}

	@Override
	public String getTl1value() {
		// tl1Value is copied from name() in the constructor, so this returns, for example,
		// "PEERTOLOCAL" unchanged.
		if (tl1Value != null)
			return tl1Value;
		else
			return this.name();
	}

	public static CopyRevOperation getDefaultValue()
	{
		return HOSTTOLOCAL;
	}
}
