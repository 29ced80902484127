/*
 * Declares the two typed LLDP setting parameters as Property constants, each giving a command
 * position and a response position under the same name. Both constructors are private, so these
 * are the only instances.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;

public class LLDPProperty extends Property{

	public static final LLDPProperty ENABLE = new LLDPProperty(new TL1Position(6, "ENABLE"), new TL1Position(0, "ENABLE"),BoolYN.class);
	/**
	 * TXPERIOD passes addQuotes as true through the four-argument constructor, while ENABLE uses
	 * the three-argument form, which does not pass the flag.
	 */
	public static final LLDPProperty TXPERIOD = new LLDPProperty(new TL1Position(6, "TXPERIOD"), new TL1Position(0, "TXPERIOD"),Integer.class,true);
	
	private LLDPProperty(TL1Position commandPos, TL1Position responsePos,Class<?> type,boolean addQuotes){
		super(commandPos,responsePos,type,addQuotes);
	}
	
	private LLDPProperty(TL1Position commandPos, TL1Position responsePos,Class<?> type){
		super(commandPos,responsePos,type);
	}
}
