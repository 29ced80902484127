/*
 * Fixed string enumeration of STATIC and DYNAMIC; valueOf finds a constant by its string, and
 * DYNAMIC serves as the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class EntryType extends StringEnumeration {

	public final static EntryType STATIC    = new EntryType("STATIC");
	public final static EntryType DYNAMIC    = new EntryType("DYNAMIC");
	
	
	private EntryType(String value) {
		super(value);
	}

	public static EntryType valueOf(String s) {
		return (EntryType) getByValue(s, EntryType.class);
	}

	/**
	 * The declared return type is the broader ObjectEnumerationType, so callers that need an
	 * EntryType must cast.
	 */
	public static ObjectEnumerationType getDefaultValue(){
		return DYNAMIC;
	}
}
