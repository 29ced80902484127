/*
 * CopyRevOperation choices, each carrying a code and a readable description passed to the
 * two-argument StringEnumeration constructor; valueOf maps code text back to a constant.
 */
package com.dalmetro.mlenum;

public class CopyRevOperation extends StringEnumeration {
	public static final CopyRevOperation HOSTTOLOCAL = new CopyRevOperation("HOSTTOLOCAL",
			"Download SW revision from external host to local SDU");
	public static final CopyRevOperation PEERTOLOCAL = new CopyRevOperation("PEERTOLOCAL",
			"Download SW revision from peer SDU to local SDU");

	private CopyRevOperation(String code, String description) {
		super(code, description);
	}

	public static CopyRevOperation valueOf(String value) {
		return (CopyRevOperation) StringEnumeration.getByValue(value, CopyRevOperation.class);
	}

	/**
	 * The default is HOSTTOLOCAL, returned under the wider ObjectEnumerationType type.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return HOSTTOLOCAL;
	}
}
