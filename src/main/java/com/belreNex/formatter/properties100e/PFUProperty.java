/*
 * Declares the fixed set of PFUProperty constants, each pairing a TL1Position with the Java class
 * its value is held as (Integer, String, Float or the PFUAlarmsType enum) and passing both to the
 * Property base class. Because both constructors are private, these static fields are the only
 * instances that can exist, so callers pick a constant rather than building one. Almost every
 * constant gives just one position, made from the int 1 and a label string that matches its name.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.PFUAlarmsType;

public class PFUProperty extends Property {
	
	public static final PFUProperty RL = new PFUProperty(new TL1Position(1, "RL"), Integer.class);
    /**
     * CPWR is the only constant here built with the three-argument constructor, so it alone
     * supplies a command position (6, "CPWR") ahead of its response position.
     */
    public static final PFUProperty CPWR = new PFUProperty(new TL1Position(6, "CPWR"), new TL1Position(1, "CPWR"), String.class);
	public static final PFUProperty DPWR = new PFUProperty(new TL1Position(1, "DPWR"), String.class);
    public static final PFUProperty OPWR = new PFUProperty(new TL1Position(1, "OPWR"), String.class);
    public static final PFUProperty CVS = new PFUProperty(new TL1Position(1, "CVS"), Integer.class);
    public static final PFUProperty DVS = new PFUProperty(new TL1Position(1, "DVS"), Integer.class);
    public static final PFUProperty OVS = new PFUProperty(new TL1Position(1, "OVS"), Integer.class);
    public static final PFUProperty PL = new PFUProperty(new TL1Position(1, "PL"), String.class);
    public static final PFUProperty SL = new PFUProperty(new TL1Position(1, "SL"), String.class);
    public static final PFUProperty LT = new PFUProperty(new TL1Position(1, "LT"), Integer.class);
    public static final PFUProperty UPT = new PFUProperty(new TL1Position(1, "UPT"), Integer.class);
    /**
     * V48A, V48B and VREF are the only Float-typed constants in this class.
     */
    public static final PFUProperty V48A = new PFUProperty(new TL1Position(1, "V48A"), Float.class);
    public static final PFUProperty V48B = new PFUProperty(new TL1Position(1, "V48B"), Float.class);
    public static final PFUProperty VREF = new PFUProperty(new TL1Position(1, "VREF"), Float.class);
    public static final PFUProperty T = new PFUProperty(new TL1Position(1, "T"), Integer.class);
    public static final PFUProperty FS = new PFUProperty(new TL1Position(1, "FS"), Integer.class);
    public static final PFUProperty FLT = new PFUProperty(new TL1Position(1, "FLT"), PFUAlarmsType.class);
    
    /**
     * PFU_PORT is the one constant whose position is built from two ints rather than an int and a
     * label string.
     */
    public static final PFUProperty PFU_PORT = new PFUProperty(new TL1Position(0, 0), String.class);
    /**
     * FLT_PER_LINE is built from exactly the same arguments as FLT but is a separate instance.
     */
    public static final PFUProperty FLT_PER_LINE = new PFUProperty(new TL1Position(1, "FLT"), PFUAlarmsType.class);
    public static final PFUProperty LASTFLT_PER_LINE = new PFUProperty(new TL1Position(1, "LASTFLT"), PFUAlarmsType.class);
    public static final PFUProperty LFTIME_PER_LINE = new PFUProperty(new TL1Position(1, "LFTIME"), String.class);
    public static final PFUProperty LFDATE_PER_LINE = new PFUProperty(new TL1Position(1, "LFDATE"), String.class);
    public static final PFUProperty CURR = new PFUProperty(new TL1Position(1, "CURR"), String.class);
    public static final PFUProperty VOP = new PFUProperty(new TL1Position(1, "VOP"), String.class);
    public static final PFUProperty VON = new PFUProperty(new TL1Position(1, "VON"), String.class);
    public static final PFUProperty VO = new PFUProperty(new TL1Position(1, "VO"), String.class);
    public static final PFUProperty UNB = new PFUProperty(new TL1Position(1, "UNB"), String.class);

	/**
	 * Private, so no other class can add instances; gives Property only a response position.
	 */
	private PFUProperty(TL1Position responsePos, Class<?> clazz) {
		super(responsePos, clazz);
	}

	/**
	 * Used by CPWR alone, to supply a command position as well as a response position.
	 */
	private PFUProperty(TL1Position commandPos, TL1Position responsePos, Class<?> clazz) {
		super(commandPos, responsePos, clazz);
	}
}
