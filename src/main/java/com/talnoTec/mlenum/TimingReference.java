/*
 * Three timing sources ranked by level, INT at 0, SEC at 1 and PRI at 2, so compareTo orders them
 * INT, SEC, PRI rather than in declaration order.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Timing reference source, ordered by its level
 */
public class TimingReference  extends StringEnumeration implements Comparable{

	private int level;
	
	public static final TimingReference INT = new TimingReference(0, "INT");
	public static final TimingReference PRI = new TimingReference(2, "PRI");
	public static final TimingReference SEC = new TimingReference(1, "SEC");
	
	private TimingReference(int level, String val){
		super(val);
		this.level=level;
	}
	
	public static TimingReference valueOf(String val) {
		return (TimingReference) getByValue(val, TimingReference.class);
	}

	/**
	 * Returns the level difference, e.g. PRI against INT gives 2; a null argument ranks below any
	 * reference and another type throws IllegalArgumentException.
	 */
	@Override
	public int compareTo(Object other) {
		if (other == null)
			return 1;
		if (!(other instanceof TimingReference))
			throw new IllegalArgumentException();
		return this.level - ((TimingReference)other).level;
	}
	
}
