/*
 * Declares the fixed set of LLDP peer fields as constants. Each constant ties a command-side
 * TL1Position and a response-side TL1Position to the Java type its value converts to, and hands
 * all three to the Property superclass. Because the constructors are private, these eleven
 * constants are the only instances. Every field except AID is located by its keyword name, with
 * the same name on both sides; AID is located by index 0 instead.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.Aid;

public class LLDPpeerProperty extends Property {
	public static final LLDPpeerProperty AID = new LLDPpeerProperty(new TL1Position(0x6, 0), new TL1Position(0, 0), Aid.class);
	public static final LLDPpeerProperty DATASTATE = new LLDPpeerProperty(new TL1Position(0x6, "DATASTATE"), new TL1Position(0, "DATASTATE"), String.class);
	/**
	 * CHASSISTYPE and the other Integer fields (PORTTYPE, TTL, ENTERPRISE, OTHERTLVID) pass
	 * quoted=true. The String and Aid fields use the three-argument constructor, which leaves
	 * quoting to Property's default.
	 */
	public static final LLDPpeerProperty CHASSISTYPE = new LLDPpeerProperty(new TL1Position(0x6, "CHASSISTYPE"), new TL1Position(0, "CHASSISTYPE"), Integer.class, true);
	public static final LLDPpeerProperty CHASSISID = new LLDPpeerProperty(new TL1Position(0x6, "CHASSISID"), new TL1Position(0, "CHASSISID"), String.class);
	public static final LLDPpeerProperty PORTTYPE = new LLDPpeerProperty(new TL1Position(0x6, "PORTTYPE"), new TL1Position(0, "PORTTYPE"), Integer.class, true);
	public static final LLDPpeerProperty PORTID = new LLDPpeerProperty(new TL1Position(0x6, "PORTID"), new TL1Position(0, "PORTID"), String.class);
	public static final LLDPpeerProperty TTL = new LLDPpeerProperty(new TL1Position(0x6, "TTL"), new TL1Position(0, "TTL"), Integer.class, true);
	public static final LLDPpeerProperty SYSNAME = new LLDPpeerProperty(new TL1Position(0x6, "SYSNAME"), new TL1Position(0, "SYSNAME"), String.class);
	public static final LLDPpeerProperty ENTERPRISE = new LLDPpeerProperty(new TL1Position(0x6, "ENTERPRISE"), new TL1Position(0, "ENTERPRISE"), Integer.class, true);
	public static final LLDPpeerProperty OTHERTLVID = new LLDPpeerProperty(new TL1Position(0x6, "OTHERTLVID"), new TL1Position(0, "OTHERTLVID"), Integer.class, true);
	public static final LLDPpeerProperty OTHERLVCONTENT = new LLDPpeerProperty(new TL1Position(0x6, "OTHERLVCONTENT"), new TL1Position(0, "OTHERLVCONTENT"), String.class);

	/**
	 * Passes the quoted flag through unchanged; only the Integer-typed constants above call this
	 * form.
	 */
	private LLDPpeerProperty(TL1Position commandPos, TL1Position responsePos, Class type, boolean quoted) {
		super(commandPos, responsePos, type, quoted);
	}
	private LLDPpeerProperty( TL1Position commandPos, TL1Position responsePos, Class type) {
		super(commandPos, responsePos, type);
	}

}
