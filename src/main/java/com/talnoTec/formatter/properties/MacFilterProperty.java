package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

/**
 * The TL1 fields of this version part that its MacFilterProperty callers read and set: each constant names
 * the field's command position, response position and value type.
 */
public class MacFilterProperty extends Property {

	private MacFilterProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
		super(commandPos, responsePos, type);
	}

	public static final MacFilterProperty MAC_ADDRESS = new MacFilterProperty(new TL1Position(2, "MACADDR"), new TL1Position(0, 0), String.class);
	public static final MacFilterProperty MAC_ADDRESS_ID = new MacFilterProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);
	public static final MacFilterProperty MASK = new MacFilterProperty(new TL1Position(6, "MASK"), new TL1Position(1, 0), String.class);
}
