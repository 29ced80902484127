/*
 * A string enumeration whose getRate returns the same text used as the enumeration value, such as
 * 12800 for E_200xDS0.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Erates extends StringEnumeration{
	public static final Erates NONE = new Erates("NONE");
	public static final Erates E_200xDS0 = new Erates("12800");
	public static final Erates E_238xDS0 = new Erates("15232");
	

	private String rate;

	private Erates(String value) {
		super(String.valueOf(value));
		rate = value;
	}
	
	public String getRate(){return rate;}
	
	public static Erates valueOf( String s){
		return (Erates)getByValue(s, Erates.class);
	}
}
