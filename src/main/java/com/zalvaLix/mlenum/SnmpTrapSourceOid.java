package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

// Element in the trap which indicates the trap source name space
public class SnmpTrapSourceOid extends StringEnumeration {
	/**
	 * The two values tell which name space the trap source OID comes from.
	 */
	public static final SnmpTrapSourceOid MIB 		= new SnmpTrapSourceOid("MIB");
	public static final SnmpTrapSourceOid ENTERPRISE 	= new SnmpTrapSourceOid("ENTERPRISE");
	
	private SnmpTrapSourceOid(String value){
		super(value);
	}
	
	/**
	 * Matches "MIB" or "ENTERPRISE" by exact value.
	 */
	public static SnmpTrapSourceOid valueOf(String s){
		return (SnmpTrapSourceOid)getByValue(s, SnmpTrapSourceOid.class);
	}
}
