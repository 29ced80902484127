/*
 * Shapes hex text typed into an AsciiDocument into '-' separated pairs. The would-be text must
 * either equal one of the allowed strings, ignoring case, or hold only hex digits and single '-'
 * separators; otherwise the insert beeps and is refused. Accepted input is rewritten before it
 * reaches AsciiDocument. A '-' is appended after each pair completed by typing, and a pasted run
 * of more than two characters with no '-' gets one after every pair.
 */
package com.dalmetro.util.text;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.util.AsciiDocument;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class MACAddressDocument extends AsciiDocument {

	public static final int RADIX = 16;
	/**
	 * Whole values accepted as they stand, compared ignoring case; stays null unless the varargs
	 * constructor is used.
	 */
	String[] allowString;

	public MACAddressDocument(){
		super();
		// 17 characters fit six pairs and five separators, as in "AA-BB-CC-DD-EE-FF".
		setMaxLength(17);
		setMaxRedixLength(23);
	}
	
	public MACAddressDocument(String... allowString){
		super();
		setMaxLength(17);
		setMaxRedixLength(23);
		this.allowString = allowString;
	}
	
	/**
	 * Sets only the maximum length; the radix length and allowString are left as they start.
	 */
	public MACAddressDocument(int maxLength){
		setMaxLength(maxLength);
	}
	
    @Override
    public void insertString(int offset, String str, AttributeSet attr) 
        throws BadLocationException {
    	// The trimmed form is what gets inserted, while the check and the length arithmetic use
    	// the untrimmed str.
    	String mac = str.trim();
        String oldString = getText(0, getLength());
        String newString = oldString.substring(0, offset) + 
        		str + oldString.substring(offset);
        int sLength = mac.length();
        
        if (!check(newString))
            Toolkit.getDefaultToolkit().beep();
        else {
        	int newStringLength = newString.length();
        	// a hex pair has just been completed: append the '-' separator
        	if ((newStringLength + 1) % 3==0 && newStringLength < getMaxRedixLength() - 1){
        		if (newStringLength < getMaxlength() - 1) {
                super.insertString(offset, mac + "-", attr);
        		} else {
        			super.insertString(offset, mac, attr);
        		}
        	}
        	else if (sLength > 2 && !mac.contains("-") && !str.equalsIgnoreCase(AIDPrefix.ANY.toString())){
        		// A paste of "AABBCC" becomes "AA-BB-CC": a '-' follows each odd index except the
        		// last; input equal to AIDPrefix.ANY's text skips this rewrite.
        		StringBuilder builder = new StringBuilder();
        		for (int i=0 ; i < sLength ; i++){
        			builder.append(mac.charAt(i));
        			if (i !=0 && (i+1)%2==0 && i < sLength - 1){
        				builder.append("-");
        			}
        		}
        		
        		 super.insertString(offset, builder.toString(), attr);
        	}
        	else if (sLength > 2 && mac.contains("-") && !str.equalsIgnoreCase(AIDPrefix.ANY.toString())){
        		// Input that already holds '-' is inserted as it stands, apart from the trimming.
        		StringBuilder builder = new StringBuilder();
        		for (int i=0 ; i < sLength ; i++){
        			builder.append(mac.charAt(i));
        		}
        		
        		 super.insertString(offset, builder.toString(), attr);
        	}
        	else {
        		if (newStringLength > getMaxlength())
        			super.insertString(offset, newString, attr);
        		else
        			super.insertString(offset, mac, attr);	
        	}
		}
    }
    private boolean check(String s){
        int len = s.length();
		// Matching an allowed string accepts the text before the character rules run, so such a
		// value may hold characters other than hex digits and '-'.
		if (allowString != null)
			for (String string : allowString) {
				if (s.equalsIgnoreCase(string))
					return true;
			}
		for (int i = 0; i < len; i++) {
			if (Character.digit(s.charAt(i), RADIX) == -1
					&& s.charAt(i) != '-')
				return false;
			// Two '-' in a row are refused, so "AA--BB" fails, while a single leading or trailing
			// '-' still passes.
			if (i > 0 && s.charAt(i - 1) == '-' && s.charAt(i) == '-')
				return false;
		}
		return true;
    }
}
