/*
 * Lists six verb codes, each a string enumeration constant paired with a readable description, and
 * lets a caller turn a code string back into its constant through valueOf.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class  AlarmedEntityVerb extends StringEnumeration {
	
	public static final AlarmedEntityVerb DLT = new AlarmedEntityVerb("DLT","Delete");
	public static final AlarmedEntityVerb ENT = new AlarmedEntityVerb("ENT","Enter");
	public static final AlarmedEntityVerb RMV = new AlarmedEntityVerb("RMV","Remove");
	public static final AlarmedEntityVerb RTRV = new AlarmedEntityVerb("RTRV","Retreive");
	public static final AlarmedEntityVerb RST = new AlarmedEntityVerb("RST","Restore");
	public static final AlarmedEntityVerb ED = new AlarmedEntityVerb("ED","Edit");
	
			
	/**
	 * Private, so the six constants above are the only instances valueOf can return.
	 */
	private AlarmedEntityVerb(String value, String desc){
		super(value, desc);	
	}

	/** @return the enumeration object corresponding to the specified string s */
	public static AlarmedEntityVerb valueOf(String s) {
		return (AlarmedEntityVerb)getByValue(s, AlarmedEntityVerb.class);
	}

}
