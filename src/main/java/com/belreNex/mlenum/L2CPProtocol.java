/*
 * Four L2CP protocol constants stored under their own names; the constructor is public, so other
 * code can create instances beyond these four.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class L2CPProtocol extends StringEnumeration {
	public static final L2CPProtocol OAM = new L2CPProtocol("OAM");

	public static final L2CPProtocol LACP = new L2CPProtocol("LACP");

	public static final L2CPProtocol SSM = new L2CPProtocol("SSM");

	public static final L2CPProtocol UNKNOWN = new L2CPProtocol("UNKNOWN");

	public L2CPProtocol(String value) {
		super(value);
	}

}
