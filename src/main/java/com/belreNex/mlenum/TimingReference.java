/*
 * Three timing-reference constants, ordered by a private level rather than by declaration order:
 * INT is 0, SEC is 1 and PRI is 2. valueOf delegates lookup by text to the base class.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class TimingReference extends StringEnumeration implements Comparable<Object> {
	
	public final static TimingReference INT = new TimingReference(0,"INT");
	public final static TimingReference PRI = new TimingReference(2,"PRI");
	public final static TimingReference SEC = new TimingReference(1,"SEC");
	
	private int level;

	private TimingReference(int level, String value) {
		super(value);
		this.level = level;
	}
	
	public static TimingReference valueOf(String s){
		return (TimingReference) getByValue(s, TimingReference.class);
	}

	@Override
	public int compareTo(Object o) {
		if(o == null){
			// null is less than any timing reference
			return 1;
		} else if(!(o instanceof TimingReference)){
			throw new IllegalArgumentException();
		}
		// The difference of the levels gives the order; for example, PRI against SEC gives 2 - 1 =
		// 1. A non-TimingReference argument throws IllegalArgumentException.
		return (this.level - ((TimingReference) o).level);
	}

}
