/*
 * Declares two Property constants, RATE read as Integer and PWEPEERMAC as String, through private
 * constructors so they are built only in this class; each takes a command position and a response
 * position.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

public class V35PortProperty extends Property {
	private V35PortProperty(TL1Position commandPos, TL1Position responsePos,Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private V35PortProperty(final TL1Position responsePos,Class<?> type) {
		super(responsePos, type);
	}
	
	 /**
	  * Both constants use command position 6 and response position 1 under the same key name.
	  */
	 public static final V35PortProperty RATE=new V35PortProperty(new TL1Position(6, "RATE"), new TL1Position(1, "RATE"),Integer.class);
	 public static final V35PortProperty PWEPEERMAC=new V35PortProperty(new TL1Position(6, "PWEPEERMAC"), new TL1Position(1, "PWEPEERMAC"),String.class);
	 
}
