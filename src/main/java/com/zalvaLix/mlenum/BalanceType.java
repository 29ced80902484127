/*
 * Enumerates six balancing modes as string constants that carry a value but no description;
 * valueOf maps a string back to its constant and getDefaultValue returns BYMACSRCDST.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

public class  BalanceType extends StringEnumeration {
	
	public static final BalanceType BYMACSRC = new BalanceType("BYMACSRC");
	public static final BalanceType BYMACDST = new BalanceType("BYMACDST");
	public static final BalanceType BYMACSRCDST = new BalanceType("BYMACSRCDST");
	public static final BalanceType BYIPSRC = new BalanceType("BYIPSRC");
	public static final BalanceType BYIPDST = new BalanceType("BYIPDST");
	public static final BalanceType BYIPSRCDST = new BalanceType("BYIPSRCDST");
	
	
	private BalanceType(String value){
		super(value);	
	}

	/** @return the enumeration object corresponding to the specified string s */
	public static BalanceType valueOf(String s) {
		return (BalanceType)getByValue(s, BalanceType.class);
	}

	/** @return the default BalanceType value */
	public static ObjectEnumerationType getDefaultValue() {
		// The default is returned typed as ObjectEnumerationType, so a caller needs a cast to use
		// it as a BalanceType.
		return BYMACSRCDST;
	}

}
