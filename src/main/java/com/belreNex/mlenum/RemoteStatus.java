/*
 * Remote operation states START, OK, FAILED and IDLE as shared string constants. valueOf resolves
 * received text to them through getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class RemoteStatus extends StringEnumeration {
	public final static RemoteStatus START = new RemoteStatus("START");
	public final static RemoteStatus OK = new RemoteStatus("OK");
	public final static RemoteStatus FAILED = new RemoteStatus("FAILED");
	public final static RemoteStatus IDLE = new RemoteStatus("IDLE");

	private RemoteStatus(String value) {
		super(value);
	}
	
	public static RemoteStatus valueOf(String s) {
		return (RemoteStatus) getByValue(s, RemoteStatus.class);
	}	
}
