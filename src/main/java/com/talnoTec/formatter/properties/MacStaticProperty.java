package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.EntryType;

/**
 * The TL1 fields of this version part that its MacStaticProperty callers read and set: each constant names
 * the field's command position, response position and value type.
 */
public class MacStaticProperty extends Property {

	private MacStaticProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private MacStaticProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type, final boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	public static final MacStaticProperty ENTRYTYPE = new MacStaticProperty(new TL1Position(6, "ENTRYTYPE"), new TL1Position(1,"ENTRYTYPE"),EntryType.class,true);
	public static final MacStaticProperty MACADDR = new MacStaticProperty(new TL1Position(6, "MACADDR"), new TL1Position(0, "MACADDR"),String.class);
	public static final MacStaticProperty TXETHPORTS = new MacStaticProperty(new TL1Position(6, "TXETHPORTS"), new TL1Position(1,"TXETHPORTS"),Aid.class,true);
	public static final MacStaticProperty VLANID = new MacStaticProperty(new TL1Position(6, "VLANID"), new TL1Position(1,"VLANID"),Integer.class,true);
}
