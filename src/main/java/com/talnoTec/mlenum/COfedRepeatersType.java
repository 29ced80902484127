/*
 * Repeater-count choices: NUMBER1 to NUMBER4 send digits in TL1, and ANY and NO send their names.
 * valueToInt turns a TL1 string into a count, and NO is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum COfedRepeatersType implements ITL1Enumeration {
	ANY,NUMBER1("1"),NUMBER2("2"),NUMBER3("3"),NUMBER4("4"),NO("NO");
	
	private  String tl1Value;
	
	private String displayName;
	
	COfedRepeatersType() {
		this.tl1Value = name();
		this.displayName = GlobalResources.getLocalString(this);
	}
	
	COfedRepeatersType(String tl1Value) {
		this.tl1Value = tl1Value;
		this.displayName = GlobalResources.getLocalString(this);
	}
	
	public String toString() {
		if (displayName != null) {
			return displayName;
		} else {
			return name();
		}
	}
	
	public String getTl1value() {
		if (tl1Value != null) {
			return tl1Value;
		} else {
			return name();
		}
	}

	/**
	 * A single digit gives its own value, so "3" gives 3, and a single non-digit character gives
	 * 0. "ANY" gives 4 and another name such as "NO" gives 0. A longer string that is not a
	 * constant name makes valueOf throw IllegalArgumentException.
	 */
	public static int valueToInt(String s) {
		int ret=0;
		if (s.length()==1) {
			if (Character.isDigit(s.charAt(0))) {
				ret=Character.getNumericValue(s.charAt(0));	
			}
		} else {
			if (valueOf(s).equals(ANY)){ 
				ret=4;
			}
		}
		return ret;
	}

	public static COfedRepeatersType getDefaultValue() {
		return NO;
	}
}
