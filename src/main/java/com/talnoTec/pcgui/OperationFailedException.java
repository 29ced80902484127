package com.talnoTec.pcgui;

import com.dalmetro.tl1.TL1ErrorException;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Exception thrown when a user action fails.
 */
public class OperationFailedException extends RuntimeException {
    /**
     * May stay null: the no-argument and message-only constructors leave it unset, so every reader
     * must check for null.
     */
    private LinkedList<? extends Exception> origExcList;

    /**
     * Creates an exception
     */
    public OperationFailedException() {
    }

    /**
     * Creates an exception
     * @param msg detailed error message
     */
    public OperationFailedException(String msg) {
        this(null, msg);
    }

    /**
     * Creates an exception
     * @param origExcList list of original exceptions that caused the failure
     * @param msg detailed error message
     */
    public OperationFailedException(LinkedList<? extends Exception> origExcList, String msg) {
        super(msg);
        this.origExcList = origExcList;
    }

    /**
     * Returns the list of original exceptions if exists, or null
     * @return the list of original exceptions if exists, or null
     */
    public LinkedList<? extends Exception> getOriginalExceptionList() {
        return origExcList;
    }

    /**
     * Check if this {@code OperationFailedException} is a result of {@code TL1ErrorException}s only
     * @return true if this {@code OperationFailedException} is a result of {@code TL1ErrorException}s only
     */
    public boolean tl1ErrorOnly() {
        // A null or empty list counts as not TL1-only, so toString falls back to the generic
        // localized message.
        if (origExcList != null && origExcList.size() > 0) {
            Iterator<? extends Exception> iterator = origExcList.iterator();
            while (iterator.hasNext()) {
                // A single exception of another type makes the whole list not TL1-only.
                if (!(iterator.next() instanceof TL1ErrorException))
                    return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the message
     * @return the message
     */
    public String toString() {
        if (tl1ErrorOnly()) {
            // Only the first TL1 error is described; any others in the list are not shown.
            TL1ErrorException err = (TL1ErrorException) getOriginalExceptionList().getFirst();
            return err.getTL1Error().getDescription();
        } else {
            return GlobalResources.getLocalString("Exception.OperationFailed");
        }
    }
}
