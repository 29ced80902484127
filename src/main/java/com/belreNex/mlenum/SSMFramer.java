/*
 * SSM framing choices, framed or unframed, each with a value and description. valueOf matches the
 * value.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class SSMFramer extends StringEnumeration {
	public final static SSMFramer FRM = new SSMFramer("FRM", "FRM ");
	public final static SSMFramer UNFRM = new SSMFramer("UNFRM", "UNFRM");

	private SSMFramer(String value, String desc) {
		super(value, desc);
	}
	
	public static SSMFramer valueOf(String s) {
		return (SSMFramer) getByValue(s,SSMFramer.class);
	}
	
	/**
	 * UNFRM is the default, returned with the wider ObjectEnumerationType type.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return UNFRM;
	}
}
