/*
 * A fixed set of encapsulation template values looked up by their string through getByValue. NONE
 * is reported as the default, while UNKNOWN is a separate constant.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class EncapTemplate extends StringEnumeration{
	
	public static final EncapTemplate NONE = new EncapTemplate("NONE");
	public static final EncapTemplate PPPOE = new EncapTemplate("PPPOE");
	public static final EncapTemplate UNKNOWN = new EncapTemplate("UNKNOWN");
	
	private EncapTemplate(String value) {
		super(value);
	}
	
	public static EncapTemplate valueOf( String s){
		return (EncapTemplate)getByValue(s, EncapTemplate.class);
	}

	public static ObjectEnumerationType getDefaultValue() {
		return NONE;
	}
}
