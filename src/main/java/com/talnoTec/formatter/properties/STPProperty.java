/*
 * Declares the spanning tree settings as STPProperty constants, each passing TL1Position values
 * and a value class to the Property base constructor. Only the three-argument and data-only
 * constructors exist, so no STP constant sets a quoted flag. Bridge-wide settings use data
 * positions whose first argument is 0. Instance and port settings, including every A-prefixed
 * field, use data positions whose first argument is 1, and the A-prefixed fields are built from a
 * data position alone. The private constructors make these fields the only instances.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.ProviderBridgeType;
import com.talnoTec.mlenum.STPTypes;
import com.talnoTec.mlenum.StpLinkType;
import com.talnoTec.mlenum.StpPortRole;
import com.talnoTec.mlenum.StpPortState;

public class STPProperty extends Property
{
    // RSTP/MSTP instances properties
    public static final STPProperty STPENABLED          = new STPProperty(new TL1Position(6, "STPENABLED"),
                                                                    new TL1Position(0, "STPENABLED"),
                                                                    BoolYN.class);
    /**
     * The keyword for STPTYPE is PROTVERSION, and it shares the STPTypes class with APROTVERSION
     * further down.
     */
    public static final STPProperty STPTYPE             = new STPProperty(new TL1Position(6, "PROTVERSION"),
                                                                    new TL1Position(0, "PROTVERSION"),
                                                                    STPTypes.class);
    public static final STPProperty MAXAGE              = new STPProperty(new TL1Position(6, "MAXAGE"),
                                                                    new TL1Position(0, "MAXAGE"),
                                                                    Integer.class);
    public static final STPProperty HELLOTIME           = new STPProperty(new TL1Position(6, "HELLOTIME"),
                                                                    new TL1Position(0, "HELLOTIME"),
                                                                    Integer.class);
    public static final STPProperty FRWDDELAY           = new STPProperty(new TL1Position(6, "FRWDDELAY"),
                                                                    new TL1Position(0, "FRWDDELAY"),
                                                                    Integer.class);
    /**
     * AHOLDCOUNT is the only setting in the bridge-wide group with no command position.
     */
    public static final STPProperty AHOLDCOUNT          = new STPProperty(new TL1Position(0, "AHOLDCOUNT"),
                                                                    Integer.class);
    /**
     * BPDUADDR is typed as ProviderBridgeType rather than as a number or BoolYN.
     */
    public static final STPProperty BPDUADDR            = new STPProperty(new TL1Position(6, "BPDUADDR"),
                                                                    new TL1Position(0, "BPDUADDR"),
                                                                    ProviderBridgeType.class);
    /**
     * INSTANCE and INSTANCE_PORT share the command position (5,0) and differ only in the second
     * argument of their data position, 0 versus 1. REPT_INSTANCE reuses the data position (0,1) on
     * its own.
     */
    public static final STPProperty INSTANCE            = new STPProperty(new TL1Position(5, 0),
                                                                    new TL1Position(0, 0),
                                                                    Integer.class);
    /**
     * BRIDGEPRIO takes a data position whose first argument is 1, unlike the bridge-wide settings
     * above, even though its command position has the same shape as theirs.
     */
    public static final STPProperty BRIDGEPRIO          = new STPProperty(new TL1Position(6, "BRIDGEPRIO"),
                                                                    new TL1Position(1, "BRIDGEPRIO"),
                                                                    Integer.class);
    /**
     * AROOTID through AFRWDDELAY are built from data positions only. AMAXAGE, AHELLOTIME and
     * AFRWDDELAY use keywords distinct from MAXAGE, HELLOTIME and FRWDDELAY, so each pair resolves
     * separately.
     */
    public static final STPProperty AROOTID             = new STPProperty(new TL1Position(1, "AROOTID"),        String.class);
    public static final STPProperty AROOTPORT           = new STPProperty(new TL1Position(1, "AROOTPORT"),      String.class);
    public static final STPProperty AROOTPATHCOST       = new STPProperty(new TL1Position(1, "AROOTPATHCOST"),  Integer.class);
    public static final STPProperty AMAXAGE             = new STPProperty(new TL1Position(1, "AMAXAGE"),        Integer.class);
    public static final STPProperty AHELLOTIME          = new STPProperty(new TL1Position(1, "AHELLOTIME"),     Integer.class);
    public static final STPProperty AFRWDDELAY          = new STPProperty(new TL1Position(1, "AFRWDDELAY"),     Integer.class);
    /**
     * This is INSTANCE's command position paired with the second data slot, (0,1).
     */
    public static final STPProperty INSTANCE_PORT       = new STPProperty(new TL1Position(5, 0),
                                                                    new TL1Position(0, 1),
                                                                    Integer.class);
    /**
     * PORTPRIO and PORTPATHCOST use the first-argument-1 data position. APORTPATHCOST below has
     * its own keyword and no command position.
     */
    public static final STPProperty PORTPRIO            = new STPProperty(new TL1Position(6, "PORTPRIO"),
                                                                    new TL1Position(1, "PORTPRIO"),
                                                                    Integer.class);
    public static final STPProperty PORTPATHCOST        = new STPProperty(new TL1Position(6, "PORTPATHCOST"),
                                                                    new TL1Position(1, "PORTPATHCOST"),
                                                                    Integer.class);
    /**
     * The A-prefixed port values are built from data positions only. ASTATE and APORTROLE are
     * typed as the StpPortState and StpPortRole enums, and the IDs are Strings.
     */
    public static final STPProperty APORTID             = new STPProperty(new TL1Position(1, "APORTID"),            String.class);
    public static final STPProperty ASTATE              = new STPProperty(new TL1Position(1, "ASTATE"),             StpPortState.class);   
    public static final STPProperty APORTROLE           = new STPProperty(new TL1Position(1, "APORTROLE"),          StpPortRole.class);
    public static final STPProperty ADESIGNATEDROOTID   = new STPProperty(new TL1Position(1, "ADESIGNATEDROOTID"),  String.class);
    public static final STPProperty APORTPATHCOST       = new STPProperty(new TL1Position(1, "APORTPATHCOST"),      Integer.class);
    public static final STPProperty ADESIGNATEDBRIDGEID = new STPProperty(new TL1Position(1, "ADESIGNATEDBRIDGEID"),String.class);
    public static final STPProperty ADESIGNATEDPORTID   = new STPProperty(new TL1Position(1, "ADESIGNATEDPORTID"),  String.class);
    /**
     * INSTANCE_PORT_ENABLED uses the same "STPENABLED" keyword as STPENABLED, but with data first
     * argument 1 instead of 0. The same keyword therefore maps to two constants, and the positions
     * are what separate them.
     */
    public static final STPProperty INSTANCE_PORT_ENABLED=new STPProperty(new TL1Position(6, "STPENABLED"),
                                                                    new TL1Position(1, "STPENABLED"),
                                                                    BoolYN.class);
    /**
     * EDGEPORT and LINKTYPE have counterparts, AEDGEPORT and ALINKTYPE, with the same value
     * classes but only a data position.
     */
    public static final STPProperty EDGEPORT            = new STPProperty(new TL1Position(6, "EDGEPORT"),
                                                                    new TL1Position(1, "EDGEPORT"),
                                                                    BoolYN.class);
    public static final STPProperty LINKTYPE            = new STPProperty(new TL1Position(6, "LINKTYPE"),
                                                                    new TL1Position(1, "LINKTYPE"),
                                                                    StpLinkType.class);
    public static final STPProperty AEDGEPORT           = new STPProperty(new TL1Position(1, "AEDGEPORT"),          BoolYN.class);
    public static final STPProperty ALINKTYPE           = new STPProperty(new TL1Position(1, "ALINKTYPE"),          StpLinkType.class);
    public static final STPProperty APROTVERSION        = new STPProperty(new TL1Position(1, "APROTVERSION"),       STPTypes.class);

    // Reporting
    public static final STPProperty REPT_INSTANCE       = new STPProperty(new TL1Position(0, 1),
                                                                    Integer.class);
    

    /**
     * Every STP constant with a command position comes through here, and the quoted flag is left
     * to the three-argument Property constructor.
     */
    private STPProperty(TL1Position i_CmdPos, TL1Position i_DatPos, Class<?> i_Class)
    {
        super(i_CmdPos, i_DatPos, i_Class);
    }

    /**
     * Constants built here, the A-prefixed values, AHOLDCOUNT and REPT_INSTANCE, have no command
     * position.
     */
    private STPProperty(TL1Position i_DatPos, Class<?> i_Class)
    {
        super(i_DatPos, i_Class);
    }

}
