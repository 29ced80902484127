/*
 * Describes one TL-1 field: where it sits in a command and in a response, its value class, and
 * whether it is quoted. Either position may be null, meaning the field is absent on that side,
 * which isCommandProperty and isResponseProperty report. The shared constants are response-only
 * fields, except TID, which is command-only.
 */
package com.zalvaLix.formatter;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.PrimaryState;

/**
 * ManagedObject properties for the TL-1 protocol.
 */
public class Property extends com.dalmetro.formatter.Property {
    private TL1Position commandPos = null;
    private TL1Position responsePos = null;
    private Class type = null;
    private boolean quoted = false;

    public Class getType() {
        return type;
    }

    public TL1Position getResponsePosition() {
        return responsePos;
    }

    public TL1Position getCommandPosition() {
        return commandPos;
    }

    public boolean isCommandProperty() {
        return commandPos != null;
    }

    public boolean isResponseProperty() {
        return responsePos != null;
    }

    public boolean isQuoted() {
        return quoted;
    }

    /**
     * Each constant here uses the two-argument form, so the command position is null and
     * isCommandProperty is false.
     */
    public static final Property ENTITY = new Property(new TL1Position(0, 0), Aid.class);
    public static final Property PST = new Property(new TL1Position(2, 0), PrimaryState.class);
    public static final Property SST = new Property(new TL1Position(2, 1), String.class);
    public static final Property SYS_PST = new Property(new TL1Position(1, 0), PrimaryState.class);
    public static final Property SYS_SST = new Property(new TL1Position(1, 1), String.class);
    /**
     * ERR_DESC shares response position (1,0) with SYS_PST, so the position alone does not tell
     * these two apart.
     */
    public static final Property ERR_DESC = new Property(new TL1Position(1, 0), String.class);
    /**
     * This is the three-argument form: command position (1,0) and a null response position, so
     * only isCommandProperty is true.
     */
    public static final Property TID = new Property(new TL1Position(1, 0), null, String.class);

    /**
     * Passes every value to the superclass and also keeps its own copies, which the getters in
     * this class read.
     */
    protected Property(TL1Position commandPosition, TL1Position responsePosition, Class type, boolean quoted) {
        super(commandPosition, responsePosition, type, quoted);
        this.commandPos = commandPosition;
        this.responsePos = responsePosition;
        this.type = type;
        this.quoted = quoted;
    }

    protected Property(TL1Position commandPosition, TL1Position responsePosition, Class type) {
        this(commandPosition, responsePosition, type, false);
    }

    protected Property(TL1Position responsePosition, Class type) {
        this(null, responsePosition, type, false);
    }

    /**
     * Shows only the two positions, leaving out the type and quoting; an absent position is
     * printed as null by string concatenation.
     */
    public String toString() {
        return "Command Position: " + commandPos + ". Response Position: " + responsePos;
    }
}
