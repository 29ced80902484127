/*
 * Defines four fixed property constants for frame and byte counters. Each is built with only a
 * response position keyed by name in block 1 and String as its value type, so these counter values
 * are declared as text rather than as a numeric class.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

public class OamEfmStatisticsProperty extends Property {
	
	public static final OamEfmStatisticsProperty RXFRAMES = new OamEfmStatisticsProperty(new TL1Position(1, "RXFRAMES"), String.class);
	public static final OamEfmStatisticsProperty RXBYTES = new OamEfmStatisticsProperty(new TL1Position(1, "RXBYTES"), String.class);
	public static final OamEfmStatisticsProperty TXFRAMES = new OamEfmStatisticsProperty(new TL1Position(1, "TXFRAMES"), String.class);
	public static final OamEfmStatisticsProperty TXBYTES = new OamEfmStatisticsProperty(new TL1Position(1, "TXBYTES"), String.class);
	
	/**
	 * Private, so the four constants above are the only instances; a new counter must be added
	 * here as another constant.
	 */
	private OamEfmStatisticsProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
}
