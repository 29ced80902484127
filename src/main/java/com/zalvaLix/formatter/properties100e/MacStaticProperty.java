/*
 * Lists the static MAC entry fields as Property constants, each with a command keyword position, a
 * response keyword position and a value type. MACADDR's response position has the first argument
 * 0x0 while the rest use 0x1. MACADDR is also the one field not passed quoted=true.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.EntryType;

public class MacStaticProperty extends Property {
	public static final MacStaticProperty MACADDR = new MacStaticProperty(new TL1Position(0x6, "MACADDR" ), new TL1Position(0x0, "MACADDR" ), String.class );
	public static final MacStaticProperty VLANID = new MacStaticProperty(new TL1Position(0x6, "VLANID" ),new TL1Position(0x1, "VLANID" ), Integer.class, true);
	public static final MacStaticProperty TXETHPORTS = new MacStaticProperty(new TL1Position(0x6, "TXETHPORTS" ),new TL1Position(0x1, "TXETHPORTS" ), Aid.class, true);
	public static final MacStaticProperty ENTRYTYPE = new MacStaticProperty(new TL1Position(0x6, "ENTRYTYPE" ),new TL1Position(0x1, "ENTRYTYPE" ), EntryType.class, true);	
	
	private MacStaticProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}
	/**
	 * Only MACADDR uses this form, which leaves the quoted flag to Property's default.
	 */
	private MacStaticProperty( TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}
}
