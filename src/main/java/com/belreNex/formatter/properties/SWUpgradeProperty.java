/*
 * Declares a fixed set of SWUpgradeProperty constants, each pairing a command and/or response
 * TL1Position with the Java type of its value and handing them to the Property base class. The
 * constructors are private, so these static fields are the only instances and callers pick a
 * constant rather than build one. A constant built with a null position, or through the
 * response-only constructor, carries a position for one side only.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.util.IPAddress;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.ProgStatus;
import com.belreNex.mlenum.Protocol;
import com.belreNex.mlenum.RevType;

public class SWUpgradeProperty extends Property {

	/**
	 * Command and response positions use the same keyword with different first arguments (6 and
	 * 1), the same pattern HOST and FILENAME follow.
	 */
	public static final SWUpgradeProperty OPERATION = new SWUpgradeProperty(new TL1Position(6, "OPERATION"), new TL1Position(1, "OPERATION"), CopyRevOperation.class);

	public static final SWUpgradeProperty HOST = new SWUpgradeProperty(new TL1Position(6, "IPADDR"), new TL1Position(1, "IPADDR"), IPAddress.class);

	/**
	 * FILENAME passes quoted=true, as do UID_FTP and PID_FTP, while OPERATION, HOST and PROTOCOL
	 * use the three-argument constructor, which passes no quoted flag.
	 */
	public static final SWUpgradeProperty FILENAME = new SWUpgradeProperty(new TL1Position(6, "FILENAME"), new TL1Position(1, "FILENAME"), String.class, true);

	/**
	 * Unlike its keyword-based neighbours, PROTOCOL's response position is the index pair (0, 0)
	 * rather than a name.
	 */
	public static final SWUpgradeProperty PROTOCOL = new SWUpgradeProperty(new TL1Position(6, "PROTOCOL"), new TL1Position(0, 0), Protocol.class);

	/**
	 * UID and PID get a null response position, so they carry a command position only.
	 */
	public static final SWUpgradeProperty UID_FTP = new SWUpgradeProperty(new TL1Position(6, "UID"), null, String.class, true);

	public static final SWUpgradeProperty PID_FTP = new SWUpgradeProperty(new TL1Position(6, "PID"), null, String.class, true);

	public static final SWUpgradeProperty PROGRESS = new SWUpgradeProperty(new TL1Position(1, "PROGRESS"), String.class);

	public static final SWUpgradeProperty COPYSTAT = new SWUpgradeProperty(new TL1Position(1, "COPYSTAT"), ProgStatus.class);

	public static final SWUpgradeProperty COPYDATE = new SWUpgradeProperty(new TL1Position(1, "COPYDATE"), String.class);

	public static final SWUpgradeProperty COPYTIME = new SWUpgradeProperty(new TL1Position(1, "COPYTIME"), String.class);

	/**
	 * REV_TYPE has no command position and is read by index (0, 1) instead of a keyword.
	 */
	public static final SWUpgradeProperty REV_TYPE = new SWUpgradeProperty(new TL1Position(0, 1), RevType.class);

	public static final SWUpgradeProperty SWVER = new SWUpgradeProperty(new TL1Position(1, "SWVER"), String.class);

	// special REPT properties
	public static final SWUpgradeProperty REPT_PROG = new SWUpgradeProperty(new TL1Position(1, 0), String.class);

	/**
	 * REPT_PROG and REPT_STATUS are read by index, (1, 0) and (1, 1), not by keyword.
	 */
	public static final SWUpgradeProperty REPT_STATUS = new SWUpgradeProperty(new TL1Position(1, 1), ProgStatus.class);

	/**
	 * Each overload forwards straight to Property and differs only in whether a quoted flag and a
	 * command position are supplied.
	 */
	private SWUpgradeProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	private SWUpgradeProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private SWUpgradeProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

}
