/*
 * Runtime exception holding a TL1 error response together with the command that produced it and
 * the interface it was sent through. toString turns them into one readable message with the
 * command, error code and error description.
 */
package com.dalmetro.tl1;

import com.dalmetro.formatter.TL1Error;

public class TL1ErrorException extends RuntimeException {
    private String command;
    private TL1Error tl1Msg;
    private TL1NEInterface sourceInterface;

    public TL1ErrorException(TL1NEInterface sourceInterface, String command, TL1Error tl1Msg) {
        this.sourceInterface = sourceInterface;
        this.command = command;
        this.tl1Msg = tl1Msg;
    }

    public TL1NEInterface getSourceInterface() {
        return sourceInterface;
    }

    public TL1Error getTL1Error() {
        return tl1Msg;
    }

    public String getCommand() {
        return command;
    }

    /**
     * tl1Msg must not be null here, since its code and description are read.
     */
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("The command \"");
        buff.append(command);
        buff.append("\" returned with error code ");
        buff.append(tl1Msg.getErrorCodeString());
        buff.append(" - ");
        buff.append(tl1Msg.getErrorDescription());

        return buff.toString();
    }
}
