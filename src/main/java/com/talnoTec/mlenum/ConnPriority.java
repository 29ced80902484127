/*
 * Connection priorities as string-valued instances carrying a numeric level (HIGH 3, MEDIUM 2, LOW
 * 1), so they sort by that level. MEDIUM is the default, and valueOf resolves one from its text.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class ConnPriority extends StringEnumeration implements Comparable<Object>
{
	
	private int level;
	
	public static final ConnPriority HIGH=new ConnPriority(3, "HIGH");
	public static final ConnPriority MEDIUM=new ConnPriority(2, "MEDIUM");
	public static final ConnPriority LOW=new ConnPriority(1, "LOW");
	
	private ConnPriority(int level,String value)
	{
		super(value);
		this.level = level;
	}
	public static ObjectEnumerationType getDefaultValue()
	{
		return MEDIUM;
	}
	
	public static ConnPriority valueOf(String value)
	{
		return (ConnPriority)StringEnumeration.getByValue(value, ConnPriority.class);
	}
	
	@Override
	public int compareTo(Object that)
	{
		// Any priority ranks above null, so LOW.compareTo(null) is 1. HIGH.compareTo(LOW) is
		// 3-1=2, and an argument of another type throws IllegalArgumentException.
		if(that==null)
			return 1;
		if(!(that instanceof ConnPriority))
			throw new IllegalArgumentException();
		return this.level-((ConnPriority)that).level;
	}
}
