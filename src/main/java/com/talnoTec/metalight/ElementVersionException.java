/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package com.talnoTec.metalight;

public class ElementVersionException extends Exception {

	public ElementVersionException(String string) {
		super(string);
	}

}
