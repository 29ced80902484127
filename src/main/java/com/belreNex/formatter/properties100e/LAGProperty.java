/*
 * Declares a Property subtype whose two private constructors forward positions and value type to
 * Property, with no instances declared.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

public class LAGProperty extends Property {

	private LAGProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private LAGProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}
	
}
