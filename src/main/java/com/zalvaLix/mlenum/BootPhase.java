/*
 * Enumerates boot phases as string constants, mixing named phases with the numeric phases 0, 1 and
 * 2; valueOf resolves a string to its constant and getDefaultValue yields COLD.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class  BootPhase extends StringEnumeration {
	
	public static final BootPhase COLD = new BootPhase("COLD");
	public static final BootPhase FACTORY = new BootPhase("FACTORY");
	public static final BootPhase UPGRADE = new BootPhase("UPGRADE");
	public static final BootPhase PARTIAL = new BootPhase("PARTIAL");
	public static final BootPhase DUPLICATE = new BootPhase("DUPLICATE");
	public static final BootPhase RESTORE = new BootPhase("RESTORE");
	/**
	 * The numeric phases are stored as the strings "0", "1" and "2", so a lookup passes the string
	 * "0" rather than the name PHASE_0.
	 */
	public static final BootPhase PHASE_0 = new BootPhase("0");
	public static final BootPhase PHASE_1 = new BootPhase("1");
	public static final BootPhase PHASE_2 = new BootPhase("2");
	private BootPhase(String val){
		super(val);	
	}

	/** @return the enumeration object corresponding to the specified string s */
	public static BootPhase valueOf(String s) {
		return (BootPhase)getByValue(s, BootPhase.class);
	}
	/** 
	* @return object enumeration default object of that entry
	*/
	public static ObjectEnumerationType getDefaultValue(){ 
	return COLD;}
	
}
