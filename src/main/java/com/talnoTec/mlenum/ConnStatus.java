/*
 * Connection statuses as string-valued instances ranked by a level, from IDLE at 0 up to ACTIVE at
 * 4, with NOHSL at 5; comparisons order them by that level. valueOf resolves a status from its
 * text.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class ConnStatus extends StringEnumeration implements Comparable<Object>
{
	private int level;
	public static final ConnStatus ACTIVE=new ConnStatus(4,"ACTIVE");
	public static final ConnStatus PARTIAL=new ConnStatus(3,"PARTIAL");
	public static final ConnStatus SUSPENDED=new ConnStatus(2, "SUSPENDED");
	public static final ConnStatus MGMTO=new ConnStatus(1, "MGMTO");
	public static final ConnStatus IDLE=new ConnStatus(0, "IDLE");
	/**
	 * Level 5 places NOHSL above ACTIVE in any ordering, even though it is declared last.
	 */
	public static final ConnStatus NOHSL=new ConnStatus(5, "NOHSL");
	
	private ConnStatus(int i, String value)
	{
		super(value);
		this.level=i;
	}
	
	public static ConnStatus valueOf(String value)
	{
		return (ConnStatus)StringEnumeration.getByValue(value, ConnStatus.class);
	}

	@Override
	public int compareTo(Object that)
	{
		// Null ranks lowest, so the call returns 1. PARTIAL.compareTo(IDLE) is 3-0=3, and any
		// other argument type throws IllegalArgumentException.
		if(that==null)
			return 1;
		if(!(that instanceof ConnStatus))
			throw new IllegalArgumentException();
		return this.level-((ConnStatus)that).level;
	}

	
}
