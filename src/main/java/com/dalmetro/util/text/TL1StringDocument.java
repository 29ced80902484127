/*
 * Filters inserts into an AsciiDocument one character at a time, looking only at the inserted
 * string and not the text around it. Any character found in forbiddenChars refuses the whole
 * insert with a beep. When allowedChars is set, every character must also appear there. A null
 * string is passed on as an empty insert.
 */
package com.dalmetro.util.text;

import com.dalmetro.util.AsciiDocument;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class TL1StringDocument extends AsciiDocument{
	
	/**
	 * Defaults to '?', '"' and newline; the three-argument constructor replaces the whole set, so
	 * these defaults are not kept alongside it.
	 */
	private char[] forbiddenChars = {'?','"','\n'};
	private char[] allowedChars;

	public TL1StringDocument(){
		super();
	}
	public TL1StringDocument(int maxlength){
		super(maxlength);
	}
	public TL1StringDocument(int maxlength, char[] forbidenChars){
		super(maxlength);
		this.forbiddenChars = forbidenChars;
	}
	
    @Override
    public void insertString(int offset, String string, AttributeSet attr) 
        throws BadLocationException {

        if (string != null && !check(string))
            Toolkit.getDefaultToolkit().beep();
        else
            super.insertString(offset, (string != null)?string:"", attr);
    }
    
    private boolean check(String s){
    	int i = s.length();
    	// Walks from the last character back; direction does not change the result, since the
    	// first failing character returns false.
    	while(i-- > 0){
    		char c = s.charAt(i);
    		int j = forbiddenChars.length;
    		while(j-- > 0){
    			if(c == forbiddenChars[j])
    				return false;
    		}
    		if(allowedChars != null){
    			boolean charFound = false;
    			int k = allowedChars.length;
    			while(k-- > 0){
        			if(c == allowedChars[k]){
        				charFound = true;
        				break;
        			}
        		}
    			if(!charFound)
    				return false;
    		}
    	}
    	return true;
    }

	/**
	 * Also clears allowedChars, so call setAllowedChars after this when both sets are wanted.
	 */
	public void setForbiddenChars(char[] forbiddenChars) {
		this.forbiddenChars = forbiddenChars;
		this.allowedChars = null;
	}
	
	public void setAllowedChars(char[] allowedChars) {
		this.allowedChars = allowedChars;
	}
}
