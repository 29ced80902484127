/*
 * Defines fixed port-mirroring properties. Each one uses the same keyword at a command position in
 * block 6 and at a response position in block 0, and is declared as CAid. Three of the four are
 * built through the constructor that passes true for isQuoted. DESTPORT is built through the one
 * that passes no isQuoted argument.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.Property;

public class PortMirroringProperty extends Property {

	/**
	 * Passes true as isQuoted, as do DSTPORTTX and DSTPORTRX.
	 */
	public static final PortMirroringProperty SRCPORT		= new PortMirroringProperty(new TL1Position(6, "SRCPORT"),new TL1Position(0, "SRCPORT"),CAid.class,true);
	/**
	 * Built through the three-argument constructor, so it passes no isQuoted argument, unlike the
	 * other three constants.
	 */
	public static final PortMirroringProperty DESTPORT		= new PortMirroringProperty(new TL1Position(6, "DESTPORT"),new TL1Position(0, "DESTPORT"),CAid.class);
	public static final PortMirroringProperty DSTPORTTX		= new PortMirroringProperty(new TL1Position(6, "DSTPORTTX"), new TL1Position(0, "DSTPORTTX"),CAid.class, true);
	public static final PortMirroringProperty DSTPORTRX		= new PortMirroringProperty(new TL1Position(6, "DSTPORTRX"), new TL1Position(0, "DSTPORTRX"),CAid.class, true);

	
	private PortMirroringProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean isQuoted) {
		super(commandPos, responsePos, type, isQuoted);
	}

	private PortMirroringProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type){
		super(commandPos, responsePos, type);
	}	
	
	/**
	 * Passes only a response position to the base; none of the constants above are built through
	 * it.
	 */
	private PortMirroringProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
}
