/*
 * Lists the CFMMAProperty constants, each giving a command TL1Position, a response TL1Position and
 * a value class to Property through the single private constructor. CFMMA_ID is found by index 0,
 * while NAME, CCINTERVAL and VLANS are found by keyword at positions 6 and 1.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;

public class CFMMAProperty extends Property
{
	/**
	 * CFMMA_NAME is a bare String with no trailing hyphen, unlike CFM_NAME and CFMMEP_NAME.
	 */
	public static final String CFMMA_NAME = "CFMMA";
	public static final CFMMAProperty CFMMA_ID = new CFMMAProperty
	(
			new TL1Position (2, 0), new TL1Position (0, 0), String.class
	);
	public static final CFMMAProperty NAME = new CFMMAProperty
	(
			new TL1Position (6, "NAME"), new TL1Position (1, "NAME"), Integer.class
	);
	public static final CFMMAProperty CCINTERVAL = new CFMMAProperty
	(
			new TL1Position (6, "CCINTERVAL"), new TL1Position (1, "CCINTERVAL"), Integer.class
	);
	public static final CFMMAProperty VLANS = new CFMMAProperty
	(
			new TL1Position (6, "VLANS"), new TL1Position (1, "VLANS"), String.class
	);
	private CFMMAProperty (final TL1Position commandPos,final TL1Position responsePos,final Class type)
	{
		super(commandPos, responsePos, type);
	}
}
