package com.dalmetro.formatter;

import com.dalmetro.util.InternalSoftwareException;

/**
 * Represents a position in an incoming TL1 line. The position can be
 * specified either by position (in case of positional parameters), or
 * by name (for block parameters).
 */
public class TL1Position {
	/**
	 * -1 and null mark fields unused by the chosen constructor.
	 */
	private int block = -1;
	private int pos = -1;
	private String tl1Name = null;
	private boolean isPositional = false;
	
		
	/**
	 * Creates a TL1Position for positional fields.
	 */
	public TL1Position(int block, int pos) {
		isPositional = true;
		this.block = block;
		this.pos = pos;
	}
	
	/**
	 * Creates a TL1Position for block fields.
	 */
	public TL1Position(int block, String tl1Name) {
		isPositional = false;
		this.block = block;
		this.tl1Name = tl1Name;
	}
	
	public boolean isPositional() {
		return isPositional;
	}
	
	public int getBlock() {
		return block;
	}
	
	
	/**
	 * Valid only for positional fields; named fields throw InternalSoftwareException.
	 */
	public int getPosition() {
		if (isPositional) {
			return pos;
		}
		throw new InternalSoftwareException("TL1Position: Not a positional field");
	}
	
	
	/**
	 * Valid only for named block fields; positional fields throw.
	 */
	public String getTL1Name() {
		if (!isPositional) {
			return tl1Name;
		}
		throw new InternalSoftwareException("TL1Position: Not a named field");
	}
	
	
	public String toString() {
		return "Block " + block + (isPositional?", Position " + pos:", Name" + tl1Name);
	}
}
