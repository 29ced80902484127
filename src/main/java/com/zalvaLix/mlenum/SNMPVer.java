/*
 * SNMP version as a string enumeration whose constants store the bare digits "1" and "2".
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class SNMPVer extends StringEnumeration {

	public static final SNMPVer SNMPv1 		= new SNMPVer("1");
	public static final SNMPVer SNMPv2 		= new SNMPVer("2");
	
	private SNMPVer(String value){
		super(value);
	}
	
	/**
	 * Expects the digit form, such as "2", not the constant name SNMPv2.
	 */
	public static SNMPVer valueOf(String s){
		return (SNMPVer)getByValue(s, SNMPVer.class);
	}
}
