package com.dalmetro.mlenum;

public class CopyLogOperation extends StringEnumeration {
	public static final CopyLogOperation LOCALTOHOST = new CopyLogOperation("LOCALTOHOST");
	public static final CopyLogOperation PEERTOHOST = new CopyLogOperation("PEERTOHOST");
	public static final CopyLogOperation LOCALSTBYTOHOST = new CopyLogOperation("LOCALSTBYTOHOST");
	public static final CopyLogOperation PEERSTBYTOHOST = new CopyLogOperation("PEERSTBYTOHOST");

	private CopyLogOperation(String code) {
		super(code);
	}

	/**
	 * Declared to return CopyRevOperation and looks the value up in CopyRevOperation, not in this
	 * class, so a code such as "LOCALTOHOST" is matched against CopyRevOperation codes.
	 */
	public static CopyRevOperation valueOf(String value) {
		return (CopyRevOperation) StringEnumeration.getByValue(value, CopyRevOperation.class);
	}

	/**
	 * LOCALTOHOST is the value handed out as the default.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return LOCALTOHOST;
	}
}
