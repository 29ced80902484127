/*
 * Enumerates the DSX1 configurations T1 and E1, each framed or unframed; isT1 groups the two T1
 * variants.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/** DSX1 Type, the actual configuration 
 * 
 */
public class DSX1TYPE extends StringEnumeration {

	public final static DSX1TYPE T1UNF	 = new DSX1TYPE ("T1UNF");
	public final static DSX1TYPE T1F	 = new DSX1TYPE ("T1F");
	public final static DSX1TYPE E1UNF	 = new DSX1TYPE ("E1UNF");
	public final static DSX1TYPE E1F	 = new DSX1TYPE ("E1F");


	
	private DSX1TYPE(String value)  
	{
		super(value);

	}

	public static DSX1TYPE valueOf (String s)
	{
		return (DSX1TYPE) getByValue(s,DSX1TYPE.class) ;
	}

	/**
	 * True only for T1UNF or T1F; a null type throws NullPointerException because equals is called
	 * on it.
	 */
	public static boolean isT1(DSX1TYPE type){
		return type.equals(T1UNF) || type.equals(T1F);
	}
}
