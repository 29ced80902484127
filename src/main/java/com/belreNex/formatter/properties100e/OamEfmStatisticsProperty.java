/*
 * Declares the four OAM EFM traffic counters read from reports, each located by name with 1 as the
 * response position's first argument and typed as String. The single private constructor takes
 * only a response position, so none of these has a command position.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

public class OamEfmStatisticsProperty extends Property {
	
	/*
	 * REPTs
	 */
	public static final OamEfmStatisticsProperty RXFRAMES = new OamEfmStatisticsProperty(new TL1Position(1, "RXFRAMES"),String.class);
	public static final OamEfmStatisticsProperty RXBYTES = new OamEfmStatisticsProperty(new TL1Position(1, "RXBYTES"),String.class);

	public static final OamEfmStatisticsProperty TXFRAMES = new OamEfmStatisticsProperty(new TL1Position(1, "TXFRAMES"),String.class);
	public static final OamEfmStatisticsProperty TXBYTES = new OamEfmStatisticsProperty(new TL1Position(1, "TXBYTES"),String.class);

	private OamEfmStatisticsProperty(TL1Position responsePos,Class<?> type){
		super(responsePos,type);
	}

}
