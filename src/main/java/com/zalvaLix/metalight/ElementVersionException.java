package com.zalvaLix.metalight;

/**
 * Checked exception that carries only a caller-supplied message.
 */
public class ElementVersionException extends Exception {
    public ElementVersionException(String message) {
        super(message);
    }
}
