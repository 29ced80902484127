/*
 * Defines the port mirroring fields, each with matching command and response keyword positions and
 * a CAid value type. SRCPORT and TXDESTPORT are passed quoted=true while RXDESTPORT is not. The
 * two destination constants use the keywords "DESTPORT" and "SRCTXDESTPORT" rather than their Java
 * names.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.zalvaLix.formatter.Property;

public class PortMirroringProperty extends Property {
	public static final PortMirroringProperty SRCPORT = new PortMirroringProperty( new TL1Position( 6, "SRCPORT" ), new TL1Position( 0, "SRCPORT" ), CAid.class, true );
	public static final PortMirroringProperty RXDESTPORT = new PortMirroringProperty( new TL1Position( 6, "DESTPORT" ), new TL1Position( 0, "DESTPORT" ), CAid.class );
	public static final PortMirroringProperty TXDESTPORT = new PortMirroringProperty( new TL1Position( 6, "SRCTXDESTPORT" ), new TL1Position( 0, "SRCTXDESTPORT" ), CAid.class, true );
	
	
	private PortMirroringProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}
	private PortMirroringProperty( TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}
	private PortMirroringProperty( TL1Position responsePos, Class type) {
		super( responsePos, type);
	}
}
