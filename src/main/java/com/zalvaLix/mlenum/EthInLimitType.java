/*
 * A three-value string enumeration. The constant names use underscores where the values use
 * hyphens, so B_CAST is looked up as B-CAST.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class EthInLimitType extends StringEnumeration{

	public static final EthInLimitType ALL = new EthInLimitType("ALL");
	public static final EthInLimitType B_CAST = new EthInLimitType("B-CAST");
	public static final EthInLimitType B_M_CAST = new EthInLimitType("B-M-CAST");
	
	
	private EthInLimitType(String value) {
		super(value);
	}
	
	public static EthInLimitType valueOf( String s){
		return (EthInLimitType)getByValue(s, EthInLimitType.class);
	}
}
