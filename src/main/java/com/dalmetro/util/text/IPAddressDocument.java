/*
 * Restricts an AsciiDocument to hexadecimal digits, '.' and ':', checking the whole text as it
 * would read after each insert. Any other character makes it beep and drop the insert.
 */
package com.dalmetro.util.text;

import com.dalmetro.util.AsciiDocument;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class IPAddressDocument extends AsciiDocument {

	private int digits;
	private boolean unsigned;
	/**
	 * Radix given to Character.digit, so 0-9 and a-f in either case are accepted as digits.
	 */
	public static final int RADIX = 16;

	public IPAddressDocument(){
		this.digits = 0;
		this.unsigned = true;
	}
	
    @Override
    public void insertString(int offs, String s, AttributeSet attributes) 
        throws BadLocationException {

        String text_before = getText(0, getLength());
        String text_after = text_before.substring(0, offs) + 
                s + text_before.substring(offs);
        if (!check(text_after))
            Toolkit.getDefaultToolkit().beep();
        else
            super.insertString(offs, s, attributes);
    }
    private boolean check(String s){
        int len = s.length();
		for (int i = 0; i < len; i++) {
			if (Character.digit(s.charAt(i), RADIX) == -1
					&& s.charAt(i) != '.' && s.charAt(i) != ':')
				return false;
		}
        return true;
    }
}
