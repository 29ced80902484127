/*
 * Offers the RSTP and STP spanning tree modes as string enumeration instances. valueOf resolves a
 * mode string through the base class, and RSTP is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class STPTypes extends StringEnumeration {
	
	public static final STPTypes RSTP = new STPTypes("RSTP");
	public static final STPTypes STP = new STPTypes("STP");

	private STPTypes(String sSTPTypes) {
		super(sSTPTypes);
	}

	public static STPTypes valueOf(String sSTPTypes) {
		return (STPTypes) getByValue(sSTPTypes, STPTypes.class);
	}


	public static ObjectEnumerationType getDefaultValue(){
		return RSTP;
	}
}
