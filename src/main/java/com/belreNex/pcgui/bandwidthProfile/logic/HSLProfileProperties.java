/*
 * Defines the keywords for the SF parameter commands, each with a command position, a response
 * position and a value type of BoolYN or Integer. HSLProfile uses these constants to fill its SET
 * commands. Through its static property map, it also uses them to route values from an RTRV
 * response into its fields.
 */
package com.belreNex.pcgui.bandwidthProfile.logic;

import com.dalmetro.formatter.Property;
import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;

public class HSLProfileProperties extends Property {
	
	/**
	 * Each constant uses the same keyword string for its command and its response position, so a
	 * keyword renamed in one place must be renamed in the other.
	 */
	public static final HSLProfileProperties SMOOTH = new HSLProfileProperties(new TL1Position(5, "SMOOTH"), new TL1Position(0, "SMOOTH"), BoolYN.class);
	public static final HSLProfileProperties INIT_SMOOTH = new HSLProfileProperties(new TL1Position(5, "INITSMOOTHPBO"), new TL1Position(0, "INITSMOOTHPBO"), Integer.class);
	public static final HSLProfileProperties SMOOTH_STEP = new HSLProfileProperties(new TL1Position(5, "SMOOTHPBOSTEP"), new TL1Position(0, "SMOOTHPBOSTEP"), Integer.class);
	public static final HSLProfileProperties SMOOTH_STEP_DELAY = new HSLProfileProperties(new TL1Position(5, "SMOOTHPBODELAY"), new TL1Position(0, "SMOOTHPBODELAY"), Integer.class);
	public static final HSLProfileProperties SMOOTH_TX_ONLY = new HSLProfileProperties(new TL1Position(5, "STABILIZEDPERIOD"), new TL1Position(0, "STABILIZEDPERIOD"), Integer.class);
	public static final HSLProfileProperties STAGGERING = new HSLProfileProperties(new TL1Position(5, "STAGGER"), new TL1Position(0, "STAGGER"), BoolYN.class);
	public static final HSLProfileProperties STAGGERING_DELAY = new HSLProfileProperties(new TL1Position(5, "STAGGERDELAY"), new TL1Position(0, "STAGGERDELAY"), Integer.class);
	public static final HSLProfileProperties MAXPBO = new HSLProfileProperties(new TL1Position(5, "MAXPBO"), new TL1Position(0, "MAXPBO"), Integer.class);
	public static final HSLProfileProperties FIRSTSEGMAXPBO = new HSLProfileProperties(new TL1Position(5, "FIRSTSEGMAXPBO"), new TL1Position(0, "FIRSTSEGMAXPBO"), Integer.class);
	public static final HSLProfileProperties MAXITERPBO = new HSLProfileProperties(new TL1Position(5, "MAXITERPBO"), new TL1Position(0, "MAXITERPBO"), Integer.class);
	public static final HSLProfileProperties NUMPBOITERS = new HSLProfileProperties(new TL1Position(5, "NUMPBOITERS"), new TL1Position(0, "NUMPBOITERS"), Integer.class);
	
	/**
	 * The constructor is private so that the listed constants stay the only instances, and both
	 * positions go to the superclass unchanged.
	 */
	private HSLProfileProperties(TL1Position commandPos, TL1Position respPos, Class<?> type) {
		super(commandPos, respPos, type);
	}

}
