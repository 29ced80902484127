package com.belreNex.util.text;

import com.belreNex.util.InternalSoftwareException;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Used to create String TextFields. 
 *
 */
public class PlainStringDocument extends PlainDocument {

	/**
	 * Characters that are forbidden in the field.
	 */
	private char[] forbiddenChars = new char[0];
	/**
	 * Characters that are allowed in the field.
	 * When set, any other chars are prohibited.
	 */
	private char[] allowedChars;
	
	/**
	 * The maximum number of characters
	 */
	int maxlength = -1;

	public PlainStringDocument()
	{
		super();
	}

	public PlainStringDocument(int maxlength) {
		super();
		this.maxlength = maxlength;
	}

	public PlainStringDocument(int maxlength, char[]forbidenChars) {
		super();
		this.forbiddenChars = forbidenChars;
		this.maxlength = maxlength;
	}

	/**
	 * The characters are scanned from the end. When allowedChars is set, every character must be
	 * in it.
	 */
	private boolean check(String text) {
		int i, j;
		char c;
		i = text.length();
		while (i-- > 0) {
			c = text.charAt(i);
			j = forbiddenChars.length;
			while (j-- > 0) {
				// Forbidden characters are tested before allowed ones, so a character found in
				// both lists is rejected.
				if (c == forbiddenChars[j]) return false;
			}
			if (allowedChars != null) {
				j = allowedChars.length;
				boolean charFound = false;
				while (j-- > 0) {
					if (c == allowedChars[j]) {
						charFound = true;
						break;
					}
				}
				if (!charFound) return false;
			}
		}
		return true;
	}

	public void setForbiddenChars(char[] forbiddenChars) {
		this.forbiddenChars = forbiddenChars;
		// Setting forbidden characters clears any allowed list, so call setAllowedChars afterwards
		// if both are needed.
		this.allowedChars = null;
	}

	public void setAllowedChars(char[] allowedChars) {
		this.allowedChars = allowedChars;
	}

	/**
	 * Grows the array by copying into a new one, one element longer, so earlier arrays passed in
	 * are not changed.
	 */
	public void addAllowedChar(char allowedChar) {
		if (this.allowedChars == null) {
			this.allowedChars = new char[]{allowedChar};
		} else {
			char[] temp = new char[this.allowedChars.length+1];
			int i;
			for (i=0; i < this.allowedChars.length; i++) {
				temp[i] = this.allowedChars[i];
			}
			temp[this.allowedChars.length] = allowedChar;	
			this.allowedChars = temp;
		}
	}

	@Override
	public void insertString(int offset, String text, AttributeSet attributes)
			throws BadLocationException {
		// Null or empty text is passed straight to the parent, then falls through and is inserted
		// a second time, which has no effect.
		if (text == null || text.length() == 0)
			super.insertString(offset, text, attributes);
		// if the length of the text being intserted crossed the limit, then
		// don't insert it
		if (text != null && this.maxlength >= 0 && this.getLength() + text.length() > this.maxlength) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		if (text != null && !check(text)) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		try {
			super.insertString(offset, text, attributes);
		} catch (BadLocationException ex) {
			// A BadLocationException is rethrown as the unchecked InternalSoftwareException.
			throw new InternalSoftwareException(ex.toString());
		}
	}
}
