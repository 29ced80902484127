package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Bridge status; values other than OK name a mismatch.
 */
public class BridgeStatus  extends StringEnumeration{
	public static final BridgeStatus OK = new BridgeStatus("OK");
	public static final BridgeStatus VLANMODMIS = new BridgeStatus("VLANMODMIS");
	/** VLAN MGMTVID mismatch between CIT and BBRCTP */
	public static final BridgeStatus MGMTVIDMIS = new BridgeStatus("MGMTVIDMIS");

	private BridgeStatus(String value) {
		super(value);
	}
	/** @return the enumeration object corresponding to the specified string s */
	public static BridgeStatus valueOf(String s) {
		// Looks up the status by its value string.
		return (BridgeStatus)getByValue(s, BridgeStatus.class);
	}

}
