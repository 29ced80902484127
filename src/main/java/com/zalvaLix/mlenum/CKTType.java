/*
 * Enumerates eight settings from AUTO through VERYLONG as string constants keyed by their own
 * names; valueOf maps a string back to the constant and getDefaultValue returns AUTO.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class CKTType extends StringEnumeration {
	
	public static final CKTType AUTO = new CKTType( "AUTO");
	public static final CKTType VERYSHORT = new CKTType( "VERYSHORT");
	public static final CKTType ULTRASHORT = new CKTType( "ULTRASHORT");
	public static final CKTType EXTRASHORT = new CKTType( "EXTRASHORT");
	public static final CKTType SHORT = new CKTType( "SHORT");
	public static final CKTType MEDIUM = new CKTType( "MEDIUM");
	public static final CKTType LONG = new CKTType( "LONG");
	public static final CKTType VERYLONG = new CKTType( "VERYLONG");
	
	private  CKTType(String value) {
		super(value);
	}
	
	/** @return the enumeration object corresponding to the specified string s */
	 public static  CKTType valueOf(String s){
		return (CKTType)getByValue(s, CKTType.class);
	 }
	 
	 /**
	  * The default comes back as ObjectEnumerationType, so code wanting a CKTType must cast it.
	  */
	 public static ObjectEnumerationType getDefaultValue() { 
		 return AUTO; 
	 }

}
