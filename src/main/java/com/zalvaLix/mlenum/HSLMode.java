/*
 * Eleven mode constants, EU1 to EU3 and US1 to US8, whose stored text equals their field names.
 * The constructor is private, so no other values exist, and valueOf turns text into one of them.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class HSLMode extends StringEnumeration
{
	private HSLMode(java.lang.String a_value) { super(a_value);}
    
	/**
	 * The cast is needed because getByValue's result has a broader type. Passing the class
	 * argument keeps the lookup to this type.
	 */
	public static HSLMode valueOf(java.lang.String a_value)
	{
		return (HSLMode)getByValue(a_value, HSLMode.class);
	}

	public final static HSLMode EU1 = new HSLMode("EU1");
	public final static HSLMode EU2 = new HSLMode("EU2");
	public final static HSLMode EU3 = new HSLMode("EU3");
	public final static HSLMode US1 = new HSLMode("US1");
	public final static HSLMode US2 = new HSLMode("US2");
	public final static HSLMode US3 = new HSLMode("US3");
	public final static HSLMode US4 = new HSLMode("US4");
	public final static HSLMode US5 = new HSLMode("US5");
	public final static HSLMode US6 = new HSLMode("US6");
	public final static HSLMode US7 = new HSLMode("US7");
	public final static HSLMode US8 = new HSLMode("US8");

	
}
