/*
 * Enumerates Ethernet speed and duplex settings, each with a short value and a readable
 * description, and derives the duplex and speed from which constant it is.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class EthMode extends StringEnumeration{

	public static final EthMode HALF_10 = new EthMode("10HALF","10 Mbps, Half-duplex");
	public static final EthMode HALF_100 = new EthMode("100HALF","100 Mbps, Half-duplex");
	public static final EthMode HALF_1000 = new EthMode("1000HALF","1000 Mbps, Half-duplex");
	public static final EthMode FULL_10 = new EthMode("10FULL","10 Mbps, Full-duplex");
	public static final EthMode FULL_100 = new EthMode("100FULL","100 Mbps, Full-duplex");
	public static final EthMode FULL_1000 = new EthMode("1000FULL","1000 Mbps, Full-duplex");
	public static final EthMode AUTO = new EthMode("AUTO", "Auto negotiation");
	
	private EthMode(String value, String description) {
		super(value, description);
	}
	
	public static EthMode valueOf( String s){
		return (EthMode)getByValue(s, EthMode.class);
	}

	public static ObjectEnumerationType getDefaultValue() {
		return AUTO;
	}
	
	/**
	 * AUTO counts as not half duplex, since only the three HALF constants match.
	 */
	public boolean isHalfDuplex(){
		return equals(HALF_10)  ||
			   equals(HALF_100) ||
			   equals(HALF_1000);
	}

	/**
	 * Maps each fixed mode to its speed in Mbps; for example, FULL_100 gives 100. AUTO matches no
	 * branch and yields 0.
	 */
	public int getSpeed(){
		if(equals(HALF_10)  || equals(FULL_10 ))return 10;
		if(equals(HALF_100) || equals(FULL_100))return 100;
		if(equals(HALF_1000)|| equals(FULL_1000))return 1000;
		return 0;
	}
	
}
