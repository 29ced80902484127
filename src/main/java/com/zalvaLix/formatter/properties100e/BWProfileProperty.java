/*
 * Lists the BWProfileProperty constants, pairing each bandwidth-profile value with a command
 * TL1Position, a response TL1Position and a value class handed to Property. PROFILE_ID is
 * positional at (2, 0) and (0, 0). CIR, CBS, EIR and EBS are keyword-addressed Integer values at 6
 * and 1.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;

public class BWProfileProperty extends Property
{
	/**
	 * BWPROFILE is a plain String constant, not a BWProfileProperty, and no position here refers
	 * to it.
	 */
	public static final String BWPROFILE = "BWPROFILE";
	public static final BWProfileProperty PROFILE_ID = new BWProfileProperty
	(
			new TL1Position (2, 0), new TL1Position (0, 0), String.class
	);
	public static final BWProfileProperty CIR = new BWProfileProperty
	(
			new TL1Position (6, "CIR"), new TL1Position (1, "CIR"), Integer.class
	);
	public static final BWProfileProperty CBS = new BWProfileProperty
	(
			new TL1Position (6, "CBS"), new TL1Position (1, "CBS"), Integer.class
	);
	public static final BWProfileProperty EIR = new BWProfileProperty
	(
			new TL1Position (6, "EIR"), new TL1Position (1, "EIR"), Integer.class
	);
	public static final BWProfileProperty EBS = new BWProfileProperty
	(
			new TL1Position (6, "EBS"), new TL1Position (1, "EBS"), Integer.class
	);
	private BWProfileProperty (final TL1Position commandPos,final TL1Position responsePos,final Class type)
	{
		super(commandPos, responsePos, type);
	}
	private BWProfileProperty (final TL1Position responsePos,final Class type)
	{
		super(responsePos, type);
	}
}
