/*
 * Checked exception that pairs its message with the TL1InputVerifier field type returned by
 * getFieldType.
 */
package com.belreNex.util;

public class IllegalTL1ValueException extends Exception {
	
	private TL1InputVerifier.FieldType type;

	public IllegalTL1ValueException(String s, TL1InputVerifier.FieldType type) {
		super(s);
		this.type= type;
	}

	public TL1InputVerifier.FieldType getFieldType() {
		return type;
	}
}
