/*
 * Pairs each system field with its position in a command and in a response, plus the class its
 * value is read as. Positions are given either by index or by keyword name, such as "OFFSET".
 */
package com.dalmetro.formatter.properties;

import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.GMTOffset;
import com.dalmetro.mlenum.SNTPStatus;

/**
 * The system-level TL1 fields of date, time zone, SNTP and daylight saving that the common part
 * reads and sets (metalight.SystemDate), as the version parts define them. The constructors are
 * private, so these constants are the only instances.
 */
public class SystemProperty extends Property {

	/**
	 * DATE and TIME are located by index within their blocks; every constant below them is located
	 * by keyword.
	 */
	public static final SystemProperty DATE = new SystemProperty(new TL1Position(5, 0), new TL1Position(0, 0), String.class);
	public static final SystemProperty TIME = new SystemProperty(new TL1Position(5, 1), new TL1Position(0, 1), String.class);
	public static final SystemProperty GMT_OFFSET = new SystemProperty(new TL1Position(5, "OFFSET"), new TL1Position(0, "OFFSET"), GMTOffset.class);
	public static final SystemProperty AUTO_SYNC = new SystemProperty(new TL1Position(5, "ENABLE"), new TL1Position(0, "ENABLE"), BoolYN.class);
	public static final SystemProperty BROADCAST = new SystemProperty(new TL1Position(5, "BROADCAST"), new TL1Position(0, "BROADCAST"), BoolYN.class);
	public static final SystemProperty SERVER = new SystemProperty(new TL1Position(5, "SERVER"), new TL1Position(0, "SERVER"), String.class);
	/**
	 * POLLING, TIMEOUT and WAITING hold Integer values; TIMEOUT's keyword is NOSYNCTMO, not its
	 * field name.
	 */
	public static final SystemProperty POLLING = new SystemProperty(new TL1Position(5, "POLLING"), new TL1Position(0, "POLLING"), Integer.class);
	public static final SystemProperty TIMEOUT = new SystemProperty(new TL1Position(5, "NOSYNCTMO"), new TL1Position(0, "NOSYNCTMO"), Integer.class);
	public static final SystemProperty WAITING = new SystemProperty(new TL1Position(5, "WAITING"), new TL1Position(0, "WAITING"), Integer.class);
	/**
	 * LASTSYNC and STATUS have only a response position, so they can be read but have no place in
	 * a command.
	 */
	public static final SystemProperty LASTSYNC = new SystemProperty(new TL1Position(0, "LASTSYNCED"), String.class);
	public static final SystemProperty STATUS = new SystemProperty(new TL1Position(0, "STATUS"), SNTPStatus.class);
	/**
	 * Same positions and class as AUTO_SYNC; the two are separate instances.
	 */
	public static final SystemProperty DST_ENABLE = new SystemProperty(new TL1Position(5, "ENABLE"), new TL1Position(0, "ENABLE"), BoolYN.class);
	public static final SystemProperty DST_START = new SystemProperty(new TL1Position(5, "START"), new TL1Position(0, "START"), String.class);
	/**
	 * DST_STOP's keyword is END, not STOP.
	 */
	public static final SystemProperty DST_STOP = new SystemProperty(new TL1Position(5, "END"), new TL1Position(0, "END"), String.class);

	private SystemProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	/**
	 * Used only by the response-only constants LASTSYNC and STATUS.
	 */
	private SystemProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
}
