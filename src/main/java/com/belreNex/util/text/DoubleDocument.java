package com.belreNex.util.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Used to create Double TextFields 
 *
 */
public class DoubleDocument  extends PlainDocument {

	/**
	 * Zero or negative means no length limit in checkSpecific.
	 */
	private int digits = 0;
	private boolean unsigned = true;

	/**
	 * Creates a DoubleDocument that:
	 * <ul>
	 * <li> only allows unsigned floating point numbers
	 * <li> has no limit on the number of characters
	 * </ul>
	 */
	public DoubleDocument() {
	}

	/**
	 * Creates a DoubleDocument that:
	 * <ul>
	 * <li> only allows unsigned floating point numbers
	 * <li> has the given <b>maximum</b> number of characters
	 * </ul>
	 */
	public DoubleDocument(int digits) {
		super();
		this.digits = digits;
	}

	/**
	 * Creates a DoubleDocument that:
	 * <ul>
	 * <li> only allows floating point numbers
	 * <li> has no limit on the number of characters
	 * <li> depending on the <b>unsigned</b> parameter, either only positive numbers
	 * or both positive and negative numbers are allowed 
	 * </ul>
	 * 
	 * @param unsigned <code>true</code> if only unsigned (positive) numbers are allowed,
	 * or <code>false</code> if signed (negative) numbers are allowed too
	 */
	public DoubleDocument(boolean unsigned) {
		super();
		this.unsigned = unsigned;
	}

	public DoubleDocument(int digits, boolean unsigned) {
		super();
		this.digits = digits;
		this.unsigned = unsigned;
	}

	@Override
	public void insertString(int offs, String  str, AttributeSet a)
		throws BadLocationException {

		// Validation runs on the whole text as it would be after the insert, not on the inserted
		// piece alone.
		String text_before = getText(0, getLength());
		/* text_after is the full text which would be in the textField if str
		 * were inserted. 
		 */
		String text_after = text_before.substring(0, offs) + str + text_before.substring(offs);
		if (!check(text_after, unsigned)) {
			// Rejected input is dropped with a beep and nothing is inserted.
			Toolkit.getDefaultToolkit().beep();
		} else {
			super.insertString(offs, str, a);
		}
	}

	/**
	 * More than one '.' is accepted here, so "1.2.3" passes this character check.
	 */
	private boolean check(String text, boolean unsigned) {
		int len = text.length();
		// check all characters in the text
		for (int i = 0; i < len; i++) {
			/* The first character is allowed to be a '-' if unsigned is
			 * false.  All other characters must be a '.' or a digit.   
			 */
			if((i == 0) && !unsigned) {
				if (Character.isDigit(text.charAt(i)))
					continue;
				else if (text.charAt(i) == '-')
					continue;
				else if (text.charAt(i) == '.') {
					// a signed number may not start with '.'
					return false;
				} else
					return false;
			} else {
				if (Character.isDigit(text.charAt(i))) 
					continue;
				else if (text.charAt(i) == '.')
					continue;
				else
					return false;
			}
		}
		/* The length limit is checked by checkSpecific().  Subclasses can
		 * override this method.
		 */
		return checkSpecific(text);
	}

	/**
	 * The limit counts every character, dots included, for example digits=3 accepts "1.5" but
	 * rejects "1.55".
	 */
	protected boolean checkSpecific(String text) {
		int len = text.length();
		/* We can only display 'digits' number of characters.  We have to handle
		 * negative numbers with a '-' if we're supposed to, hence the 'if' statement.  
		 */
		if (digits > 0) {
			if (getUnsigned()) {
				if (digits < len)
					return false;
			} else {
				// A leading '-' gets one extra slot, so digits=3 accepts "-1.5". When the text is
				// empty, the loop below does not call charAt.
				if (text.charAt(0) == '-') {
					if (digits + 1 < len)
						return false;
				} else {
					if (digits < len)
						return false;
				}
			}

		}
		return true;
	}

	/** 
	 * Return <code>true</code> if Unsigned numbers (positive only) are to be accepted
	 * or <code>false</code> if Signed numbers (negative and positive) are to be accepted.
	 *  
	 * @see #DoubleDocument(boolean)
	 */
	protected boolean getUnsigned() {
		return unsigned;
	}
}
