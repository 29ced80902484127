package com.belreNex.util.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Used to create Integer TextFields 
 *
 */
public class IntegerDocument  extends PlainDocument {

	/**
	 * Zero or negative means no limit on the number of digits.
	 */
	private int digits = 0;
	private boolean unsigned = true;

	/**
	 * Creates a IntegerDocument that:
	 * <ul>
	 * <li> only allows unsigned integers
	 * <li> has no limit on the number of digits
	 * </ul>
	 */
	public IntegerDocument() {
		super();
	}

	/**
	 * Creates a IntegerDocument that:
	 * <ul>
	 * <li> only allows unsigned integers
	 * <li> has the given <b>maximum</b> number of digits  
	 * </ul>
	 */
	public IntegerDocument(int digits) {
		super();
		this.digits = digits;
	}

	/**
	 * Creates a IntegerDocument that:
	 * <ul>
	 * <li> only allows integers
	 * <li> has the given <b>maximum</b> number of digits  
	 * <li> depending on the <b>unsigned</b> parameter, either only positive integers
	 * or both positive and negative integers are allowed 
	 * </ul>
	 *  
	 * @param unsigned <code>true</code> if only unsigned (positive) numbers are allowed,
	 * or <code>false</code> if signed (negative number) values are allowed too
	 */
	public IntegerDocument(int digits, boolean unsigned) {
		super();
		this.digits = digits;
		this.unsigned = unsigned;
	}

	/**
	 * Creates a IntegerDocument that:
	 * <ul>
	 * <li> only allows integers
	 * <li> has no limit on the number of digits
	 * <li> depending on the <b>unsigned</b> parameter, either only positive integers
	 * or both positive and negative integers are allowed 
	 * </ul>
	 */
	public IntegerDocument(boolean unsigned) {
		super();
		this.unsigned = unsigned;
	}

	@Override
	public void insertString(int offs, String  str, AttributeSet a)
		throws BadLocationException {

		// The whole resulting text is checked, so a paste and typing one key are treated the same
		// way.
		String text_before = getText(0, getLength());
		/* text_after is the full text which would be in the textField if str
		 * were inserted. 
		 */
		String text_after = text_before.substring(0, offs) + str + text_before.substring(offs);
		if (!check(text_after, unsigned)) {
			// Invalid text is rejected with a beep, and the document stays unchanged.
			Toolkit.getDefaultToolkit().beep();
		} else {
			super.insertString(offs, str, a);
		}
	}

	/**
	 * Subclasses replace this check, and so they drop the digit limit set here.
	 */
	protected boolean checkSpecific(String text) {
		int len = text.length();
		/* We can only display 'digits' number of digits.
		 * Unless value is unsigned,  we have to handle negative numbers with a '-' if we're
		 * supposed to, hence the if statement.  
		 */
		if (digits > 0) {
			if (getUnsigned()) {
				if (digits < len)
					return false;
			} else {
				// A leading '-' does not count toward the limit, for example digits=2 accepts
				// "-12".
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
	 * Return <code>true</code> if Unsigned Integers (positive only) are to be accepted
	 * or <code>false</code> if Signed Integers (negative and positive) are to be accepted.
	 *  
	 * @see #IntegerDocument(boolean)
	 */
	protected boolean getUnsigned() {
		return unsigned;
	}

	/**
	 * A lone "-" passes, so a user can begin typing a negative number.
	 */
	private boolean check(String text, boolean unsigned) {
		int len = text.length();
		for (int i = 0; i < len; i++) {
			/* The first character is allowed to be a '-' if unsigned is
			 * false.  All other characters must be digits.   
			 */
			if((i == 0) && !unsigned) {
				if (Character.isDigit(text.charAt(i)) || text.charAt(i) == '-') continue;
				else return false;
			} else {
				if (Character.isDigit(text.charAt(i))) continue;
				else return false;
			}
		}
		/* We need an additional check for Integer numbers because of the limited
		 * number of digits that we're allowed to have.  To handle this, we call
		 * checkSpecific().  Subclasses can override  this method.
		 */
		return checkSpecific(text);
	}

	/**
	 * Configure the parameter unsigned of the object.
	 * If true the value is not negative.
	 * @param unsigned Expected value for unsigned variable.
	 */
	public void setUnsigned(boolean unsigned){
		// The new setting takes effect on the next insert; text already present is not checked
		// again.
		this.unsigned = unsigned;
	}
	/**
	 * Set the expected number of digits in the text filed.
	 * If zero or negative, than there is no restriction on number of digits.
	 * Otherwise if the number of digits in the text string is higher than the expected number, than false will be returned. 
	 * @param digits number of digits. 
	 */
	public void setDigits(int digits) {
		this.digits = digits;
	}
}
