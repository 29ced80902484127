/*
 * Declares the CFM domain properties: the first six pair a command and a response position, and
 * STATS_RX_NOSUPP carries only a response position. Each constant hands its positions, value class
 * and, for some, a quoted flag to Property; private constructors keep the set fixed to these
 * constants.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;

/*************************************
 * 
 * CFM Domain
 * 
 ************************************/
public class CFMDomainProperty extends Property {

	/**
	 * A plain String constant, not a Property instance, so it has no positions.
	 */
	public static final String CFM_NAME = "CFM-";

	// CFM Domain properties
	public static final CFMDomainProperty CFMDOMAIN_ID = new CFMDomainProperty(new TL1Position(2, 0),
			new TL1Position(0, 0), String.class);
	/**
	 * ALL, NAMEMTYPE and NAME pass true as the quoted flag through the four-argument constructor,
	 * while LEVEL is typed as Integer and MIPLIST as String.
	 */
	public static final CFMDomainProperty ALL = new CFMDomainProperty(new TL1Position(2, "ALL"),
			new TL1Position(1, "ALL"), String.class, true);
	public static final CFMDomainProperty NAMEMTYPE = new CFMDomainProperty(new TL1Position(6, "NAMETYPE"),
			new TL1Position(1, "NAMETYPE"), String.class, true);
	public static final CFMDomainProperty NAME = new CFMDomainProperty(new TL1Position(6, "NAME"),
			new TL1Position(1, "NAME"), String.class, true);
	public static final CFMDomainProperty LEVEL = new CFMDomainProperty(new TL1Position(6, "LEVEL"),
			new TL1Position(1, "LEVEL"), Integer.class);
	public static final CFMDomainProperty MIPLIST = new CFMDomainProperty(new TL1Position(6, "MIPLIST"),
			new TL1Position(1, "MIPLIST"), String.class);

	// CFM Domain Statistic Keys
	public static final CFMDomainProperty STATS_RX_NOSUPP = new CFMDomainProperty(new TL1Position(1, "RXNOSUPP"),
			Long.class);

	// Constructors
	private CFMDomainProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}

	private CFMDomainProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
		super(commandPos, responsePos, type);
	}

	private CFMDomainProperty(TL1Position responsePos, Class<?> type) {
		super(responsePos, type);
	}

}
