/*
 * Defines three fixed counter constants, ES, SES and UAS, each read by keyword from response block
 * 1 and declared as Long. None of them has a command position.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

public class PMStatsProperty extends Property {

	public static final PMStatsProperty ES = new PMStatsProperty(new TL1Position(1,"ES"), Long.class);
	public static final PMStatsProperty SES = new PMStatsProperty(new TL1Position(1,"SES"), Long.class);
	public static final PMStatsProperty UAS = new PMStatsProperty(new TL1Position(1,"UAS"), Long.class);
	
	/**
	 * Private, so only these three constants exist.
	 */
	private PMStatsProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
}
