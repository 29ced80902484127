package com.talnoTec.util;

/**
 * This version part's name for one breakpoint of a DMTPSDMask: the logic stands in
 * {@link com.belreNex.util.DMTPSDBreakpoint}.
 */
public class DMTPSDBreakpoint extends com.belreNex.util.DMTPSDBreakpoint {

	/**
	 * Arguments go unchanged to the common constructor.
	 */
	public DMTPSDBreakpoint(int index, int value) {
		super(index, value);
	}
}
