/*
 * Holds four response-only counters for OAM EFM frames and bytes. Each is located by keyword under
 * first argument 1 and typed as String rather than a numeric type. The single private constructor
 * means only these constants exist.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;

public class OamEfmStatisticsProperty extends Property {
	public static final OamEfmStatisticsProperty RXFRAMES = new OamEfmStatisticsProperty( new TL1Position( 1, "RXFRAMES" ), String.class );
	public static final OamEfmStatisticsProperty RXBYTES = new OamEfmStatisticsProperty( new TL1Position( 1, "RXBYTES" ), String.class );
	public static final OamEfmStatisticsProperty TXFRAMES = new OamEfmStatisticsProperty( new TL1Position( 1, "TXFRAMES" ), String.class );
	public static final OamEfmStatisticsProperty TXBYTES = new OamEfmStatisticsProperty( new TL1Position( 1, "TXBYTES" ), String.class );
	
	private OamEfmStatisticsProperty( TL1Position responsePos, Class type) {
		super( responsePos, type);
	}
}
