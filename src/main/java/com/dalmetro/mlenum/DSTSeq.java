/*
 * Ordinal codes FIRST, SECOND, THIRD, FOURTH and LAST as StringEnumeration constants; valueOf
 * resolves a code string back to one of them, and the private constructor keeps the set fixed.
 */
package com.dalmetro.mlenum;

public class DSTSeq extends StringEnumeration
{
	public static final DSTSeq FIRST = new DSTSeq("FIRST");
	public static final DSTSeq SECOND = new DSTSeq("SECOND");
	public static final DSTSeq THIRD = new DSTSeq("THIRD");
	public static final DSTSeq FOURTH = new DSTSeq("FOURTH");
	public static final DSTSeq LAST = new DSTSeq("LAST");

	private int rate;

	private DSTSeq(String description)
	{
		super(String.valueOf(description));
	}
	
	
	public static DSTSeq valueOf (String value) {
		return (DSTSeq) StringEnumeration.getByValue(value, DSTSeq.class);
	}
}
