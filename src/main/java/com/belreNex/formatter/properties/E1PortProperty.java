/*
 * Maps E1 port fields to enum types from mlenum. FMT and LINECODE have both a command-side and a
 * response-side keyword, while LPBKTYPE is response-only. The class is final with private
 * constructors, so these three constants are its only instances.
 */
package com.belreNex.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;
import com.belreNex.mlenum.E1FormatSignal;
import com.belreNex.mlenum.E1LineCode;
import com.belreNex.mlenum.LpbkType;

public final class E1PortProperty extends Property {
    public static final E1PortProperty FMT = new E1PortProperty(
            new TL1Position(6, "FMT"),
            new TL1Position(1, "FMT"),
            E1FormatSignal.class);
    /**
     * The keyword string is "LINECDE", which differs from the field name LINECODE. Code that
     * refers to the constant is not affected by that spelling.
     */
    public static final E1PortProperty LINECODE = new E1PortProperty(
            new TL1Position(6, "LINECDE"),
            new TL1Position(1, "LINECDE"),
            E1LineCode.class);
    public static final E1PortProperty LPBKTYPE = new E1PortProperty(
            new TL1Position(1, "LPBKTYPE"),
            LpbkType.class);

    private E1PortProperty(TL1Position commandPos, TL1Position responsePos, Class<?> enumCls) {
        super(commandPos, responsePos, enumCls);
    }

    private E1PortProperty(TL1Position responsePos, Class<?> enumCls) {
        super(responsePos, enumCls);
    }
}
