package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * The timing reference configuration of a NE or PTP.<br>
 * Possible values are: <br>
 * INT internal <br>
 * SEC secondary reference <br>
 * PRI primary reference
 */
public class TimingReference extends StringEnumeration implements Comparable
{
	/**
	 * The ordering rank used by compareTo: INT 0, SEC 1, PRI 2.
	 */
	private int level;                                  // the level
	
	public static final TimingReference INT = new TimingReference(0, "INT");
	/**
	 * Declaration order does not matter; ranking comes only from level, so PRI ranks above SEC.
	 */
	public static final TimingReference PRI = new TimingReference(2, "PRI");
	public static final TimingReference SEC = new TimingReference(1, "SEC");
	
	
	private TimingReference(int level, String value)
	{
		super(value);
		this.level = level;
	}
	
	
	public static TimingReference valueOf(String value)
	{
		return (TimingReference)getByValue(value, TimingReference.class);
	}
	
	
	/**
	 * Returns the level difference; for example, PRI against INT gives 2 - 0 = 2. A null argument
	 * ranks below everything, and a non-TimingReference argument throws.
	 */
	public int compareTo(Object anotherReference)
	{
		if(anotherReference == null)
			return 1;                                 // Other values are always smaller
		if(!(anotherReference instanceof TimingReference))
			throw new IllegalArgumentException();
		return level - ((TimingReference)anotherReference).level;
	}
}
