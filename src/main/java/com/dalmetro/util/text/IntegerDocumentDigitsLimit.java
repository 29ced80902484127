/*
 * Applies IntegerDocument's character check with a length limit taken from this class's own digits
 * field. The overridden checkSpecific counts every character and allows one more when a signed
 * value starts with '-'. The superclass digits stays 0, and the inherited setDigits writes that
 * superclass field, not the limit used here.
 */
package com.dalmetro.util.text;

public class IntegerDocumentDigitsLimit extends IntegerDocument {
	
	private static final long serialVersionUID = 1L;
	private int digits;
	
	public IntegerDocumentDigitsLimit(){
		super();
		this.digits = 0;
	}
	public IntegerDocumentDigitsLimit(int digits){
		super();
		this.digits = digits;
	}
	public IntegerDocumentDigitsLimit(int digits, boolean unsigned){
		super(unsigned);
		this.digits = digits;
	}

     @Override
     protected boolean checkSpecific(String s){
        int len = s.length();
        
        
        if (digits > 0){
        	if (getUnsigned()){
        		if (digits < len) return false;
        	}
        	else{
        		if ((s.charAt(0)=='-') ? digits+1 < len : digits < len) return false;
        	}
        }
        return true;
    }
    
}
