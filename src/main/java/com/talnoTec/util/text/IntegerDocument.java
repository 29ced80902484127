package com.talnoTec.util.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IntegerDocument extends PlainDocument {

	private int digits = 0;
	private boolean unsigned = true;

	public IntegerDocument() {
	}

	public IntegerDocument(int digits) {
		this.digits = digits;
	}

	public IntegerDocument(int digits, boolean unsigned) {
		this.digits = digits;
		this.unsigned = unsigned;
	}

	public IntegerDocument(boolean unsigned) {
		this.unsigned = unsigned;
	}

	public void insertString(int offs, String s, AttributeSet a)
			throws BadLocationException {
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
	 * Function checks if incoming string contains only numbers and check
	 * the incoming text by <i>checkSpecific</i> method. 
	 * @param s string that is going to be in document
	 * @return <b>false</b> incoming string contains something, that isn't 
	 * number, <b>true</b> otherwise
	 */
	private boolean check(String s, boolean unsigned) {
		int len = s.length();
		for (int i = 0; i < len; i++) {
			// Validation uses the whole resulting text. A minus sign is allowed only at the first
			// position and only for signed documents, and a lone "-" passes.
			if (i == 0 && unsigned == false) {
				if (!Character.isDigit(s.charAt(i)) && s.charAt(i) != '-')
					return false;
			} else if (!Character.isDigit(s.charAt(i)))
				return false;
		}
		return checkSpecific(s);
	}

	/**
	 * Function checks the given text. The input text is already checked if <br>
	 * it contains only DIGITS in method <i>check</i> inside. Features: <br>
	 * <ul>
	 * <li>Put into <b>digits</b> specific number of digits, <br>
	 * that can be placed into input text</li>
	 * <li>Control unsigned number by <b>unsigned</b> variable</li>
	 * </ul>
	 * If is specific condition failed, function return <b>false</b>, <br>
	 * then it returns <b>true</b>.
	 * @param s text to check
	 * @return <b>false</b> if specific condition isn't passed, <br>
	 * 			<b>true</b> otherwise
	 */
	protected boolean checkSpecific(String s) {
		int len = s.length();
		// With digits of zero or less, any length is allowed. A leading minus is not counted
		// toward the limit, so digits 2 accepts "-12".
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

	public void setUnsigned(boolean unsigned) {
		this.unsigned = unsigned;
	}

	public void setDigits(int digits) {
		this.digits = digits;
	}

}
