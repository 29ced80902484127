/*
 * Declares the CFMDomainProperty constants that map each CFM domain field to a command
 * TL1Position, a response TL1Position and a value class for Property. ALL, NAMEMTYPE and NAME are
 * built with the four-argument constructor, passing true as the quote flag. The rest use the
 * three-argument form.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;

public class CFMDomainProperty extends Property
{
	/**
	 * CFM_NAME is a String prefix ending in a hyphen, and no constant in this class refers to it.
	 */
	public static final String CFM_NAME = "CFM-";
	public static final CFMDomainProperty CFMDOMAIN_ID = new CFMDomainProperty
	(
			new TL1Position (2, 0), new TL1Position (0, 0), String.class
	);
	/**
	 * ALL is keyword-addressed at command position 2, the same position that CFMDOMAIN_ID reaches
	 * by index 0.
	 */
	public static final CFMDomainProperty ALL = new CFMDomainProperty
	(
			new TL1Position (2, "ALL"), new TL1Position (1, "ALL"), String.class,true
	);
	public static final CFMDomainProperty NAMEMTYPE = new CFMDomainProperty
	(
			new TL1Position (6, "NAMETYPE"), new TL1Position (1, "NAMETYPE"), String.class, true
	);
	public static final CFMDomainProperty NAME = new CFMDomainProperty
	(
			new TL1Position (6, "NAME"), new TL1Position (1, "NAME"), String.class,true
	);
	public static final CFMDomainProperty LEVEL = new CFMDomainProperty
	(
			new TL1Position (6, "LEVEL"), new TL1Position (1, "LEVEL"), Integer.class
	);
	public static final CFMDomainProperty MIPLIST = new CFMDomainProperty
	(
			new TL1Position (6, "MIPLIST"), new TL1Position (1, "MIPLIST"), String.class
	);
	private CFMDomainProperty (final TL1Position commandPos,final TL1Position responsePos,final Class type,final boolean quote)
	{
		super(commandPos, responsePos, type,quote);
	}
	private CFMDomainProperty (final TL1Position commandPos,final TL1Position responsePos,final Class type)
	{
		super(commandPos, responsePos, type);
	}
	private CFMDomainProperty (final TL1Position responsePos,final Class type)
	{
		super(responsePos, type);
	}
}
