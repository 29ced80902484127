/*
 * Enumerates the DSx1 timing references: the primary and secondary references plus internal
 * free-run and holdover.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class DSx1TimingReference extends StringEnumeration {
	
	/**
	 * The internal modes carry an INT- prefix in their values, so a lookup must use "INT-FREERUN"
	 * rather than the field name.
	 */
	public final static DSx1TimingReference FRRE_RUN	= new DSx1TimingReference ("INT-FREERUN") ;
	public final static DSx1TimingReference PRI			= new DSx1TimingReference ("PRI") ;
	public final static DSx1TimingReference SEC			= new DSx1TimingReference ("SEC") ;
	public final static DSx1TimingReference HOLD_OVER	= new DSx1TimingReference ("INT-HOLDOVER") ;


	private DSx1TimingReference(String value)  
	{
		super(value);
	}

	public static DSx1TimingReference valueOf (String s)
	{
		return (DSx1TimingReference) getByValue(s,DSx1TimingReference.class);
	}



}
