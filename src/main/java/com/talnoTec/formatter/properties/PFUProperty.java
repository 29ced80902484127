/*
 * Defines fixed property constants for a PFU unit, and a private constructor keeps them the only
 * instances. Nearly every constant names a keyword in response block 1, and the declared value
 * class varies between Integer, Float, String and PFUAlarmsType. CPWR is the only one that also
 * gets a command position. PFU_PORT is the only one addressed by a numeric position instead of a
 * keyword. The per-line group reuses keywords such as FLT alongside fault time and date fields.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.PFUAlarmsType;

public class PFUProperty extends Property {

	public static final PFUProperty RL = new PFUProperty(new TL1Position(1, "RL"), Integer.class);
	/**
	 * Only constant here built with the three-argument constructor: the same CPWR keyword is
	 * placed in block 6 as its command position and in block 1 as its response position.
	 */
	public static final PFUProperty CPWR = new PFUProperty(new TL1Position(6, "CPWR"),new TL1Position(1,"CPWR"),String.class);
	public static final PFUProperty DPWR = new PFUProperty(new TL1Position(1,"DPWR"),String.class);
	public static final PFUProperty OPWR = new PFUProperty(new TL1Position(1,"OPWR"),String.class);
	public static final PFUProperty CVS = new PFUProperty(new TL1Position(1, "CVS"), Integer.class);
	public static final PFUProperty DVS = new PFUProperty(new TL1Position(1, "DVS"), Integer.class);
	public static final PFUProperty OVS = new PFUProperty(new TL1Position(1, "OVS"), Integer.class);
	public static final PFUProperty PL = new PFUProperty(new TL1Position(1, "PL"), String.class);
	public static final PFUProperty SL = new PFUProperty(new TL1Position(1, "SL"), String.class);
	public static final PFUProperty LT = new PFUProperty(new TL1Position(1, "LT"), Integer.class);
	public static final PFUProperty UPT = new PFUProperty(new TL1Position(1, "UPT"), Integer.class);
	public static final PFUProperty V48A = new PFUProperty(new TL1Position(1, "V48A"), Float.class);
	public static final PFUProperty V48B = new PFUProperty(new TL1Position(1, "V48B"), Float.class);
	public static final PFUProperty VREF = new PFUProperty(new TL1Position(1, "VREF"), Float.class);
	public static final PFUProperty T = new PFUProperty(new TL1Position(1, "T"), Integer.class);
	public static final PFUProperty FS = new PFUProperty(new TL1Position(1, "FS"), Integer.class);
	/**
	 * Declares PFUAlarmsType as its value class rather than String, so the declared class of this
	 * keyword is an enumeration type.
	 */
	public static final PFUProperty FLT = new PFUProperty(new TL1Position(1, "FLT"), PFUAlarmsType.class);
	/**
	 * Uses the numeric form TL1Position(0, 0) instead of a keyword, so this value is addressed by
	 * its place in block 0 rather than by a name.
	 */
	public static final PFUProperty PFU_PORT = new PFUProperty(new TL1Position(0, 0),  String.class);

	/**
	 * Built from exactly the same arguments as FLT above but is a separate object; whether the two
	 * count as equal is decided by Property, not here.
	 */
	public static final PFUProperty FLT_PER_LINE = new PFUProperty(new TL1Position(1, "FLT"), PFUAlarmsType.class);
	public static final PFUProperty LASTFLT_PER_LINE = new PFUProperty(new TL1Position(1, "LASTFLT"),PFUAlarmsType.class);
	public static final PFUProperty LFTIME_PER_LINE = new PFUProperty(new TL1Position(1, "LFTIME"),String.class);
	public static final PFUProperty LFDATE_PER_LINE = new PFUProperty(new TL1Position(1, "LFDATE"),String.class);

	public static final PFUProperty CURR = new PFUProperty(new TL1Position(1, "CURR"), String.class);
	public static final PFUProperty VOP = new PFUProperty(new TL1Position(1,"VOP"),String.class);
	public static final PFUProperty VON = new PFUProperty(new TL1Position(1,"VON"),String.class);
	public static final PFUProperty VO = new PFUProperty(new TL1Position(1,"VO"),String.class);
	public static final PFUProperty UNB = new PFUProperty(new TL1Position(1,"UNB"),String.class);

	
	/**
	 * Used by every constant except CPWR, and passes no command position to the base.
	 */
	private PFUProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

	/**
	 * Used only by CPWR, which needs both a command position and a response position.
	 */
	private PFUProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}	
}
