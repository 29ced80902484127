/*
 * Defines two fixed String properties, each pairing a command position and a response position
 * keyed by the same name, with isSTR passed as true. The constructors are private, so these two
 * constants are the only instances.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

public class EthMapProperty extends Property {

	/**
	 * Both constants use first values 6 and 1 and differ only in the key string.
	 */
	public static final EthMapProperty OLDSDU1PORTS     = new EthMapProperty(new TL1Position(6,"OLDSDU1PORTS"),    new TL1Position(1,"OLDSDU1PORTS"),  String.class, true);
	public static final EthMapProperty OLDSDU2PORTS     = new EthMapProperty(new TL1Position(6,"OLDSDU2PORTS"),    new TL1Position(1,"OLDSDU2PORTS"),  String.class, true);

	private EthMapProperty(TL1Position commandPos, TL1Position responsePos, Class<?> paramTypeIn, boolean isSTR) {
		super(commandPos, responsePos, paramTypeIn, isSTR);
	}

	private EthMapProperty(TL1Position commandPos, TL1Position responsePos, Class<?> paramTypeIn) {
		super(commandPos, responsePos, paramTypeIn);
	}

	private EthMapProperty(TL1Position responsePos, Class<?> paramTypeIn) {
		super(responsePos, paramTypeIn);
	}
}
