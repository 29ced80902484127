package com.belreNex.util.text;

/**
 * Used to create Integer TextFields where we need to put a limit on the number of digits
 *
 */
public class IntegerDocumentDigitsLimit  extends IntegerDocument {

	/**
	 * This field hides the parent's own limit; only this value is applied, because checkSpecific
	 * is overridden.
	 */
	private int digits = 0;

	/**
	 * Creates a IntegerDocument that:
	 * <ul>
	 * <li> has limiation on the number of digits 
	 * </ul>
	 */
	public IntegerDocumentDigitsLimit() {
		super();
	}

	public IntegerDocumentDigitsLimit(int digits) {
		super();
		this.digits = digits;
	}

	/**
	 * Passes unsigned to the parent, which has no limit of its own; the limit is kept here.
	 */
	public IntegerDocumentDigitsLimit(int digits, boolean unsigned) {
		super(unsigned);
		this.digits = digits;
	}

	@Override
	protected boolean checkSpecific(String text) {
		int len = text.length();
		/* We can only display 'digits' number of digits.  We have to handle
		 * negative numbers with a '-' if we're supposed to, hence the 'if' statement.  
		 */
		if (digits > 0) {
			if (getUnsigned()) {
				if (digits < len)
					return false;
			} else {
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
}
