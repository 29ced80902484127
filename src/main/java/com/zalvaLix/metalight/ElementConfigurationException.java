package com.zalvaLix.metalight;

/**
 * Checked exception that carries only a caller-supplied message.
 */
public class ElementConfigurationException extends Exception {
    public ElementConfigurationException(String message) {
        super(message);
    }
}
