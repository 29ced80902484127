package com.dalmetro.mlenum;

import java.util.ArrayList;

/**
 * A string enumeration object, used for string based enums. Similar to StringEnumeration with the difference that the user should handle
 * the possibility of the getByValue return value being null. One such situation is when trying to getByValue for an enumeration not already added to the hash. see getByValue.
 * 
 * 
 */
public abstract class StringEnumerationHandleException extends ObjectEnumerationType {

	// **********************
	// Non-public methods
	// **********************
	/**
	 * uses the protected/private constructor from the base class to define a new derived enumerated value
	 * 
	 * @param value
	 *            a string defined for the new enumerated value
	 */
	protected StringEnumerationHandleException(String value, String desc) {
		super(value, desc);
	}

	protected StringEnumerationHandleException(String value, String desc, String localString) {
		super(value, desc, localString);
	}

	/**
	 * uses the protected/private constructor from the base class to define a new derived enumerated value
	 * 
	 * @param value
	 *            a string defined for the new enumerated value
	 */
	protected StringEnumerationHandleException(String value) {
		// The description is null here, not the "" that the base single-argument constructor
		// stores.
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
	public static StringEnumerationHandleException getByValue(String value, Class<?> c) {
		// Forcing class initialization makes sure the static constants are in enumHash before it
		// is searched.
		forceInit(c);
		ArrayList<ObjectEnumerationType> enums = enumHash.get(c);
		// A class with no registered values skips the loop and returns null instead of throwing.
		if (enums != null) {
			for (int i = 0; i < enums.size(); i++) {
				// This cast assumes the values for c were built from Strings; any other type
				// throws ClassCastException.
				String enumStr = (String) enums.get(i).getValue();
				// The first case-insensitive match wins, and a null argument never matches.
				if (enumStr.equalsIgnoreCase(value))
					return (StringEnumerationHandleException) enums.get(i);
			}
		}
		// Callers must check for null, because no value or class error is reported any other way.
		return null;
	}

}
