/*
 * Lists the DSx1 properties as fixed Property constants, each binding TL1 positions to a value
 * type, mostly enums from mlenum. The keyed fields FMT through LBOLONG use the two-position
 * constructor, while SST, ECID, REPT_SST and LPBKTYPE pass only a response position. Because both
 * constructors are private, this list is closed.
 */
package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.zalvaLix.mlenum.DSx11LBO;
import com.zalvaLix.mlenum.DSx1FormatSignal;
import com.zalvaLix.mlenum.DSx1LBOLong;
import com.zalvaLix.mlenum.DSx1LineCode;
import com.zalvaLix.mlenum.DSx1LineMode;
import com.zalvaLix.mlenum.DSx1LpbkType;

public class DSx1Property extends Property {

    /**
     * Each two-position field uses the same key string in its command position (first number 6)
     * and in its response position (first number 1), e.g. FMT at (6,"FMT") and (1,"FMT").
     */
    public static final DSx1Property FMT = new DSx1Property(new TL1Position(6,"FMT"),new TL1Position(1,"FMT"), DSx1FormatSignal.class);
    public static final DSx1Property CHANNELS = new DSx1Property(new TL1Position(6,"CHANNELS"),new TL1Position(1,"CHANNELS"), String.class);
    public static final DSx1Property LINECODE = new DSx1Property(new TL1Position(6,"LINECODE"),new TL1Position(1,"LINECODE"), DSx1LineCode.class);
    public static final DSx1Property LINEMODE = new DSx1Property(new TL1Position(6,"LINEMODE"),new TL1Position(1,"LINEMODE"), DSx1LineMode.class);
    public static final DSx1Property LBOSHORT = new DSx1Property(new TL1Position(6,"LBOSHORT"),new TL1Position(1,"LBOSHORT"), DSx11LBO.class);
    public static final DSx1Property LBOLONG = new DSx1Property(new TL1Position(6,"LBOLONG"),new TL1Position(1,"LBOLONG"), DSx1LBOLong.class);
    /**
     * SST and REPT_SST are found by index, at (2,1) and (2,0), rather than by key.
     */
    public static final DSx1Property SST = new DSx1Property(new TL1Position(2,1), String.class);
    public static final DSx1Property ECID = new DSx1Property(new TL1Position(1,"ECID"), Integer.class);

    public static final DSx1Property REPT_SST = new DSx1Property(new TL1Position(2,0), String.class);

    public static final DSx1Property LPBKTYPE = new DSx1Property(new TL1Position(1,"LPBKTYPE"), DSx1LpbkType.class);


    private DSx1Property(TL1Position responsePos,Class type) {
        super(responsePos, type);
    }

    private DSx1Property(TL1Position commandPos,TL1Position responsePos,Class type) {
        super(commandPos,responsePos,type);
    }


}
