/*
 * Lists six lowest-alarm settings as string enumeration constants built from a value only; valueOf
 * returns the constant for a string and getDefaultValue returns NOXCON.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class CFMLowestAlarm extends StringEnumeration {

	public static final CFMLowestAlarm ALLDEF = new CFMLowestAlarm( "ALLDEF");
	public static final CFMLowestAlarm ERRXCON = new CFMLowestAlarm( "ERRXCON");
	public static final CFMLowestAlarm MACREMERRXCON = new CFMLowestAlarm( "MACREMERRXCON");
	public static final CFMLowestAlarm NOXCON = new CFMLowestAlarm( "NOXCON");
	public static final CFMLowestAlarm REMERRXCON = new CFMLowestAlarm( "REMERRXCON");
	public static final CFMLowestAlarm XCON = new CFMLowestAlarm( "XCON");
	/**
	 * Private, so the six constants are the only instances.
	 */
	private CFMLowestAlarm(String value) {
		super(value);
	}
	
	 /**
	  * @return the enumeration object corresponding to the specified string s
	  */
 public static  CFMLowestAlarm  valueOf(String s){
   	 return (CFMLowestAlarm)getByValue(s, CFMLowestAlarm.class);
    }
 /**
  * Returns the concrete CFMLowestAlarm type rather than ObjectEnumerationType, so callers need no
  * cast.
  */
 public static CFMLowestAlarm getDefaultValue() {
	return NOXCON;
}
}
