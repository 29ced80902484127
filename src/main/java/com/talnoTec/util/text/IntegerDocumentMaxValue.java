package com.talnoTec.util.text;

public class IntegerDocumentMaxValue extends IntegerDocument {

	private int maxValue;

	public IntegerDocumentMaxValue() {
		super();
		maxValue = Integer.MAX_VALUE;
	}

	public IntegerDocumentMaxValue(int maxVal) {
		super();
		maxValue = maxVal;
	}

	/**
	 * Function checks text for {@link IntegerDocument} if inserted text is empty
	 * or if its value isn't bigger, than {@link IntegerDocumentMaxValue} variable <i>maxValue</i>.
	 * @param s string that is going to be in document
	 * @return <b>true</b> if text is empty or if included number isn't 
	 * bigger than maxValue, <b>false</b> otherwise
	 */
	protected boolean checkSpecific(String s) {
		if (s.equals("")) {
			return true;
		} else {
			try {
				// An empty document is accepted so the field can be cleared. A value beyond int
				// range throws and is rejected, and there is no lower bound, so a signed parent
				// could accept any negative number.
				int val = Integer.parseInt(s);
				if (val <= maxValue) {
					return true;
				} else
					return false;
			} catch (NumberFormatException nfe) {
				return false;
			}
		}
	}

}
