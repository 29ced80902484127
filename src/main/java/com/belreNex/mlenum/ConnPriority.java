/*
 * Three ordered connection priorities, each with a numeric level that compareTo uses, so HIGH
 * sorts above MEDIUM above LOW; MEDIUM is the default.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class ConnPriority extends StringEnumeration implements Comparable<Object>
{
	public static final ConnPriority HIGH = new ConnPriority(3, "HIGH");
	public static final ConnPriority MEDIUM = new ConnPriority(2, "MEDIUM");
	public static final ConnPriority LOW = new ConnPriority(1, "LOW");
	
	private int level;

	private ConnPriority(int level, String s) 
	{
		super(s);
		this.level = level;
	}

	/**
	 * Returned as the base type, so callers must cast to ConnPriority.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return ConnPriority.MEDIUM;
	}

	public  static ConnPriority valueOf(String s)
	{
		return (ConnPriority) getByValue(s, ConnPriority.class);
	}

	@Override
	public int compareTo(Object other)
	{
		// A null argument ranks below every priority, and any other type throws
		// IllegalArgumentException.
		if (other == null)
			return 1;
		if (!(other instanceof ConnPriority))
			throw new IllegalArgumentException();
		int otherLevel = ((ConnPriority) other).level;
		// Levels are small, so subtraction cannot overflow: HIGH against LOW gives 3 - 1 = 2.
		return (this.level - otherLevel);
	}

}
