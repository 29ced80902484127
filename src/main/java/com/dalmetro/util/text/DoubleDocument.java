/*
 * Keeps a Swing text document to a decimal number made of digits and '.', with a '-' allowed only
 * at the start when the document is signed. Each insertString builds the text as it would read
 * after the insert and runs the character check, then the length rule in checkSpecific. If both
 * pass, the insert goes to PlainDocument; if either fails, it beeps and the insert is dropped.
 */
package com.dalmetro.util.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DoubleDocument extends PlainDocument{

	/**
	 * Maximum count of characters, leaving out one '.' when any is present; 0 or less turns the
	 * length rule off.
	 */
	private int digits;
	/**
	 * When true, '-' is refused at every position; when false, position 0 may also hold '-'.
	 */
	private boolean unsigned;
	
	public DoubleDocument(){
		this.digits = 0;
		this.unsigned = true;
	}
	public DoubleDocument(int digits){
		this.digits = digits;
		this.unsigned = true;
	}
	public DoubleDocument(boolean unsigned){
		this.digits = 0;
		this.unsigned = unsigned;
	}
	public DoubleDocument(int digits, boolean unsigned){
		this.digits = digits;
		this.unsigned = unsigned;
	}
	
    @Override
    public void insertString(int offs, String s, AttributeSet attributes) 
        throws BadLocationException {

        // The whole would-be value is checked, not just the inserted piece: inserting "5" at
        // offset 1 into "1.2" checks "15.2".
        String text_before = getText(0, getLength());
        String text_after = text_before.substring(0, offs) + 
                s + text_before.substring(offs);

        if (!check(text_after,unsigned))
            Toolkit.getDefaultToolkit().beep();
        else
            super.insertString(offs, s, attributes);
    }
    private boolean check(String s, boolean unsigned){
        int len = s.length();
        for (int i = 0; i < len; i++) {
        	// Only index 0 of a signed field also accepts '-'; every other index, and index 0 of
        	// an unsigned field, accepts digits and '.' alone.
        	if(i == 0 && !unsigned){
                if (!Character.isDigit(s.charAt(i)) && s.charAt(i)!='-'&& s.charAt(i) != '.')
                    return false;
        	}
        	else{
                if (!Character.isDigit(s.charAt(i))&& s.charAt(i) != '.')
                    return false;
        	}
        }
        return (checkSpecific(s));

    }
    protected boolean checkSpecific(String s){
        int len = s.length();
        
        // The count drops by one however many dots there are, so with digits 3 the text "12.5"
        // counts as 3 and passes.
        if (s.contains(".")) len--;
        
        if (digits > 0){
        	if (getUnsigned()){
        		if (digits < len) return false;
        	}
        	else{
        		// A leading '-' raises the allowance by one: with digits 3, "-123" (len 4) passes
        		// while "1234" fails.
        		if ((s.charAt(0)=='-') ? digits+1 < len : digits < len) return false;
        	}
        }
        return true;
    }

    protected boolean getUnsigned() {
		return unsigned;
	}
    /**
     * Takes effect from the next insert; text already in the document is not checked again.
     */
    public void setUnsigned(boolean unsigned){
    	this.unsigned = unsigned;
    }
    
	public void setDigits(int digits){
    	this.digits = digits;
    }
}
