/*
 * Keeps a Swing text document to a whole number. Each insert is tried against the full resulting
 * text, which must be all digits, with a leading '-' allowed when the document is signed. That
 * text must then pass the length rule in checkSpecific. A failed insert beeps and leaves the text
 * as it was; checkSpecific is protected so a subclass can replace the length rule and keep the
 * character check.
 */
package com.dalmetro.util.text;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IntegerDocument extends PlainDocument{

	private static final long serialVersionUID = -4076503927876580827L;
	/**
	 * Upper bound on the count of digits; 0 or less turns the length rule off.
	 */
	private int digits;
	private boolean unsigned;
	
	public IntegerDocument(){
		this.digits = 0;
		this.unsigned = true;
	}
	
	public IntegerDocument(int digits){
		this.digits = digits;
		this.unsigned = true;
	}
	
	public IntegerDocument(int digits, boolean unsigned){
		this.digits = digits;
		this.unsigned = unsigned;
	}
	
	public IntegerDocument(boolean unsigned){
		this.digits = 0;
		this.unsigned = unsigned;
	}
	
    @Override
    public void insertString(int offs, String s, AttributeSet attributes) 
        throws BadLocationException {

        String text_before = getText(0, getLength());
        String text_after = text_before.substring(0, offs) + 
                s + text_before.substring(offs);
        // Passes the current unsigned setting in, so a setUnsigned call applies from the next
        // insert.
        if (!check(text_after,unsigned))
            Toolkit.getDefaultToolkit().beep();
        else
            super.insertString(offs, s, attributes);
    }
    protected boolean checkSpecific(String s){
        int len = s.length();
        if (digits > 0){
        	if (getUnsigned()){
        		if (digits < len) return false;
        	}
        	else{
        		// With digits 4, "-1234" (len 5) passes because the sign adds one to the
        		// allowance, while "12345" fails.
        		if ((s.charAt(0)=='-') ? digits+1 < len : digits < len) return false;
        	}
        }
        return true;
    }

    protected boolean getUnsigned() {
		return unsigned;
	}
	private boolean check(String s, boolean unsigned){
        int len = s.length();
        for (int i = 0; i < len; i++) {
        	// Only index 0 of a signed field may be '-'. A lone "-" passes both checks, so a
        	// negative number can be typed starting from its sign.
        	if(i == 0 && !unsigned){
                if (!Character.isDigit(s.charAt(i)) && s.charAt(i)!='-')
                    return false;
        	}
        	else{
                if (!Character.isDigit(s.charAt(i)))
                    return false;
        	}
        }
        return (checkSpecific(s));

    }
    public void setUnsigned(boolean unsigned){
    	this.unsigned = unsigned;
    }
    
	/**
	 * Affects later inserts only; the current text is not checked again.
	 */
	public void setDigits(int digits){
    	this.digits = digits;
    }
}
