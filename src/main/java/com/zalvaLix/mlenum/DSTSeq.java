/*
 * Enumerates which occurrence of a weekday within a month is meant, FIRST to FOURTH or LAST, as
 * string constants; valueOf resolves a raw string to one of them.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 *occurrence of a day within the month
 * 
 */
public class DSTSeq extends StringEnumeration {
		
	public final static DSTSeq FIRST = new DSTSeq ("FIRST");
	public final static DSTSeq SECOND = new DSTSeq ("SECOND");
	public final static DSTSeq THIRD = new DSTSeq ("THIRD");
	public final static DSTSeq FOURTH = new DSTSeq ("FOURTH");
	public final static DSTSeq LAST = new DSTSeq ("LAST");
	
	
	private int rate ;	
	private DSTSeq(String desc) { super(String.valueOf(desc)); }
	
	public static DSTSeq valueOf (String s)
	{
		return (DSTSeq) getByValue(s,DSTSeq.class); 
	}
	
	
}
