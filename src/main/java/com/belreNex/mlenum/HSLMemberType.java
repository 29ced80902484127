/*
 * Three fixed HSL membership kinds, each stored under its own name as the value string; valueOf
 * maps a string back to its constant.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class HSLMemberType extends StringEnumeration {
	public static final HSLMemberType NOTMEMBER = new HSLMemberType("NOTMEMBER");
	public static final HSLMemberType TAGGED = new HSLMemberType("TAGGED");
	public static final HSLMemberType UNTAGGED = new HSLMemberType("UNTAGGED");

	private HSLMemberType(String value) {
		super(value);
	}

	public static HSLMemberType valueOf(String s) {
		return (HSLMemberType) getByValue(s, HSLMemberType.class);
	}
	
	/**
	 * Returns NOTMEMBER typed as ObjectEnumerationType, so a caller needing an HSLMemberType must
	 * cast.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return NOTMEMBER;
	}
}
