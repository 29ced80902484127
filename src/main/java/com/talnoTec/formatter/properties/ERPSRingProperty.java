/*
 * Lays out the ERPS ring fields as constants passed to Property, each with a response TL1Position,
 * most with a command TL1Position, and the Class that its value maps to. The ring identifier is
 * located by index, and keyword fields use block 1 for responses. Command positions sit in block
 * 6, except DIRECTION, which uses block 5. PROTECTEDVLANS and ERPSSTATUS have a response position
 * only.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.CAid;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.ERPSPortDirection;
import com.talnoTec.mlenum.ERPSRole;
import com.talnoTec.mlenum.ERPSStatus;

public final class ERPSRingProperty extends Property {

    /**
     * The identifier is at index 0 of block 2 in commands and at index 0 of block 0 in responses.
     */
    public static final ERPSRingProperty ERPSRING_ID        = new ERPSRingProperty(new TL1Position(2, 0), new TL1Position(0, 0), String.class);

    public static final ERPSRingProperty     VID            = new ERPSRingProperty(new TL1Position(6, "VID"), new TL1Position(1, "VID") , Integer.class);
    
    public static final ERPSRingProperty     MEL            = new ERPSRingProperty(new TL1Position(6, "MEL"), new TL1Position(1, "MEL") , Integer.class);
    
    /**
     * EASTLINK, WESTLINK and RPLPORT are bound to CAid, while VID, MEL, HOLDOFF, GUARD and WTR are
     * Integer.
     */
    public static final ERPSRingProperty     EASTLINK       = new ERPSRingProperty(new TL1Position(6, "EASTLINK"), new TL1Position(1, "EASTLINK") , CAid.class);
    
    public static final ERPSRingProperty     WESTLINK       = new ERPSRingProperty(new TL1Position(6, "WESTLINK"), new TL1Position(1, "WESTLINK") , CAid.class);
    
    public static final ERPSRingProperty     HOLDOFF        = new ERPSRingProperty(new TL1Position(6, "HOLDOFF"), new TL1Position(1, "HOLDOFF") , Integer.class);
    
    public static final ERPSRingProperty     GUARD          = new ERPSRingProperty(new TL1Position(6, "GUARD"), new TL1Position(1, "GUARD") , Integer.class);
    
    public static final ERPSRingProperty     WTR            = new ERPSRingProperty(new TL1Position(6, "WTR"), new TL1Position(1, "WTR") , Integer.class);
    
    public static final ERPSRingProperty     RPLROLE        = new ERPSRingProperty(new TL1Position(6, "RPLROLE"), new TL1Position(1, "RPLROLE") , ERPSRole.class);
    
    public static final ERPSRingProperty     RPLPORT        = new ERPSRingProperty(new TL1Position(6, "RPLPORT"), new TL1Position(1, "RPLPORT") , CAid.class);
    
    public static final ERPSRingProperty    PROTECTEDVLANS  = new ERPSRingProperty(new TL1Position(1, "PROTECTEDVLANS"),  String.class);
    
    public static final ERPSRingProperty    ERPSSTATUS      = new ERPSRingProperty(new TL1Position(1, "ERPSSTATUS"),  ERPSStatus.class);

    /**
     * DIRECTION is the only command position here in block 5 rather than block 6, so copying this
     * line for a new keyword would put that keyword in a different block.
     */
    public static final ERPSRingProperty    DIRECTION       = new ERPSRingProperty(new TL1Position(5, "DIRECTION"), new TL1Position(1, "DIRECTION") , ERPSPortDirection.class);
    
    public static final ERPSRingProperty    MAJORRING       = new ERPSRingProperty(new TL1Position(6, "MAJORRING"), new TL1Position(1, "MAJORRING") , String.class);
    

    private ERPSRingProperty(TL1Position respPos, Class<?> theClass) {
        super(respPos, theClass);
    }

    private ERPSRingProperty(TL1Position cmdPos, TL1Position respPos, Class<?> theClass) {
        super(cmdPos, respPos, theClass);
    }

   
}
