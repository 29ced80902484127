package com.talnoTec.util.text;

public class IntegerDocumentDigitsLimit extends IntegerDocument {

	/**
	 * This field hides the parent's digits, so only the constructors here set the limit this
	 * override checks; the parent's setDigits does not affect it.
	 */
	private int digits = 0;

	public IntegerDocumentDigitsLimit() {
		super();
	}

	public IntegerDocumentDigitsLimit(int digits) {
		super();
		this.digits = digits;
	}

	public IntegerDocumentDigitsLimit(int digits, boolean unsigned) {
		super(unsigned);
		this.digits = digits;
	}

	/**
	 * If Integer can be unsigned (positive), then function checks digits count.
	 * Otherwise  when integer can be negative, function checks <i>'-'</i>
	 * or next digit like first. 
	 *@param s string that is going to be in document
	 *@return <b>false</b> if the text holds more digits than <i>digits</i>,
	 * <b>true</b> otherwise
	 */
	protected boolean checkSpecific(String s) {
		int len = s.length();
		if (digits > 0) {
			if (getUnsigned()) {
				if (digits < len) {
					return false;
				}
			} else {
				if (s.charAt(0) == '-') {
					if (digits + 1 < len) {
						return false;
					}
				} else {
					if (digits < len) {
						return false;
					}
				}
			}
		}
		return true;
	}

}
