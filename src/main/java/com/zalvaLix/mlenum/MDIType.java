/*
 * Two constants, MDI and MDIX, each stored under its own name and found again through valueOf.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class MDIType extends StringEnumeration {

		 public static final MDIType MDI = new MDIType("MDI");
		 public static final MDIType MDIX = new MDIType("MDIX");
		 
		 
		 private MDIType(String value){
			  super(value);
			}
		 
		 public static MDIType valueOf(String value){
				return (MDIType)getByValue(value, MDIType.class);
		}
}
