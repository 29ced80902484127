/*
 * CopyLogOperation codes as StringEnumeration constants, with valueOf for text lookup and
 * getDefaultValue naming the preselected choice.
 */
package com.dalmetro.mlenum;

public class CopyLogOperation extends StringEnumeration {
	public static final CopyLogOperation LOCALTOHOST = new CopyLogOperation("LOCALTOHOST");
	public static final CopyLogOperation PEERTOHOST = new CopyLogOperation("PEERTOHOST");
	public static final CopyLogOperation LOCALSTBYTOHOST = new CopyLogOperation("LOCALSTBYTOHOST");
	public static final CopyLogOperation PEERSTBYTOHOST = new CopyLogOperation("PEERSTBYTOHOST");

	private CopyLogOperation(String code) {
		super(code);
	}

	public static CopyLogOperation valueOf(String value) {
		return (CopyLogOperation) StringEnumeration.getByValue(value, CopyLogOperation.class);
	}

	/**
	 * Returns LOCALTOHOST under the wider ObjectEnumerationType type, so a caller needing
	 * CopyLogOperation must cast.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return LOCALTOHOST;
	}
}
