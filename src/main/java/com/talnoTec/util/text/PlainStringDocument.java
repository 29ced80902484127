package com.talnoTec.util.text;

import com.talnoTec.util.InternalSoftwareException;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class it's Document Rule for PlainText Fields
 * Check which chars are allowed and not.
 */
public class PlainStringDocument extends PlainDocument {
	private char forbiddenChars[] = new char[0];
	private char allowedChars[];
	int maxlength = -1;

	public PlainStringDocument() {
	}

	public PlainStringDocument(int maxlength) {
		this.maxlength = maxlength;
	}

	public PlainStringDocument(int maxlength, char[] forbidenChars) {
		this.forbiddenChars = forbidenChars;
		this.maxlength = maxlength;
	}

	/**
	 * Function checks if the string holds no forbidden chars and only allowed ones
	 * @param s string that is going to be checked
	 */
	private boolean check(String s) {
		// Forbidden characters are checked first. When an allowed list exists, every
		// character must also be in it.
		for (int i = s.length(); i-- > 0;) {
			char c = s.charAt(i);
			for (int j = forbiddenChars.length; j-- > 0;) {
				if (c == forbiddenChars[j]) {
					return false;
				}
			}
			if (allowedChars != null) {
				boolean charFound = false;
				for (int j = allowedChars.length; j-- > 0;) {
					if (c == allowedChars[j]) {
						charFound = true;
						break;
					}
				}
				if (!charFound) {
					return false;
				}
			}
		}
		return true;
	}

	public void setForbiddenChars(char[] forbiddenChars) {
		this.forbiddenChars = forbiddenChars;
		// Setting forbidden characters clears any allowed list, so call setAllowedChars or
		// addAllowedChar after this, not before.
		this.allowedChars = null;
	}

	public void setAllowedChars(char[] allowedChars) {
		this.allowedChars = allowedChars;
	}

	public void addAllowedChar(char allowedChar) {
		if (this.allowedChars == null) {
			this.allowedChars = new char[] { allowedChar };

		} else {
			// The array is copied and grown by one, so each added character costs a full copy.
			char temp[] = new char[this.allowedChars.length + 1];
			for (int i = 0; i < this.allowedChars.length; i++) {
				temp[i] = this.allowedChars[i];
			}
			temp[this.allowedChars.length] = allowedChar;
			this.allowedChars = temp;
		}
	}

	public void insertString(int offset, String s, AttributeSet a)
			throws BadLocationException {
		if (s == null || s.length() == 0) {
			super.insertString(offset, s, a);
		}
		// A negative maxlength means no limit. Otherwise an insert that would push the total
		// length beyond maxlength is refused with a beep, so an insert exactly reaching it still
		// passes.
		if (s != null && maxlength >= 0
				&& getLength() + s.length() > maxlength) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		if (s != null && !check(s)) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		try {
			super.insertString(offset, s, a);
		} catch (BadLocationException e) {
			throw new com.talnoTec.util.InternalSoftwareException(
					e.toString());
		}
	}
}
// end of class PlainText Document
