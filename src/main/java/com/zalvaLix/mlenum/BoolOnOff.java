package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.StringEnumeration;

/**
 * Enumeration type for ON/OFF
 * 
 */
public class  BoolOnOff
extends StringEnumeration
{
	/** on */
	public static final BoolOnOff ON = new BoolOnOff("ON","On");
	/** off */
	public static final BoolOnOff OFF = new BoolOnOff("OFF","Off");


	/**
	 * The constructor is private, so ON and OFF are the only instances, and identity comparison
	 * below is enough.
	 */
	private BoolOnOff(String value, String desc){
		super(value, desc);	
	}

	/**
	 * @return the enumeration object corresponding to the specified string s
	 */
	public static BoolOnOff valueOf(String s){
		return (BoolOnOff)getByValue(s, BoolOnOff.class);
	}

	/**
	 * @return the boolean value associated with this object.
	 * true if ON is selected, false if OFF is selected
	 */
	public boolean booleanValue(){
		// Any value other than ON, i.e. OFF, gives false.
		return this == ON;
	}

	/**
	 * @return the boolean object associated with this object.
	 * true if ON is selected, false if OFF is selected
	 */
	public Boolean toBoolean(){
		return this == ON ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * Return the object enumeration entry corresponding to the 
	 * specified Boolean value.
	 */
	public static BoolOnOff valueOf(boolean b) {
		return b ? ON : OFF; 
	}

	/**
	 * Return the object enumeration entry corresponding to the 
	 * specified BoolYN value.
	 */
	public static BoolOnOff valueOf(BoolYN b) {
		// Maps through BoolYN's own booleanValue().
		return b.booleanValue() ? ON:OFF;
	}

	/** @return the enumeration object corresponding to the specified integer 
	 * value integer returns true if != 0
	 */
	public static BoolOnOff valueOf(Integer b) {
		// Zero maps to OFF and any other value to ON, e.g. 5 gives ON. Null input returns null.
		if( b != null )
			return b.intValue() == 0 ? OFF : ON;
		return null;
	}

}
