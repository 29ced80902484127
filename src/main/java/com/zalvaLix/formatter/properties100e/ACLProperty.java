/*
 * Declares the ACLProperty constants that tie each access-list value to its command and response
 * TL1Position and its value class. Three private constructors pass these to Property, and one of
 * them also forwards a quote flag. HOST_IPADDR is indexed by integer, while the others use
 * keywords.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.zalvaLix.formatter.Property;

public class ACLProperty extends Property
{
	public static final ACLProperty HOST_IPADDR= new ACLProperty
	(
			new TL1Position (2, 0), new TL1Position (0, 0), String.class
	);
	public static final ACLProperty HOST_PROTO= new ACLProperty
	(
			new TL1Position (6, "PROTOCOLS"), new TL1Position (1, "PROTOCOLS"), String.class
	);
	/**
	 * ENABLED differs from HOST_PROTO by using command position 5 and response position 0 rather
	 * than 6 and 1.
	 */
	public static final ACLProperty ENABLED= new ACLProperty
	(
			new TL1Position (5, "ENABLE"), new TL1Position (0, "ENABLE"), BoolYN.class
	);
	/**
	 * COUNT is given only a response position, through the two-argument constructor.
	 */
	public static final ACLProperty COUNT= new ACLProperty
	(
			new TL1Position (1, "COUNT"), Integer.class
	);
	private ACLProperty (final TL1Position commandPos,final TL1Position responsePos,final Class type,final boolean quote)
	{
		super(commandPos, responsePos, type, quote);
	}
	private ACLProperty (final TL1Position commandPos,final TL1Position responsePos,final Class type)
	{
		super(commandPos, responsePos, type);
	}
	private ACLProperty (final TL1Position responsePos,final Class type)
	{
		super(responsePos, type);
	}
}
