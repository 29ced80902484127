/*
 * Holds one TL1 parameter as a name/value pair and whether it is positional.
 */
package com.dalmetro.formatter;

class TL1Parameter {

	String value;
	String name;
	
	boolean isPositional;
	
	
	TL1Parameter(String name, String value, boolean isPositional) {
		this.name = name;
		this.value = value;
		this.isPositional = isPositional;
	}
	
	
	/**
	 * Treats a parameter with a null name as positional.
	 */
	TL1Parameter(String name, String value) {
		this.name = name;
		this.value = value;
		isPositional = (name == null);
	}
	

	boolean isPositional() {
		return isPositional;
	}
	
}
