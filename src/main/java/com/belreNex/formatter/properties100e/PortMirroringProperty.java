/*
 * Defines three PortMirroringProperty constants, each a CAid value whose command and response
 * positions share one label. SRCPORT and TXDESTPORT use the four-argument constructor with quoted
 * set to true. RXDESTPORT omits the flag and so gets whatever the three-argument Property
 * constructor applies.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.belreNex.formatter.Property;

public class PortMirroringProperty extends Property {
	public static final PortMirroringProperty SRCPORT = new PortMirroringProperty(new TL1Position(6,"SRCPORT"), new TL1Position(0,"SRCPORT"), CAid.class, true);
	/**
	 * RXDESTPORT uses the label DESTPORT, not its own name.
	 */
	public static final PortMirroringProperty RXDESTPORT = new PortMirroringProperty(new TL1Position(6,"DESTPORT"), new TL1Position(0,"DESTPORT"), CAid.class);
	public static final PortMirroringProperty TXDESTPORT = new PortMirroringProperty(new TL1Position(6,"SRCTXDESTPORT"), new TL1Position(0,"SRCTXDESTPORT"), CAid.class, true);

	private PortMirroringProperty(TL1Position commandPos, TL1Position responsePos, Class<?> clazz, boolean quoted) {
		super(commandPos, responsePos, clazz, quoted);
	}

	private PortMirroringProperty(TL1Position commandPos, TL1Position responsePos, Class<?> clazz) {
		super(commandPos, responsePos, clazz);
	}

	private PortMirroringProperty(TL1Position responsePos, Class<?> clazz) {
		super(responsePos, clazz);
	}
}
