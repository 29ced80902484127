package com.dalmetro.mlenum;

import java.util.ArrayList;

/**
 * a string enumeration object, used for string based enums
 * 
 * 
 */
public abstract class StringEnumeration extends ObjectEnumerationType {

	// **********************
	// Non-public methods
	// **********************
	/**
	 * uses the protected/private constructor from the base class to define a new derived enumerated value
	 * 
	 * @param value
	 *            a string defined for the new enumerated value
	 */
	protected StringEnumeration(String value, String desc) {
		super(value, desc);
	}

	protected StringEnumeration(String value, String desc, String localString) {
		super(value, desc, localString);
	}

	/**
	 * uses the protected/private constructor from the base class to define a new derived enumerated value
	 * 
	 * @param value
	 *            a string defined for the new enumerated value
	 */
	protected StringEnumeration(String value) {
		// Values built this way have a null description, whereas the base single-argument
		// constructor uses "".
		this(value, null);
	}

	/**
	 * getByValue for string based enumeration types, matching the value case-insensitively
	 * 
	 * @param value
	 *            a value representing a specific object of specific enumeration class
	 * @param c
	 *            the enumeration class within which to look for the enumerated type
	 * @return null if not found, otherwise return the object represented by the value
	 */
	public static StringEnumeration getByValue(String value, Class<?> c) {
		// Initialize the class first so that its static constants have registered themselves
		// before the lookup.
		forceInit(c);
		ArrayList<ObjectEnumerationType> enums = enumHash.get(c);
		if (enums != null) {
			for (int i = 0; i < enums.size(); i++) {
				// This cast assumes every value registered for c was built from a String; a
				// non-String value throws ClassCastException.
				String enumStr = (String) enums.get(i).getValue();
				// Returns the first case-insensitive match, so values that differ only in case
				// shadow later ones. A null value never matches.
				if (enumStr.equalsIgnoreCase(value))
					return (StringEnumeration) enums.get(i);
			}
		}
		// Unlike the base getByValue, an unknown value or an unregistered class yields null rather
		// than an exception.
		return null;
	}

}
