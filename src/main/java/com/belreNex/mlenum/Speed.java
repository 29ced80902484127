/*
 * Speed string constants, resolved from text by valueOf through StringEnumeration.getByValue.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Speed extends StringEnumeration {
	public static final Speed  SPEED_100 = new Speed("100");
	public static final Speed  SPEED_200 = new Speed("200");
	public static final Speed  SPEED_300 = new Speed("300");
	public static final Speed  SPEED_400 = new Speed("400");
	/**
	 * UNKNOWN is the only non-numeric value; the others are digit strings such as "100" and are
	 * compared as text, not as numbers.
	 */
	public static final Speed  UNKNOWN = new Speed("UNKNOWN");

	  private Speed( String value) {
	        super( value);
	    }
	 public static Speed valueOf( String s ) {
	        return (Speed) StringEnumeration.getByValue(s, Speed.class);
	    }
}
