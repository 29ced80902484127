/*
 * Lists L2CP field constants, each tying a response TL1Position, and for most a command position
 * too, to the type its value is handled as, and passes them to the Property superclass. Two
 * layouts appear. The first group uses response number 2 for keyword fields and 1 for the indexed
 * reserved MAC. The BYPASS_ group shifts both down by one, to 1 and 0.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.CAid;
import com.dalmetro.util.MACAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.L2CPHandlerType;
import com.talnoTec.mlenum.L2CPOption;
import com.talnoTec.mlenum.L2CPProtocol;

public class L2CPProperty extends Property {
    /**
     * ENTITY has only a response position, built by the two-argument constructor.
     */
    public static final L2CPProperty ENTITY = new L2CPProperty(new TL1Position(0, 0), CAid.class);
    public static final L2CPProperty RSRVMAC = new L2CPProperty(new TL1Position(5, 0), new TL1Position(1, 0), String.class);
    public static final L2CPProperty PROTOCOL = new L2CPProperty( new TL1Position(6, "PROTOCOL"), new TL1Position(2, "PROTOCOL"), L2CPProtocol.class);
    public static final L2CPProperty HANDLER = new L2CPProperty(new TL1Position(6, "HANDLER"), new TL1Position(2, "HANDLER"), L2CPHandlerType.class);
    public static final L2CPProperty EGRPORT = new L2CPProperty(new TL1Position(6, "EGRPORT"), new TL1Position(2, "EGRPORT"), String.class);
    public static final L2CPProperty MACOUT = new L2CPProperty(new TL1Position(6, "MACOUT"), new TL1Position(2, "MACOUT"), MACAddress.class);
    public static final L2CPProperty VIDOUT = new L2CPProperty(new TL1Position(6, "VIDOUT"), new TL1Position(2, "VIDOUT"), Integer.class);
    public static final L2CPProperty TAGOUT = new L2CPProperty(new TL1Position( 6, "TAGOUT"), new TL1Position(2, "TAGOUT"), String.class);
    public static final L2CPProperty OPTION = new L2CPProperty( new TL1Position(6, "OPTION"), new TL1Position(2, "OPTION"), L2CPOption.class);
    public static final L2CPProperty MACOFFSET = new L2CPProperty(new TL1Position(6, "MACOFFSET"), new TL1Position(2, "MACOFFSET"), String.class);

    /**
     * BYPASS_RSRVMAC keeps the same command position (5,0) as RSRVMAC and differs only in its
     * response slot, (0,0) instead of (1,0).
     */
    public static final L2CPProperty BYPASS_RSRVMAC = new L2CPProperty(new TL1Position(5, 0), new TL1Position(0, 0), String.class);
    public static final L2CPProperty BYPASS = new L2CPProperty( new TL1Position(6, "BYPASS"), new TL1Position(1, "BYPASS"), BoolYN.class);
    /**
     * BYPASS_OPTION shares the OPTION command keyword and type, and only its response number 1
     * instead of 2 sets it apart, so the two are not interchangeable on the response side.
     */
    public static final L2CPProperty BYPASS_OPTION = new L2CPProperty(new TL1Position(6, "OPTION"), new TL1Position(1, "OPTION"), L2CPOption.class);

    /**
     * Both constructors are private, so the constants above are the only instances.
     */
    private L2CPProperty(TL1Position commandPos, TL1Position responsePos, Class<?> type) {
        super(commandPos, responsePos, type);
    }
    private L2CPProperty(TL1Position responsePos, Class<?> type) {
        super(responsePos, type);
    }
}
