/*
 * Defines the HSL properties as fixed constants, each tying a position to the type its value is
 * read as. Four settable values carry both a command position and a response position keyed by the
 * same name. Twelve status values, and REPT_SST at (2,0), carry a response position only. REP is
 * the one constant built through the four-argument constructor, which adds a third, numeric
 * position. The class is final with private constructors, so no other instances exist.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.belreNex.formatter.Property;

public final class HslProperty extends Property {

	public final static HslProperty BWTARGET = new HslProperty(new TL1Position(6,"BWTARGET"), new TL1Position(1,"BWTARGET") , Integer.class);
	public final static HslProperty LINESREQ = new HslProperty(new TL1Position(6,"LINESREQ"), new TL1Position(1,"LINESREQ") , Integer.class);
	public final static HslProperty LINESPROTREQ = new HslProperty(new TL1Position(6,"LINESPROTREQ"), new TL1Position(1,"LINESPROTREQ") , Integer.class);
	public final static HslProperty BWPROTREQ = new HslProperty(new TL1Position(6,"BWPROTREQ"), new TL1Position(1,"BWPROTREQ") , Integer.class);

	public final static HslProperty BWCALIB = new HslProperty(new TL1Position(1,"BWCALIB") , Integer.class);
	public final static HslProperty LINESQUAL = new HslProperty(new TL1Position(1,"LINESQUAL"), Integer.class);
	public final static HslProperty CALIBPROG = new HslProperty(new TL1Position(1,"CALIBPROG"), String.class);
	public final static HslProperty CALIBDATE = new HslProperty(new TL1Position(1,"CALIBDATE"), String.class);
	public final static HslProperty CALIBTIME = new HslProperty(new TL1Position(1,"CALIBTIME"), String.class);
	public final static HslProperty LINESSYNC = new HslProperty(new TL1Position(1,"LINESSYNC"), Integer.class);
	public final static HslProperty LINESLOWRATE = new HslProperty(new TL1Position(1,"LINESLOWRATE"), Integer.class);
	/**
	 * The key string is LINESPROTAV, not the constant's name, so renaming the constant must leave
	 * the string as it is.
	 */
	public final static HslProperty LINESPROTAVAIL = new HslProperty(new TL1Position(1,"LINESPROTAV"), Integer.class);
	public final static HslProperty BWAV = new HslProperty(new TL1Position(1,"BWAV"), Integer.class);
	public final static HslProperty BWCONNS = new HslProperty(new TL1Position(1,"BWCONNS"), Integer.class);
	public final static HslProperty BWPROTAV = new HslProperty(new TL1Position(1,"BWPROTAV"), Integer.class);
	public final static HslProperty PEERREV = new HslProperty(new TL1Position(1,"PEERREV"), String.class);

	/**
	 * Besides the named response position, REP passes (1,9) as responsePosMA, and its value is
	 * read as BoolYN.
	 */
	public final static HslProperty REP = new HslProperty(new TL1Position(6,"REP"), new TL1Position(1,"REP"), new TL1Position(1,9), BoolYN.class);

	public final static HslProperty REPT_SST = new HslProperty(new TL1Position(2,0), String.class);


	private HslProperty(TL1Position commandPos, TL1Position responsePos, Class<?> paramTypeIn) {
		super(commandPos, responsePos, paramTypeIn);
	}
	private HslProperty(TL1Position responsePos, Class<?> paramTypeIn) {
		super(responsePos, paramTypeIn);
	}
	/**
	 * Forwards the extra responsePosMA to Property unchanged; only REP uses this form.
	 */
	private HslProperty(TL1Position commandPos, TL1Position responsePos, TL1Position responsePosMA, Class<?> paramTypeIn) {
		super(commandPos, responsePos, responsePosMA, paramTypeIn);
	}
}
