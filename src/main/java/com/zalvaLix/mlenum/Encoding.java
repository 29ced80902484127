/*
 * A fixed set of string-valued line encodings, each matched by the text given to its constructor.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Encoding extends StringEnumeration{
	
	public static final Encoding UNKNOWN = new Encoding("UNKNOWN");
	/**
	 * A Java name cannot start with a digit, so the constant has a leading underscore while its
	 * value stays 8B10B.
	 */
	public static final Encoding _8b10b = new Encoding("8B10B");
	public static final Encoding _4b5b = new Encoding("4B5B");
	public static final Encoding NRZ = new Encoding("NRZ");
	public static final Encoding MANCHESTER = new Encoding("MANCHESTER");
	
	private Encoding(String value) {
		super(value);
	}
	
	public static Encoding valueOf( String s){
		return (Encoding)getByValue(s,Encoding.class);
	}
}
