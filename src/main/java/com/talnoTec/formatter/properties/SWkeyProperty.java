/*
 * Declares the software-key properties as shared constants, built once through private
 * constructors. FEAT_NAME is the only one with both a command position and a response position,
 * both numeric. The others are response-only keywords at position 1: STATUS is decoded as
 * SWkeyStatus and the customer and date fields stay as strings.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.SWkeyStatus;

public class SWkeyProperty extends Property {

    private SWkeyProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type) {
        super(commandPos, responsePos, type);
    }

    private SWkeyProperty(final TL1Position commandPos, final TL1Position responsePos, final Class<?> type,
            final boolean quoted) {
        super(commandPos, responsePos, type, quoted);
    }

    private SWkeyProperty(final TL1Position responsePos, final Class<?> type) {
        super(responsePos, type);
    }

    public static final SWkeyProperty FEAT_NAME = new SWkeyProperty(new TL1Position(5, 0), new TL1Position(0, 0),
            String.class);
    public static final SWkeyProperty KEYCUST = new SWkeyProperty(new TL1Position(1, "KEYCUST"), String.class);
    public static final SWkeyProperty KEYDATE = new SWkeyProperty(new TL1Position(1, "KEYDATE"), String.class);
    public static final SWkeyProperty EXPRDATE = new SWkeyProperty(new TL1Position(1, "EXPRDATE"), String.class);
    public static final SWkeyProperty STATUS = new SWkeyProperty(new TL1Position(1, "STATUS"), SWkeyStatus.class);

}
