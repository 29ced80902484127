package com.zalvaLix.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.zalvaLix.formatter.Property;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.util.IPAddress;
import com.zalvaLix.mlenum.SNMPVer;
import com.zalvaLix.mlenum.SnmpTrapSourceOid;

/**
 * Positions of the SNMP fields in this version part's TL1 commands and responses: each constant
 * ties one field to its command and response positions and the type its value is parsed as.
 */
public class SNMPProperty extends Property {

    /**
     * System fields are read from response block 0 by keyword. The trap-destination fields from
     * TRAPCOMSTR on are read from block 1 instead. The keyword here is NAME, not SYSNAME.
     */
    public static final SNMPProperty SYSNAME = new SNMPProperty(new TL1Position(6, "NAME"), // when command 
			new TL1Position(0, "NAME"),  // when response
			String.class, // parameter type
			true);
    public static final SNMPProperty CONTACT = new SNMPProperty(new TL1Position(6, "CONTACT"), // when command 
			new TL1Position(0, "CONTACT"),  // when response
			String.class, // parameter type
			true);
    public static final SNMPProperty LOCATION = new SNMPProperty(new TL1Position(6, "LOCATION"), // when command 
			new TL1Position(0, "LOCATION"),  // when response
			String.class, // parameter type
			true);
    /**
     * The keywords are READCOMSTR and WRITECOMSTR; the shortened constant names are not what gets
     * sent or matched.
     */
    public static final SNMPProperty RD_COMSTR = new SNMPProperty(new TL1Position(6, "READCOMSTR"), // when command 
			new TL1Position(0, "READCOMSTR"),  // when response
			String.class, // parameter type
			true);
    public static final SNMPProperty WR_COMSTR = new SNMPProperty(new TL1Position(6, "WRITECOMSTR"), // when command 
			new TL1Position(0, "WRITECOMSTR"),  // when response
			String.class, // parameter type
			true);
    /**
     * TRAPSRCOID is parsed into SnmpTrapSourceOid but is still quoted like the free-text fields
     * above it.
     */
    public static final SNMPProperty TRAP_SOURCE_OID = new SNMPProperty(new TL1Position(6, "TRAPSRCOID"), // when command 
			new TL1Position(0, "TRAPSRCOID"),  // when response
			SnmpTrapSourceOid.class, // parameter type
			true);
    /**
     * Every trap flag from here through DSX1STATUSCHANGE is a quoted BoolYN at command block 6 and
     * response block 0. A new flag should copy that shape so it is formatted the same way.
     */
    public static final SNMPProperty AUTHTRAP = new SNMPProperty(new TL1Position(6, "AUTHTRAP"), // when command
			new TL1Position(0, "AUTHTRAP"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty IFLINKTRAP = new SNMPProperty(new TL1Position(6, "IFLINKTRAP"), // when command
			new TL1Position(0, "IFLINKTRAP"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty ENTCHGTRAP = new SNMPProperty(new TL1Position(6, "ENTCHGTRAP"), // when command
			new TL1Position(0, "ENTCHGTRAP"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty COLDSTARTTRAP = new SNMPProperty(new TL1Position(6, "COLDSTARTTRAP"), // when command
			new TL1Position(0, "COLDSTARTTRAP"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty WARMSTARTTRAP = new SNMPProperty(new TL1Position(6, "WARMSTARTTRAP"), // when command
			new TL1Position(0, "WARMSTARTTRAP"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty NEWROOT = new SNMPProperty(new TL1Position(6, "NEWROOT"), // when command
			new TL1Position(0, "NEWROOT"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty TOPOLOGYCHANGE = new SNMPProperty(new TL1Position(6, "TOPOLOGYCHANGE"), // when command
			new TL1Position(0, "TOPOLOGYCHANGE"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty LOWRATE = new SNMPProperty(new TL1Position(6, "LOWRATE"), // when command
			new TL1Position(0, "LOWRATE"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty LINEATNCROSSING = new SNMPProperty(new TL1Position(6, "LINEATNCROSSING"), // when command
			new TL1Position(0, "LINEATNCROSSING"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty PMESNRMGN = new SNMPProperty(new TL1Position(6, "PMESNRMGN"), // when command
			new TL1Position(0, "PMESNRMGN"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty PMEDEVICEFAULT = new SNMPProperty(new TL1Position(6, "PMEDEVICEFAULT"), // when command
			new TL1Position(0, "PMEDEVICEFAULT"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty STATEOPEREN = new SNMPProperty(new TL1Position(6, "STATEOPEREN"), // when command
			new TL1Position(0, "STATEOPEREN"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty STATEOPERDIS = new SNMPProperty(new TL1Position(6, "STATEOPERDIS"), // when command
			new TL1Position(0, "STATEOPERDIS"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty NONTHRESHEVENT = new SNMPProperty(new TL1Position(6, "NONTHRESHEVENT"), // when command
			new TL1Position(0, "NONTHRESHEVENT"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty LOOPATTN = new SNMPProperty(new TL1Position(6, "LOOPATTN"), // when command
			new TL1Position(0, "LOOPATTN"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty SHDSLSNRMGN = new SNMPProperty(new TL1Position(6, "SHDSLSNRMGN"), // when command
			new TL1Position(0, "SHDSLSNRMGN"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty PERFES = new SNMPProperty(new TL1Position(6, "PERFES"), // when command
			new TL1Position(0, "PERFES"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty PERFSES = new SNMPProperty(new TL1Position(6, "PERFSES"), // when command
			new TL1Position(0, "PERFSES"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty PERFCRC = new SNMPProperty(new TL1Position(6, "PERFCRC"), // when command
			new TL1Position(0, "PERFCRC"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty PERFLOSWS = new SNMPProperty(new TL1Position(6, "PERFLOSWS"), // when command
			new TL1Position(0, "PERFLOSWS"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty PERFUAS = new SNMPProperty(new TL1Position(6, "PERFUAS"), // when command
			new TL1Position(0, "PERFUAS"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty DEVICEFAULT = new SNMPProperty(new TL1Position(6, "DEVICEFAULT"), // when command
			new TL1Position(0, "DEVICEFAULT"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty NONEIGHBOR = new SNMPProperty(new TL1Position(6, "NONEIGHBOR"), // when command
			new TL1Position(0, "NONEIGHBOR"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty CFMFLTALARM = new SNMPProperty(new TL1Position(6, "CFMFLTALARM"), // when command
			new TL1Position(0, "CFMFLTALARM"),  // when response
			BoolYN.class, // parameter type
			true);
    public static final SNMPProperty DSX1STATUSCHANGE = new SNMPProperty(new TL1Position(6, "DSX1STATUSCHANGE"), // when command
			new TL1Position(0, "DSX1STATUSCHANGE"),  // when response
			BoolYN.class, // parameter type
			true);
    /**
     * MIBS has only a response position and is located by index, not keyword. It uses the same
     * slot, index 0 of block 0, as DESTINATION's response position.
     */
    public static final SNMPProperty MIBS = new SNMPProperty(new TL1Position(0, 0), // when response
			String.class);
    /**
     * The trap destination is positional: index 0 of command block 2 and index 0 of response block
     * 0. It is parsed as IPAddress, not String.
     */
    public static final SNMPProperty DESTINATION = new SNMPProperty(new TL1Position(2, 0), // when  command
			new TL1Position(0, 0), //when response
			IPAddress.class);
    /**
     * The keyword is COMSTR. This community string is quoted, while SNMPVER, ENABLE and
     * TRAPOUTPORT below go through the unquoted three-argument constructor.
     */
    public static final SNMPProperty TRAPCOMSTR = new SNMPProperty(new TL1Position(6, "COMSTR"), // when command 
			new TL1Position(1, "COMSTR"),  // when response
			String.class, // parameter type
			true);
    public static final SNMPProperty SNMPVER = new SNMPProperty(new TL1Position(6, "SNMPVER"), // when command 
			new TL1Position(1, "SNMPVER"), // when response
			SNMPVer.class);
    public static final SNMPProperty ENABLE = new SNMPProperty(new TL1Position(6, "ENABLE"), // when command 
			new TL1Position(1, "ENABLE"),  // when response
			BoolYN.class);
    public static final SNMPProperty TRAPOUTPORT = new SNMPProperty(new TL1Position(6, "TRAPOUTPORT"), // when command 
			new TL1Position(1, "TRAPOUTPORT"),  // when response
			Integer.class);

    /**
     * Only this constructor sets quoting, which the system, community and trap-flag fields use.
     */
    private SNMPProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type, boolean quoted) {
        super(cmdPosition, responsePosition, type, quoted);
    }

    private SNMPProperty(TL1Position cmdPosition, TL1Position responsePosition, Class type) {
        super(cmdPosition, responsePosition, type);
    }

    /**
     * This is for response-only fields such as MIBS; no command position can be given.
     */
    private SNMPProperty(TL1Position responsePosition, Class type) {
        super(responsePosition, type);
    }

}
