/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package com.talnoTec.metalight;

public class ElementConfigurationException extends Exception {

	public ElementConfigurationException(String string) {
		super(string);
	}

}
