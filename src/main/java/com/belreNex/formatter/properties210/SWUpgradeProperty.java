/*
 * Declares the SWUpgradeProperty constants, which map keyword and numeric positions to value
 * classes and, where needed, a quoted flag, all forwarded to Property through three private
 * constructors. Unlike the other keyword-based properties in these files, responses here use (0,
 * keyword) while requests use (6, keyword). STATE, the date and time fields and the software
 * version fields are response-only. OPERATION, IPADDR and FILENAME appear on both sides, and
 * PROTOCOL, UID_FTP, PID_FTP and INVK_MODE are request-only.
 */
package com.belreNex.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.CopyRevOperation;
import com.belreNex.mlenum.InvkMode;
import com.belreNex.mlenum.Protocol;
import com.belreNex.mlenum.UpgState;

public class SWUpgradeProperty extends Property {
	public static final SWUpgradeProperty STATE = new SWUpgradeProperty(new TL1Position(0, "STATE"), UpgState.class);
	public static final SWUpgradeProperty PROGRESS = new SWUpgradeProperty(new TL1Position(0, "PROGRESS"), String.class);
	/**
	 * The constant names carry an UPG_ prefix, but the keywords are the bare "DATE" and "TIME".
	 */
	public static final SWUpgradeProperty UPG_DATE = new SWUpgradeProperty(new TL1Position(0, "DATE"), String.class);
	public static final SWUpgradeProperty UPG_TIME= new SWUpgradeProperty(new TL1Position(0, "TIME"), String.class);
	public static final SWUpgradeProperty OPERATION = new SWUpgradeProperty(new TL1Position(6, "OPERATION"), new TL1Position(0, "OPERATION"), CopyRevOperation.class);
	public static final SWUpgradeProperty IPADDR = new SWUpgradeProperty(new TL1Position(6, "IPADDR"), new TL1Position(0, "IPADDR"), com.dalmetro.util.IPAddress.class);
	/**
	 * Marked quoted, like UID_FTP, PID_FTP and LOADFLT.
	 */
	public static final SWUpgradeProperty FILENAME= new SWUpgradeProperty(new TL1Position(6, "FILENAME"), new TL1Position(0, "FILENAME"), String.class, true);
	public static final SWUpgradeProperty CURRENTSW= new SWUpgradeProperty(new TL1Position(0, "CURRENTSW"), String.class);
	public static final SWUpgradeProperty CURRENTDATE= new SWUpgradeProperty(new TL1Position(0, "CURRENTDATE"), String.class);
	public static final SWUpgradeProperty NEWSW= new SWUpgradeProperty(new TL1Position(0, "NEWSW"), String.class);
	public static final SWUpgradeProperty NEWDATE= new SWUpgradeProperty(new TL1Position(0, "NEWDATE"), String.class);
	public static final SWUpgradeProperty BACKUPSW= new SWUpgradeProperty(new TL1Position(0, "BACKUPSW"), String.class);
	public static final SWUpgradeProperty BACKUPDATE= new SWUpgradeProperty(new TL1Position(0, "BACKUPDATE"), String.class);
	public static final SWUpgradeProperty PEERSW= new SWUpgradeProperty(new TL1Position(0, "PEERSW"), String.class);
	public static final SWUpgradeProperty TL1VER= new SWUpgradeProperty(new TL1Position(0, "TL1VER"), String.class);
	/**
	 * The only constant here placed by number, at (1, 0).
	 */
	public static final SWUpgradeProperty REPT_DESCRIPTION = new SWUpgradeProperty(new TL1Position(1 , 0), String.class);
	public static final SWUpgradeProperty PROTOCOL = new SWUpgradeProperty(new TL1Position(6, "PROTOCOL"), null, Protocol.class);
	/**
	 * The keywords are "UID" and "PID"; the _FTP suffix exists only in the constant names.
	 */
	public static final SWUpgradeProperty UID_FTP= new SWUpgradeProperty(new TL1Position(6, "UID"), null, String.class, true);
	public static final SWUpgradeProperty PID_FTP= new SWUpgradeProperty(new TL1Position(6, "PID"), null, String.class, true);
	/**
	 * Response-only but quoted: the two-argument constructor has no quoted parameter, so LOADFLT
	 * passes a null request position to the four-argument one.
	 */
	public static final SWUpgradeProperty LOADFLT= new SWUpgradeProperty(null, new TL1Position(0, "LOADFLT"),String.class, true);
	public static final SWUpgradeProperty INVK_MODE = new SWUpgradeProperty(new TL1Position(5, 0), null, InvkMode.class);
	
	private SWUpgradeProperty(TL1Position requestPosition, TL1Position responsePosition, Class<?> valueClass, boolean quoted){
		super(requestPosition, responsePosition,valueClass, quoted);
	}

	private SWUpgradeProperty(TL1Position requestPosition, TL1Position responsePosition, Class<?> valueClass){
		super(requestPosition, responsePosition,valueClass);
	}
	
	private SWUpgradeProperty(TL1Position responsePosition, Class<?> valueClass){
		super(responsePosition,valueClass);
	}
}
