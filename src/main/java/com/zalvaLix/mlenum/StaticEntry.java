/*
 * Whether an entry is static or dynamic, as two string enumeration constants, with valueOf for
 * lookup by string.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class StaticEntry extends StringEnumeration {
	
	public static final StaticEntry STATIC 		= new StaticEntry("STATIC");
	public static final StaticEntry DYNAMIC 	= new StaticEntry("DYNAMIC");
	
	private StaticEntry(String value){
		super(value);
	}
	
	public static StaticEntry valueOf(String s){
		return (StaticEntry)getByValue(s, StaticEntry.class);
	}
}
