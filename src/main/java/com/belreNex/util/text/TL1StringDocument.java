package com.belreNex.util.text;

import com.dalmetro.util.MACAddress;

/**
 * This version part's TL1 free-text document: the checks stand in
 * {@link com.dalmetro.util.text.TL1StringDocument}; this part adds the allowed-character sets its
 * dialogs use and a way to allow one more character.
 */
public class TL1StringDocument extends com.dalmetro.util.text.TL1StringDocument {

	private static final String DIGITS = "0123456789";
	private static final String HEXA_CHARS = DIGITS + "abcdefABCDEF";

	/**
	 * The last array given to setAllowedChars, kept so addAllowedChar can extend it. It is null
	 * while none is set or after a forbidden set replaced it.
	 */
	private char[] allowedChars;

	public TL1StringDocument() {
		super();
	}

	public TL1StringDocument(int maxlength) {
		super(maxlength);
	}

	public TL1StringDocument(int maxlength, char[] forbidenChars) {
		super(maxlength, forbidenChars);
	}

	/** Digits and dots: a dotted IPv4 address. */
	public static char[] getAllowIpAddressChars() {
		return (DIGITS + ".").toCharArray();
	}

	/** Hexadecimal digits in either case. */
	public static char[] getAllowHexaChars() {
		return HEXA_CHARS.toCharArray();
	}

	/** Hexadecimal digits and the MAC address delimiter. */
	public static char[] getAllowHexaCharsExtra() {
		// Hexadecimal digits plus MACAddress.DELIMITER, for typing a delimited MAC address.
		return (HEXA_CHARS + MACAddress.DELIMITER).toCharArray();
	}

	@Override
	public void setForbiddenChars(char[] forbiddenChars) {
		super.setForbiddenChars(forbiddenChars);
		// A forbidden set clears the kept allowed set, so a later addAllowedChar starts over from
		// that one character.
		this.allowedChars = null;
	}

	@Override
	public void setAllowedChars(char[] allowedChars) {
		super.setAllowedChars(allowedChars);
		this.allowedChars = allowedChars;
	}

	/**
	 * Allows one more character besides those already allowed; the array given before is not changed.
	 */
	public void addAllowedChar(char allowedChar) {
		if (allowedChars == null) {
			// With no allowed set kept, the given character becomes the only allowed one.
			setAllowedChars(new char[] {allowedChar});
		} else {
			// Copied one longer: "abc" plus 'x' gives "abcx".
			char[] temp = java.util.Arrays.copyOf(allowedChars, allowedChars.length + 1);
			temp[allowedChars.length] = allowedChar;
			setAllowedChars(temp);
		}
	}
}
