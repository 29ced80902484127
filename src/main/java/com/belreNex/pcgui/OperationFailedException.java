/*
 * A runtime exception for a failed GUI operation that can carry the exceptions that caused it.
 * toString shows the first cause's TL1 error description when every cause is a TL1 error.
 * Otherwise it shows a generic localized message.
 */
package com.belreNex.pcgui;

import com.dalmetro.tl1.TL1ErrorException;

import java.util.Iterator;
import java.util.LinkedList;

public class OperationFailedException extends RuntimeException {
    /**
     * Null after the no-argument or message-only constructors; otherwise the list passed to the
     * constructor is kept as given.
     */
    private LinkedList<? extends Exception> origExcList;

    public OperationFailedException() {
    }

    public OperationFailedException(String msg) {
        this(null, msg);
    }

    public OperationFailedException(LinkedList<? extends Exception> origExcList, String msg) {
        super(msg);
        this.origExcList = origExcList;
    }

    public LinkedList<? extends Exception> getOriginalExceptionList() {
        return origExcList;
    }

    /**
     * @return true when every original exception is a TL1 error
     */
    public boolean tl1ErrorOnly() {
        // A null or empty list gives false, so toString falls back to the generic message.
        if ((origExcList == null) ||!(origExcList.size() > 0)) {
            return false;
        }

        Iterator<? extends Exception> iterator = origExcList.iterator();

        while (iterator.hasNext()) {
            if (!(iterator.next() instanceof TL1ErrorException)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String toString() {
        if (tl1ErrorOnly()) {
            // Only the first cause is described: with two TL1 errors, the second one's description
            // is not shown.
            TL1ErrorException err = (TL1ErrorException) getOriginalExceptionList().getFirst();

            return err.getTL1Error().getDescription();
        } else {
            return GlobalResources.getLocalString("Exception.OperationFailed");
        }
    }
}
