/*
 * Three response-only counters, ES, SES and UAS, each located by keyword under first argument 1
 * and converted as Long. The private constructor keeps the set fixed.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;

public class PMStatsProperty extends Property {
	public static final PMStatsProperty ES = new PMStatsProperty( new TL1Position( 1, "ES" ), Long.class);
	public static final PMStatsProperty SES = new PMStatsProperty( new TL1Position( 1, "SES" ), Long.class);
	public static final PMStatsProperty UAS = new PMStatsProperty( new TL1Position( 1, "UAS" ), Long.class);
	
	private PMStatsProperty( TL1Position responsePos, Class type) {
		super( responsePos, type);
	}
}
