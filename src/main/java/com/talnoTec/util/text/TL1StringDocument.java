package com.talnoTec.util.text;

/**
 * This version part's name for the TL1 free-text document: the logic stands in
 * {@link com.belreNex.util.text.TL1StringDocument} (the common document with the allowed-character sets).
 */
public class TL1StringDocument extends com.belreNex.util.text.TL1StringDocument {

	/**
	 * Each constructor passes its arguments unchanged to the matching common constructor.
	 */
	public TL1StringDocument() {
		super();
	}

	public TL1StringDocument(int maxlength) {
		super(maxlength);
	}

	public TL1StringDocument(int maxlength, char[] forbidenChars) {
		super(maxlength, forbidenChars);
	}
}
