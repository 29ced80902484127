/*
 * Declares the bandwidth profile properties: each constant gives Property a command position, a
 * response position and the value class for that field. Private constructors keep the set fixed to
 * the constants below.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

/**
 * Bandwidth Profile properties
 * 
 *
 */
public class BWProfileProperty extends Property {
	
	public static final String BWPROFILE = "BWPROFILE";
	
	// BWPROFILE properties
	public static final BWProfileProperty PROFILE_ID = new BWProfileProperty(
			new TL1Position(2, 0), new TL1Position(0, 0),
			String.class);
	/**
	 * CIR, CBS, EIR and EBS follow one pattern: the String in both positions matches the
	 * constant's own name, and each value is typed as Integer.
	 */
	public static final BWProfileProperty CIR = new BWProfileProperty(
			new TL1Position(6, "CIR"), new TL1Position(1, "CIR"), Integer.class);
	public static final BWProfileProperty CBS = new BWProfileProperty(
			new TL1Position(6, "CBS"), new TL1Position(1, "CBS"), Integer.class);
	public static final BWProfileProperty EIR = new BWProfileProperty(
			new TL1Position(6, "EIR"), new TL1Position(1, "EIR"), Integer.class);
	public static final BWProfileProperty EBS = new BWProfileProperty(
			new TL1Position(6, "EBS"), new TL1Position(1, "EBS"), Integer.class);
	/**
	 * DESCRIPTION is the only constant here built through the four-argument constructor, passing
	 * quoted as true; the others use Property's three-argument form.
	 */
	public static final BWProfileProperty DESCRIPTION = new BWProfileProperty(
			new TL1Position(6, "DESCR"), new TL1Position(1, "DESCR"),
			String.class, true);

	// Constructors
	private BWProfileProperty(TL1Position commandPos, TL1Position responsePos,
			Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private BWProfileProperty(TL1Position commandPos, TL1Position responsePos,
			Class<?> type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}
}
