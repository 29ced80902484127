/*
 * Defines three noise-protection levels whose stored values differ from their field names:
 * ENHANCED holds "LOW", NORMAL holds "MEDIUM" and MAX holds "HIGH".
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class NoiseProt extends StringEnumeration {
	public static final NoiseProt ENHANCED = new NoiseProt("LOW" , "Enhanced Noise Protection level");
	public static final NoiseProt NORMAL = new NoiseProt("MEDIUM" , "Normal Noise Protection level");
	public static final NoiseProt MAX = new NoiseProt("HIGH" , "Maximum Noise Protection level");

	private NoiseProt(String value , String desc) {
		super(value, desc);
	}


	public static NoiseProt valueOf(String s) {
		return ((NoiseProt)getByValue(s,NoiseProt.class));
	}

	/**
	 * The default is NORMAL, whose stored value is "MEDIUM".
	 */
	public static ObjectEnumerationType getDefaultValue(){
		return(NORMAL);
	}
}
