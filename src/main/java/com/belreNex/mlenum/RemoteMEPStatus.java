/*
 * Status values reported for a remote MEP, such as OK or the several mismatch and unexpected
 * cases, each keyed by its exact string and resolved back to the single shared instance by
 * valueOf.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class RemoteMEPStatus extends StringEnumeration {
	public final static RemoteMEPStatus MISMRG = new RemoteMEPStatus("MISMRG");
	public final static RemoteMEPStatus MEGLVL = new RemoteMEPStatus("MEGLVL");	
	public final static RemoteMEPStatus UNEXPMEP = new RemoteMEPStatus("UNEXPMEP");
	public final static RemoteMEPStatus UNEXPCCM = new RemoteMEPStatus("UNEXPCCM");
	public final static RemoteMEPStatus OK = new RemoteMEPStatus("OK");
	public final static RemoteMEPStatus UNEXPERIOD = new RemoteMEPStatus("UNEXPERIOD");

	private RemoteMEPStatus(String value) {
		super(value);
	}
	
	/**
	 * Matches the string stored in each constant, for example "UNEXPCCM" gives UNEXPCCM.
	 */
	public static RemoteMEPStatus valueOf(String s) {
		return (RemoteMEPStatus) getByValue(s, RemoteMEPStatus.class);
	}	
}
