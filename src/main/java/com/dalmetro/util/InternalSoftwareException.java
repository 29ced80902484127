/*
 * Unchecked exception for internal logic errors that can carry an originating throwable.
 */
package com.dalmetro.util;

/**
 * Class that wraps logic errors that should never occur in our application.
 *
 */
public class InternalSoftwareException extends RuntimeException {
    private Throwable origException;
    
    public InternalSoftwareException(String message) {
        super(message);
    }
    
    public InternalSoftwareException(String message, Throwable origException) {
        super(message);
        // The throwable is kept in its own field rather than passed as the RuntimeException cause,
        // so getCause() stays null; it is reached through getOriginalException and toString.
        this.origException = origException;
    }
    
    public InternalSoftwareException() {
    }
    
    public Throwable getOriginalException() {
        return origException;
    }
    
    public String toString() {
        return origException == null ? super.toString() : super.toString() + " Original exception:" + origException.toString();
    }
}
