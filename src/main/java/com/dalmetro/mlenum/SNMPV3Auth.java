/*
 * Enum whose constants carry their own mixed-case TL1 strings, for example AUTH_PRIV sends
 * AuthPriv, while toString shows the GlobalResources display text or the constant name when that
 * is null.
 */
package com.dalmetro.mlenum;

import com.dalmetro.pcgui.GlobalResources;
import com.dalmetro.tl1.ITL1Enumeration;

public enum SNMPV3Auth implements ITL1Enumeration {
	NOAUTH_NOPRIV("NoAuthNoPriv"),
	AUTH_NOPRIV("AuthNoPriv"),
	AUTH_PRIV("AuthPriv");

	private final String tl1Value;
	private final String displayName;
	
	SNMPV3Auth(String value) {
		tl1Value = value;
		displayName = GlobalResources.getLocalString(this);
	}
	
	@Override
	public String toString() {
		if (displayName != null)
			return displayName;
		return this.name();
	}

	@Override
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		return this.name();
	}
}
