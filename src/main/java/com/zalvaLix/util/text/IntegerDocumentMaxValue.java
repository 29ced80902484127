/*
 * Input filter for integer text fields that also caps the value at a maximum.
 */
package com.zalvaLix.util.text;
import com.dalmetro.util.text.IntegerDocument;

public class IntegerDocumentMaxValue  extends IntegerDocument {
	
	private int maxValue;
	
	public IntegerDocumentMaxValue() {
		 maxValue = Integer.MAX_VALUE;
	}

	public IntegerDocumentMaxValue(int maxVal) {
		maxValue = maxVal; 
	}
	
	/**
	 * Empty text passes; otherwise it must parse as an int no greater than maxValue, so a cap of
	 * 100 accepts 100 and refuses 101.
	 */
	@Override
	protected boolean checkSpecific(String text) {
		int val;
		
		if (text.equals("")) {
			return true;
		}
		try {
			val = Integer.parseInt(text); 
			if (val <= maxValue)
				return true;
			else return false;
		} catch (NumberFormatException nfe) {
			return false;
		}
	}
}
