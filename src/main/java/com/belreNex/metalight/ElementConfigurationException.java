/*
 * Checked exception that carries only a message string to its callers.
 */
package com.belreNex.metalight;

public class ElementConfigurationException extends Exception { 
	public ElementConfigurationException(String message) { super(message); } 
}
