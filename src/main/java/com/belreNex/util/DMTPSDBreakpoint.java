package com.belreNex.util;

/**
 * One breakpoint of a DMTPSDMask: a sub-carrier index and its mask value (TL1 "index&value").
 */
public class DMTPSDBreakpoint {

	private final int index;
	private final int value;

	public DMTPSDBreakpoint(int index, int value) {
		this.index = index;
		this.value = value;
	}

	public int getIndex() {
		return index;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Index and value joined by the TL1 delimiter. Index 32 and value 40 give "32", then
		// VALUE_REGAX, then "40".
		return index + DMTPSDMask.VALUE_REGAX + value;
	}
}
