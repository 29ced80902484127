/*
 * Describes the equipment fields as a fixed set of constant descriptors. Most of them are
 * response-only fields found by keyword under position 1, such as part number, versions, serial
 * number and dates. Card type has both a command and a response position. Two report fields use
 * numeric positions for the active and standby equipment identifiers. A protection switch mode
 * field has only a command position.
 */
package com.zalvaLix.formatter.properties210;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.util.MACAddress;
import com.zalvaLix.mlenum.Aid;
import com.zalvaLix.mlenum.CardType;
import com.zalvaLix.mlenum.ProtSwitchMode;

/**
 * Positions of the EQPT fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class EQPTProperty extends Property {

    /**
     * Response-only report field at numeric position (0, 0), read as an Aid; REPT_STBY_EQPT uses
     * the neighbouring index (0, 1).
     */
    public static final EQPTProperty REPT_ACT_EQPT = new EQPTProperty(new TL1Position(0 , 0), com.zalvaLix.mlenum.Aid.class);
    public static final EQPTProperty CTYPE = new EQPTProperty(new TL1Position(6,"CTYPE"), new TL1Position(1,"CTYPE"), CardType.class);
    /**
     * Unlike the keyword fields that follow, the description is found by the numeric position (1,
     * 1).
     */
    public static final EQPTProperty DESCRIPTION = new EQPTProperty(new TL1Position(1,1), String.class);
    public static final EQPTProperty PN = new EQPTProperty(new TL1Position(1,"PN"), String.class);
    public static final EQPTProperty HWVER = new EQPTProperty(new TL1Position(1,"HWVER"), String.class);
    public static final EQPTProperty SWVER = new EQPTProperty(new TL1Position(1,"SWVER"), String.class);
    public static final EQPTProperty SN = new EQPTProperty(new TL1Position(1,"SN"), String.class);
    public static final EQPTProperty CLEI = new EQPTProperty(new TL1Position(1,"CLEI"), String.class);
    /**
     * MAC is the only field here read as a MACAddress and not as a String.
     */
    public static final EQPTProperty MAC = new EQPTProperty(new TL1Position(1,"MAC"), MACAddress.class);
    public static final EQPTProperty MDATE = new EQPTProperty(new TL1Position(1,"MDATE"), String.class);
    public static final EQPTProperty CDATE = new EQPTProperty(new TL1Position(1,"CDATE"), String.class);
    public static final EQPTProperty BOOTVER = new EQPTProperty(new TL1Position(1,"BOOTVER"), String.class);
    public static final EQPTProperty REPT_STBY_EQPT = new EQPTProperty(new TL1Position(0 , 1), com.zalvaLix.mlenum.Aid.class);
    /**
     * Passes null as the response position, so the switch mode has only a command position, (5,
     * 0).
     */
    public static final EQPTProperty PROT_SW_MODE = new EQPTProperty(new TL1Position(5 , 0), null, com.zalvaLix.mlenum.ProtSwitchMode.class);

    private EQPTProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    private EQPTProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
