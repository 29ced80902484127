package com.talnoTec.formatter;

/**
 * Represents a TL1 parameter. This parameter can be positional or named. For
 * this implementation, we consider a positional parameter to be a parameter
 * that has a null name, while a named parameter is considered to have a
 * non-null name.
 * 
 *
 */
public class TL1Parameter {

	String name;
	String value;
	boolean isPositional;

	TL1Parameter(String name, String value, boolean isPositional) {
		this.name = name;
		this.value = value;
		this.isPositional = isPositional;
	}

	public TL1Parameter(String name, String value) {
		this.name = name;
		this.value = value;
		// A null name marks the parameter as positional. The package-private constructor lets
		// callers set that flag independently of the name.
		isPositional = (name == null);
	}

	boolean isPositional() {
		return isPositional;
	}
}
