/*
 * Enumerates rate values as StringEnumeration constants and keeps each constructor argument in a
 * field that getRate returns; valueOf looks a constant up by its string through getByValue.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Erates extends StringEnumeration {
	
	private String rate;
	
	public static final Erates NONE = new Erates("NONE");
	public static final Erates E_200xDS0 = new Erates("12800");
	public static final Erates E_238xDS0 = new Erates("15232");
	public static final Erates E_11008xDS0 = new Erates("11008");
	public static final Erates UNKNOWN = new Erates("UNKNOWN");

	
	private Erates(String rate) {
		
		// String.valueOf returns a non-null String argument unchanged.
		super(String.valueOf(rate));
		this.rate = rate;
	}
	
	public String getRate() {
		return rate;
	}
	
	public static Erates valueOf(String value) {
		
		return (Erates) getByValue(value, Erates.class);
	}



	
}
