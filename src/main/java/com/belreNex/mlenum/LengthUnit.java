/*
 * Two length units, each pairing its name string with an integer index, METER 0 and FEET 1;
 * valueOf resolves by name and getLengthUnit by index.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class LengthUnit extends StringEnumeration {

	public static final LengthUnit METER = new LengthUnit("METER",0);
	public static final LengthUnit FEET = new LengthUnit("FEET",1);

	int indexValue;

	private LengthUnit(String value, int index) {
		super(value);
		indexValue = index;
	}

	public static LengthUnit valueOf(String s) {
		return (LengthUnit) getByValue(s, LengthUnit.class);
	}

	public static LengthUnit getDefaultValue() {
		return FEET;
	}

	
	public int getIndexValue(){
		return indexValue;
	}
	
	
	/**
	 * Any index other than 0 or 1, such as 5 or -1, reaches default and returns FEET.
	 */
	public static LengthUnit getLengthUnit(int index){
		switch(index){	
		case 0:return METER;
		case 1:return FEET;
		default : return getDefaultValue();
		}
	}
	
}
