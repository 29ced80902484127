/*
 * Declares four fixed PAM modulation constants, each wrapping its name string; the private
 * constructor means no further instances can be made outside this class.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Modulation extends StringEnumeration {
	public static final Modulation 	PAM16 = new Modulation("PAM16");
	public static final Modulation 	PAM32 = new Modulation("PAM32");
	public static final Modulation 	PAM64 = new Modulation("PAM64");
	public static final Modulation 	PAM128 = new Modulation("PAM128");

	private Modulation(String value) {
		super(value);
	}	
}
