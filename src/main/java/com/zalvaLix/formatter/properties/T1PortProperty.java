package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.DS1FormatSignal;
import com.zalvaLix.mlenum.DS1LBO;
import com.zalvaLix.mlenum.DS1LineCode;
import com.zalvaLix.mlenum.LpbkType;

/**
 * Positions of the T1Port fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class T1PortProperty extends Property {

    /**
     * Unlike most other property classes, the T1 port responses are read with first number 1
     * rather than 0.
     */
    public static final T1PortProperty FMT = new T1PortProperty(new TL1Position(6, "FMT"), new TL1Position(1, "FMT"),DS1FormatSignal.class);
    /**
     * The position name is spelled "LINECDE" in both directions, not "LINECODE".
     */
    public static final T1PortProperty LINECODE = new T1PortProperty(new TL1Position(6, "LINECDE"), new TL1Position(1, "LINECDE"), DS1LineCode.class);
    public static final T1PortProperty LBOSET = new T1PortProperty(new TL1Position(6, "LBOSET"), new TL1Position(1, "LBOSET"), DS1LBO.class);
    /**
     * LPBKTYPE is response-only and cannot be set through a command.
     */
    public static final T1PortProperty LPBKTYPE = new T1PortProperty(new TL1Position(1, "LPBKTYPE"), LpbkType.class);

    /**
     * The constructors are private, so only these four constants exist.
     */
    private T1PortProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    private T1PortProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
