/*
 * Extends the library Property by keeping its own copies of the command position, the response
 * position, a second response position and the value type. Every constructor passes the same
 * values to the superclass and then stores them, so the overrides below return them. A property is
 * a command property when it has a command position, and a response property when it has a
 * response position. Six of the constants are response-only; TID_VER is command-only.
 */
package com.talnoTec.formatter;

import com.dalmetro.formatter.CSVProperty;
import com.dalmetro.formatter.TL1Position;
import com.talnoTec.mlenum.Aid;
import com.talnoTec.mlenum.PrimaryState;

public class Property extends com.dalmetro.formatter.Property {
	/**
	 * These fields are still null while the superclass constructor runs, so any override it calls
	 * at that point returns null; each constructor assigns them only after super returns.
	 */
	private TL1Position	commandPos		= null;
	private TL1Position	responsePos		= null;
	/**
	 * Set only by the two constructors that take a second response position; null otherwise.
	 */
	private TL1Position	responsePosMA	= null;

	@Override
	public Class<?> getType() {

		return type;
	}

	private Class<?>	type			= null;

	@Override
	public TL1Position getResponsePosition() {

		return responsePos;
	}

	@Override
	public TL1Position getCommandPosition() {

		return commandPos;
	}

	/**
	 * For example, ENTITY_VER has no command position and gives false, while TID_VER gives true.
	 */
	@Override
	public boolean isCommandProperty() {

		return (commandPos != null);
	}

	@Override
	public boolean isResponseProperty() {
		return (responsePos != null);
	}

	
	/************************************/
	/* values prop */
	/************************************/
	public final static Property	ENTITY_VER = new Property(new TL1Position(0, 0), Aid.class);
	/**
	 * Built through the (rPos, type) constructor, which chains to this(null, rPos, type, false):
	 * response position (2,0), no command position, so isResponseProperty is true and
	 * isCommandProperty is false.
	 */
	public final static Property	PST_VER = new Property(new TL1Position(2, 0), PrimaryState.class);
	public final static Property	SST_VER = new Property(new TL1Position(2, 1), String.class);
	public final static Property	SYS_PST_VER = new Property(new TL1Position(1, 0), PrimaryState.class);
	public final static Property	SYS_SST_VER = new Property(new TL1Position(1, 1), String.class);
	/**
	 * Uses the same response position (1,0) as SYS_PST_VER, but is typed String instead of
	 * PrimaryState.
	 */
	public final static Property    ERR_DESC_VER = new Property(new TL1Position(1, 0),String.class);
	/**
	 * Here the null is the response position, so this property has command position (1,0) and no
	 * response position.
	 */
	public final static Property    TID_VER = new Property(new TL1Position(1, 0),null,String.class);

	protected Property(final TL1Position cPos, final TL1Position rPos, final Class<?> type, final boolean isQuote) {
		super(cPos, rPos, type, isQuote);
		this.commandPos = cPos;
		this.responsePos = rPos;
		this.type = type;
	}

	/**
	 * Passes no command position to the superclass and leaves commandPos null, so
	 * isCommandProperty is false.
	 */
	protected Property(final TL1Position rPos, final Class<?> type, final boolean isQuote) {
		super(null, rPos, type, isQuote);
		this.responsePos = rPos;
		this.type = type;
	}
	
	protected Property(final TL1Position cPos, final TL1Position rPos, final Class<?> type, final boolean isQuote, final boolean isQuotedNewLine) {
		super(cPos, rPos, type, isQuote, isQuotedNewLine);
		this.commandPos = cPos;
		this.responsePos = rPos;
		this.type = type;
	}

	protected Property(final TL1Position cPos, final TL1Position rPos, final Class<?> type, final boolean isQuote, final CSVProperty csvProperty) {
		super(cPos, rPos, type, isQuote, csvProperty);
		this.commandPos = cPos;
		this.responsePos = rPos;
		this.type = type;
	}

	protected Property(final TL1Position cPos, final TL1Position rPos, final Class<?> type, final CSVProperty csvProperty) {
		super(cPos, rPos, type, csvProperty);
		this.commandPos = cPos;
		this.responsePos = rPos;
		this.type = type;
	}

	/**
	 * The second response position goes to the superclass and into responsePosMA, while
	 * getResponsePosition still returns rPos.
	 */
	protected Property(final TL1Position cPos, final TL1Position rPos, final TL1Position rPos2, final Class<?> type, final boolean isQuote) {
		super(cPos, rPos, rPos2, type, isQuote);
		this.commandPos = cPos;
		this.responsePos = rPos;
		this.responsePosMA = rPos2;
		this.type = type;
	}

	/**
	 * Same as the constructor above, with isQuote fixed at false.
	 */
	protected Property(final TL1Position cPos, final TL1Position rPos, final TL1Position rPos2, final Class<?> type) {
		super(cPos, rPos, rPos2, type, false);
		this.commandPos = cPos;
		this.responsePos = rPos;
		this.responsePosMA = rPos2;
		this.type = type;
	}

	/**
	 * Chains to the four-argument constructor with isQuote false.
	 */
	protected Property(final TL1Position cPos, final TL1Position rPos, final Class<?> type) {
		this(cPos, rPos, type, false);
	}

	protected Property(final TL1Position rPos, final Class<?> type) {
		this(null, rPos, type, false);
	}

	/**
	 * Shows the command and response positions only; the type and the second response position are
	 * left out.
	 */
	@Override
	public String toString() {
		return "Command Position: " + commandPos + ". Response Position: " + responsePos;
	}	
	
	
}
