package com.zalvaLix.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.mlenum.L2CPHandlerType;
import com.zalvaLix.mlenum.L2CPProtocol;

/**
 * Positions of the L2CP fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class L2CPProperty extends Property {

    /**
     * Here keyword values are read from response block 2, not block 1 as in most other property
     * classes.
     */
    public static final L2CPProperty HANDLER = new L2CPProperty(new TL1Position(6,"HANDLER"),  new TL1Position(2,"HANDLER"), L2CPHandlerType.class);
    public static final L2CPProperty EGRPORT = new L2CPProperty(new TL1Position(6,"EGRPORT"),  new TL1Position(2,"EGRPORT"), String.class);
    public static final L2CPProperty MACOUT = new L2CPProperty(new TL1Position(6,"MACOUT"),   new TL1Position(2,"MACOUT"),  MACAddress.class);
    public static final L2CPProperty VIDOUT = new L2CPProperty(new TL1Position(6,"VIDOUT"),   new TL1Position(2,"VIDOUT"),  Integer.class);
    public static final L2CPProperty TAGOUT = new L2CPProperty(new TL1Position(6,"TAGOUT"),   new TL1Position(2,"TAGOUT"),  String.class);
    /**
     * RSRVMAC is positional rather than a keyword, and it stays a String while MACOUT is parsed as
     * MACAddress.
     */
    public static final L2CPProperty RSRVMAC = new L2CPProperty(new TL1Position(5,0), new TL1Position(1,0), String.class);
    public static final L2CPProperty PROTOCOL = new L2CPProperty(new TL1Position(6,"PROTOCOL"), new TL1Position(2,"PROTOCOL"), L2CPProtocol.class);

    /**
     * The only constructor, so every L2CP field has both a command and a response position.
     */
    private L2CPProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

}
