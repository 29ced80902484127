/*
 * Six connection states, each with a level that compareTo orders by; the level order differs from
 * the declaration order.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ConnStatus extends StringEnumeration implements Comparable<Object>
{
	public static final ConnStatus ACTIVE = new ConnStatus(4, "ACTIVE");
	public static final ConnStatus PARTIAL = new ConnStatus(3, "PARTIAL");
	public static final ConnStatus SUSPENDED = new ConnStatus(2, "SUSPENDED");
	public static final ConnStatus MGMTO = new ConnStatus(1, "MGMTO");
	public static final ConnStatus IDLE = new ConnStatus(0, "IDLE");
	/**
	 * NOHSL has level 5, so it compares above ACTIVE even though it is declared last, while IDLE
	 * at 0 is lowest.
	 */
	public static final ConnStatus NOHSL = new ConnStatus(5, "NOHSL");
	
	private int level;

	private ConnStatus(int level, String s) 
	{
		super(s);
		this.level = level;
	}

	public static ConnStatus valueOf(String s)
	{
		return (ConnStatus) getByValue(s, ConnStatus.class);
	}

	@Override
	public int compareTo(Object other)
	{
		// Null counts as lower, and a non-ConnStatus throws IllegalArgumentException.
		if (other == null)
			return 1;
		if (!(other instanceof ConnStatus))
			throw new IllegalArgumentException();
		int otherLevel = ((ConnStatus) other).level;
		// For example, ACTIVE against IDLE gives 4 - 0 = 4.
		return (this.level - otherLevel);
	}
}
