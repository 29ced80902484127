package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.E1FormatSignal;
import com.zalvaLix.mlenum.E1LineCode;
import com.zalvaLix.mlenum.LpbkType;

/**
 * Positions of the E1Port fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class E1PortProperty extends Property {

    /**
     * Response-only, so the loopback type is read but never sent with these properties.
     */
    public static final E1PortProperty LPBKTYPE = new E1PortProperty(
            new TL1Position(1, "LPBKTYPE"),
            LpbkType.class);
    public static final E1PortProperty FMT = new E1PortProperty(
            new TL1Position(6, "FMT"),
            new TL1Position(1, "FMT"),
            E1FormatSignal.class);
    /**
     * The keyword is spelled LINECDE; it must match the TL1 text exactly.
     */
    public static final E1PortProperty LINECODE = new E1PortProperty(
            new TL1Position(6, "LINECDE"),
            new TL1Position(1, "LINECDE"),
            E1LineCode.class);

    private E1PortProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    private E1PortProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
