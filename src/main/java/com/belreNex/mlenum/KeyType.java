/*
 * Two key type constants, RSA and DSA, stored under their own names; valueOf resolves a string to
 * one of them, and getDefaultValue gives DSA.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class KeyType extends StringEnumeration {

	private KeyType(String value) {
		super(value);
	}

	public static KeyType valueOf(String s) {
		return (KeyType) getByValue(s, KeyType.class);
	}

	public static ObjectEnumerationType getDefaultValue() {
		return KeyType.DSA;
	}

	public static final KeyType RSA = new KeyType("RSA");
	public static final KeyType DSA = new KeyType("DSA");

}
