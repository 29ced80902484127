/*
 * Declares the PFU fields as Property constants, nearly all of them response-only, each pairing a
 * response position with the type its value converts to. CPWR is the only field that also has a
 * command position, built through the three-argument constructor. PFU_PORT is located by index 0
 * under first argument 0x0 rather than by keyword. The declared types differ per field among
 * Integer, Float, String and PFUAlarmsType.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.PFUAlarmsType;

public class PFUProperty extends Property {
	public static final PFUProperty RL = new PFUProperty( new TL1Position(0x1, "RL" ), Integer.class);
	/**
	 * Only CPWR can appear in a command; every other constant here is built without a command
	 * position.
	 */
	public static final PFUProperty CPWR = new PFUProperty( new TL1Position(0x6, "CPWR" ), new TL1Position(0x1, "CPWR" ), String.class);
	public static final PFUProperty DPWR = new PFUProperty( new TL1Position(0x1, "DPWR" ), String.class);
	public static final PFUProperty OPWR = new PFUProperty( new TL1Position(0x1, "OPWR" ), String.class);
	public static final PFUProperty CVS = new PFUProperty( new TL1Position(0x1, "CVS" ), Integer.class);
	public static final PFUProperty DVS = new PFUProperty( new TL1Position(0x1, "DVS" ), Integer.class);
	public static final PFUProperty OVS = new PFUProperty( new TL1Position(0x1, "OVS" ), Integer.class);
	public static final PFUProperty PL = new PFUProperty( new TL1Position(0x1, "PL" ), String.class);
	public static final PFUProperty SL = new PFUProperty( new TL1Position(0x1, "SL" ), String.class);
	public static final PFUProperty LT = new PFUProperty( new TL1Position(0x1, "LT" ), Integer.class);
	public static final PFUProperty UPT = new PFUProperty( new TL1Position(0x1, "UPT" ), Integer.class);
	/**
	 * V48A, V48B and VREF are the only Float fields in this class.
	 */
	public static final PFUProperty V48A = new PFUProperty( new TL1Position(0x1, "V48A" ), Float.class);
	public static final PFUProperty V48B = new PFUProperty( new TL1Position(0x1, "V48B" ), Float.class);
	public static final PFUProperty VREF = new PFUProperty( new TL1Position(0x1, "VREF" ), Float.class);
	public static final PFUProperty T = new PFUProperty( new TL1Position(0x1, "T" ), Integer.class);
	public static final PFUProperty FS = new PFUProperty( new TL1Position(0x1, "FS" ), Integer.class);
	public static final PFUProperty FLT = new PFUProperty( new TL1Position(0x1, "FLT" ), PFUAlarmsType.class);
	/**
	 * Located by position index 0 rather than by keyword.
	 */
	public static final PFUProperty PFU_PORT = new PFUProperty( new TL1Position(0x0,0), String.class);
	/**
	 * Built from the same arguments as FLT, so both read the "FLT" keyword as PFUAlarmsType, yet
	 * they are separate objects and a reference comparison tells them apart.
	 */
	public static final PFUProperty FLT_PER_LINE = new PFUProperty( new TL1Position(0x1, "FLT" ), PFUAlarmsType.class);
	public static final PFUProperty LASTFLT_PER_LINE = new PFUProperty( new TL1Position(0x1, "LASTFLT" ), PFUAlarmsType.class);
	public static final PFUProperty LFTIME_PER_LINE = new PFUProperty( new TL1Position(0x1, "LFTIME" ), String.class);
	public static final PFUProperty LFDATE_PER_LINE = new PFUProperty( new TL1Position(0x1, "LFDATE" ), String.class);
	public static final PFUProperty CURR = new PFUProperty( new TL1Position(0x1, "CURR" ), String.class);
	public static final PFUProperty VOP = new PFUProperty( new TL1Position(0x1, "VOP" ), String.class);
	public static final PFUProperty VON = new PFUProperty( new TL1Position(0x1, "VON" ), String.class);
	public static final PFUProperty VO = new PFUProperty( new TL1Position(0x1, "VO" ), String.class);
	public static final PFUProperty UNB = new PFUProperty( new TL1Position(0x1, "UNB" ), String.class);
	
	private PFUProperty( TL1Position responsePos, Class type) {
		super( responsePos, type);
	}
	private PFUProperty( TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}
}
