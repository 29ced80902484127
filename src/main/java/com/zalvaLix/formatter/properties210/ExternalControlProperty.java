package com.zalvaLix.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.ContDuration;
import com.zalvaLix.mlenum.ContState;
import com.zalvaLix.mlenum.ContType;

/**
 * Positions of the ExternalControl fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class ExternalControlProperty extends Property {

    /**
     * The slots are positional. CONT_STATE is response-only at index 2 of block 1, after CONT_TYPE
     * at 0 and CONT_DUR at 1. Commands carry only type and duration, at the same indexes in block
     * 5, so changing either index shifts the other field.
     */
    public static final ExternalControlProperty CONT_STATE = new ExternalControlProperty(new TL1Position(1, 2), com.zalvaLix.mlenum.ContState.class);
    public static final ExternalControlProperty CONT_TYPE = new ExternalControlProperty(new TL1Position(5, 0), new TL1Position(1, 0), com.zalvaLix.mlenum.ContType.class);
    public static final ExternalControlProperty CONT_DUR = new ExternalControlProperty(new TL1Position(5, 1), new TL1Position(1, 1), com.zalvaLix.mlenum.ContDuration.class);

    private ExternalControlProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    private ExternalControlProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
