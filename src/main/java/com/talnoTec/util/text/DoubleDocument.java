package com.talnoTec.util.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DoubleDocument extends PlainDocument {

	private int digits = 0;
	private boolean unsigned = true;

	public DoubleDocument() {
	}

	public DoubleDocument(int digits) {
		this.digits = digits;
	}

	public DoubleDocument(boolean unsigned) {
		this.unsigned = unsigned;
	}

	public DoubleDocument(int digits, boolean unsigned) {
		this.digits = digits;
		this.unsigned = unsigned;
	}

	public void insertString(int offs, String s, AttributeSet a)
			throws BadLocationException {
		// Validation runs on the text as it would look after insertion, so rules about the first
		// character and total length apply to the whole value, not just the typed fragment.
		String text_before = getText(0, getLength());
		String text_after = text_before.substring(0, offs) + s
				+ text_before.substring(offs);
		if (!check(text_after, unsigned)) {
			Toolkit.getDefaultToolkit().beep();
		} else {
			super.insertString(offs, s, a);
		}
	}

	/**
	 * Function checks if the given text contains only DIGITS, RADIX POINT
	 * or if number can be negative SIGN. Or check the incoming text by <i>checkSpecific</i> method.
	 * @param s text to check
	 * @param unsigned indicates if number can be without minus sign or not
	 * @return <b>true</b> if it can be inserted (result of <i>checkSpecific</i> method), 
	 * <b>false</b> otherwise
	 */
	private boolean check(String s, boolean unsigned) {
		int len = s.length();
		for (int i = 0; i < len; i++) {
			// Only the first position may hold a minus sign, and only when signed input is
			// allowed; a radix point is accepted anywhere, and more than one point is not
			// rejected.
			if (i == 0 && unsigned == false) {
				if (!Character.isDigit(s.charAt(i)) && s.charAt(i) != '-')
					if (s.charAt(i) != '.') {
						return false;
					}
			} else if (!Character.isDigit(s.charAt(i))) {
				if (s.charAt(i) != '.') {
					return false;
				}
			}
		}
		return checkSpecific(s);
	}

	/**
	 * Function checks the given text. The input text is already checked if
	 * it contains only DIGITS, RADIX POINT or if number can be negative SIGN
	 * in method <i>check</i> inside. Features: <br>
	 * <ul>
	 * <li>Put into <b>digits</b> specific number of digits,
	 * that can be placed into input text</li>
	 * <li>Control unsigned number by <b>unsigned</b> variable</li>
	 * </ul>
	 * If is specific condition failed, function return <b>false</b>,
	 * then it returns <b>true</b>.
	 * @param s text to check
	 * @return <b>false</b> if specific condition isn't passed, <b>true</b> otherwise
	 */
	protected boolean checkSpecific(String s) {
		int len = s.length();
		// A digits value of zero or less disables the length limit. When a leading minus is
		// present it is not counted, so with digits 3 the text "-123" passes and "1234" fails.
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

	/**
	 * Rename: isUnsigned()<br>
	 * Function tell us, if unsigned variable is <b>true</b> or <b>false</b>
	 * @return <b>true</b> if unsigned variable is set to true, <b>false</b> otherwise
	 */
	protected boolean getUnsigned() {
		return unsigned;
	}
}
