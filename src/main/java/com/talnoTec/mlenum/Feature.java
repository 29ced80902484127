/*
 * Lists feature names as StringEnumeration constants built from their strings; valueOf finds one
 * by string through the inherited getByValue, restricted to Feature.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

public class Feature extends StringEnumeration {
	
	public static final Feature SSH = new Feature("SSH");
	public static final Feature DRB = new Feature("DRB");
	public static final Feature MAVSWABLE = new Feature("MAVSWABLE");
	public static final Feature AUTOSFP = new Feature("AUTOSFP");
	public static final Feature PPPOE = new Feature("PPPOE");
	public static final Feature DSS = new Feature("DSS");
	public static final Feature M97 = new Feature("M97");
	/**
	 * The strings of DRB_SW and DRB_HW use a hyphen, unlike their field names, so the string each
	 * carries is the hyphenated form.
	 */
	public static final Feature DRB_SW = new Feature("DRB-SW");
	public static final Feature DRB_HW = new Feature("DRB-HW");
	
    private Feature(String value){
		
		super(value);
	}
	
	public static Feature valueOf(String value) {
	       
		return (Feature) getByValue(value, Feature.class);
	}

}
