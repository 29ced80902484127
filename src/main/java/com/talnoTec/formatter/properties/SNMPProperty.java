/*
 * Declares the SNMP settings as a fixed set of SNMPProperty constants and passes each one's
 * TL1Position values and value class to the Property base constructor. Most constants pair a
 * command-side position with a data-side position; a few are built from a data position alone, and
 * some also set a quoted flag. Every constructor is private, so these static fields are the only
 * SNMPProperty instances, and callers pick a setting by choosing the field. The constants fall
 * into four groups: trap destination settings, system and community settings, a long run of BoolYN
 * trap switches, and SNMPv3 user settings.
 */
package com.talnoTec.formatter.properties;

import com.dalmetro.formatter.TL1Position;
import com.dalmetro.mlenum.BoolYN;
import com.dalmetro.mlenum.SNMPV3Flags;
import com.dalmetro.mlenum.SNMPv3AuthProtocol;
import com.dalmetro.mlenum.SNMPv3Privilege;
import com.dalmetro.mlenum.SnmpEngineIdFormat;
import com.dalmetro.util.IPAddress;
import com.talnoTec.formatter.Property;
import com.talnoTec.mlenum.SNMPVer;
import com.talnoTec.mlenum.SnmpTrapSourceOid;

public class SNMPProperty extends Property
{
    /**
     * DESTINATION and SNMP_USERNAME are built from identical positions, (2,0) for the command and
     * (0,0) for the data. They differ only in value class, IPAddress versus String, so the
     * positions alone do not tell them apart.
     */
    public static final SNMPProperty DESTINATION        = new SNMPProperty(new TL1Position(2,0),         new TL1Position(0,0), IPAddress.class, true);
    /**
     * Each setting in this group uses the same keyword in both positions, with 6 as the first
     * argument of the command position and 1 as the first argument of the data position. SNMPVER
     * and ENABLE pass no quoted flag, so they get whatever the three-argument Property constructor
     * sets.
     */
    public static final SNMPProperty SNMPVER            = new SNMPProperty(new TL1Position(6, "SNMPVER"),new TL1Position(1,"SNMPVER"), SNMPVer.class);
    public static final SNMPProperty ENABLE             = new SNMPProperty(new TL1Position(6, "ENABLE"), new TL1Position(1,"ENABLE"), BoolYN.class);
    /**
     * The keyword here is "COMSTR", not the field name, so searching for "TRAPCOMSTR" will not
     * find where the keyword is used.
     */
    public static final SNMPProperty TRAPCOMSTR         = new SNMPProperty(new TL1Position(6, "COMSTR"), new TL1Position(1,"COMSTR"), String.class, true);
    /**
     * This is the only Integer-typed setting in the trap destination group, and like SNMPVER it
     * omits the quoted flag.
     */
    public static final SNMPProperty TRAPOUTPORT        = new SNMPProperty(new TL1Position(6, "TRAPOUTPORT"), new TL1Position(1,"TRAPOUTPORT"), Integer.class);

    /**
     * V3USER sits apart from the SNMPv3 block further down, but it follows the trap destination
     * pattern: its data position has first argument 1 and the flag is quoted.
     */
    public static final SNMPProperty V3USER             = new SNMPProperty(new TL1Position(6, "V3USER"), new TL1Position(1, "V3USER"), String.class, true);
    
    

// Mibs properties
    public static final SNMPProperty SYSNAME                = new SNMPProperty(new TL1Position(6,"NAME"), new TL1Position(0,"NAME"), String.class, true);
    /**
     * From SYSNAME, whose keyword is "NAME", through the end of the trap switches, every data
     * position has first argument 0 rather than 1, while every command position still has first
     * argument 6.
     */
    public static final SNMPProperty LOCATION               = new SNMPProperty(new TL1Position(6,"LOCATION"), new TL1Position(0,"LOCATION"), String.class, true);
    public static final SNMPProperty CONTACT                = new SNMPProperty(new TL1Position(6,"CONTACT"), new TL1Position(0,"CONTACT"), String.class, true);
    
    /**
     * The keywords are WRITECOMSTR and READCOMSTR, so they do not match the WR_ and RD_ field
     * names. Both are quoted Strings.
     */
    public static final SNMPProperty WR_COMSTR              = new SNMPProperty(new TL1Position(6,"WRITECOMSTR"), new TL1Position(0,"WRITECOMSTR"), String.class, true);
    public static final SNMPProperty RD_COMSTR              = new SNMPProperty(new TL1Position(6,"READCOMSTR"), new TL1Position(0,"READCOMSTR"), String.class, true);
    /**
     * This setting is typed as the SnmpTrapSourceOid enum but is still built with the quoted flag
     * set to true.
     */
    public static final SNMPProperty TRAP_SOURCE_OID        = new SNMPProperty(new TL1Position(6,"TRAPSRCOID"), new TL1Position(0,"TRAPSRCOID"), SnmpTrapSourceOid.class, true);
    public static final SNMPProperty V3ONLY                 = new SNMPProperty(new TL1Position(6,"V3ONLY"), new TL1Position(0,"V3ONLY"), BoolYN.class, true);
    /**
     * ENGINEIDFORMAT is the one setting in this group built without a quoted flag.
     */
    public static final SNMPProperty ENGINEIDFORMAT         = new SNMPProperty(new TL1Position(6,"ENGINEIDFORMAT"), new TL1Position(0,"ENGINEIDFORMAT"), SnmpEngineIdFormat.class);

    
    /**
     * Every switch from AUTHTRAP to the end of this run has the same shape: a BoolYN value, the
     * quoted flag set, and a keyword equal to the field name in both positions. A new switch can
     * be added by copying that shape with a new keyword.
     */
    public static final SNMPProperty AUTHTRAP               = new SNMPProperty(new TL1Position(6,"AUTHTRAP"), new TL1Position(0,"AUTHTRAP"), BoolYN.class, true);
    public static final SNMPProperty IFLINKTRAP             = new SNMPProperty(new TL1Position(6,"IFLINKTRAP"), new TL1Position(0,"IFLINKTRAP"), BoolYN.class, true);
    public static final SNMPProperty ENTCHGTRAP             = new SNMPProperty(new TL1Position(6,"ENTCHGTRAP"), new TL1Position(0,"ENTCHGTRAP"), BoolYN.class, true);
    public static final SNMPProperty COLDSTARTTRAP          = new SNMPProperty(new TL1Position(6,"COLDSTARTTRAP"), new TL1Position(0,"COLDSTARTTRAP"), BoolYN.class, true);
    public static final SNMPProperty WARMSTARTTRAP          = new SNMPProperty(new TL1Position(6,"WARMSTARTTRAP"), new TL1Position(0,"WARMSTARTTRAP"), BoolYN.class, true);
    public static final SNMPProperty NEWROOT                = new SNMPProperty(new TL1Position(6,"NEWROOT"), new TL1Position(0,"NEWROOT"), BoolYN.class, true);
    public static final SNMPProperty TOPOLOGYCHANGE         = new SNMPProperty(new TL1Position(6,"TOPOLOGYCHANGE"), new TL1Position(0,"TOPOLOGYCHANGE"), BoolYN.class, true);
    public static final SNMPProperty LOWRATE                = new SNMPProperty(new TL1Position(6,"LOWRATE"), new TL1Position(0,"LOWRATE"), BoolYN.class, true);
    public static final SNMPProperty LINEATNCROSSING        = new SNMPProperty(new TL1Position(6,"LINEATNCROSSING"), new TL1Position(0,"LINEATNCROSSING"), BoolYN.class, true);
    public static final SNMPProperty PMESNRMGN              = new SNMPProperty(new TL1Position(6,"PMESNRMGN"), new TL1Position(0,"PMESNRMGN"), BoolYN.class, true);
    public static final SNMPProperty PMEDEVICEFAULT         = new SNMPProperty(new TL1Position(6,"PMEDEVICEFAULT"), new TL1Position(0,"PMEDEVICEFAULT"), BoolYN.class, true);
    public static final SNMPProperty STATEOPEREN            = new SNMPProperty(new TL1Position(6,"STATEOPEREN"), new TL1Position(0,"STATEOPEREN"), BoolYN.class, true);
    public static final SNMPProperty STATEOPERDIS           = new SNMPProperty(new TL1Position(6,"STATEOPERDIS"), new TL1Position(0,"STATEOPERDIS"), BoolYN.class, true);
    public static final SNMPProperty NONTHRESHEVENT         = new SNMPProperty(new TL1Position(6,"NONTHRESHEVENT"), new TL1Position(0,"NONTHRESHEVENT"), BoolYN.class, true);
    public static final SNMPProperty LOOPATTN               = new SNMPProperty(new TL1Position(6,"LOOPATTN"), new TL1Position(0,"LOOPATTN"), BoolYN.class, true);
    public static final SNMPProperty SHDSLSNRMGN            = new SNMPProperty(new TL1Position(6,"SHDSLSNRMGN"), new TL1Position(0,"SHDSLSNRMGN"), BoolYN.class, true);
    public static final SNMPProperty PERFES                 = new SNMPProperty(new TL1Position(6,"PERFES"), new TL1Position(0,"PERFES"), BoolYN.class, true);
    public static final SNMPProperty PERFSES                = new SNMPProperty(new TL1Position(6,"PERFSES"), new TL1Position(0,"PERFSES"), BoolYN.class, true);
    public static final SNMPProperty PERFCRC                = new SNMPProperty(new TL1Position(6,"PERFCRC"), new TL1Position(0,"PERFCRC"), BoolYN.class, true);
    public static final SNMPProperty PERFLOSWS              = new SNMPProperty(new TL1Position(6,"PERFLOSWS"), new TL1Position(0,"PERFLOSWS"), BoolYN.class, true);
    public static final SNMPProperty PERFUAS                = new SNMPProperty(new TL1Position(6,"PERFUAS"), new TL1Position(0,"PERFUAS"), BoolYN.class, true);
    public static final SNMPProperty DEVICEFAULT            = new SNMPProperty(new TL1Position(6,"DEVICEFAULT"), new TL1Position(0,"DEVICEFAULT"), BoolYN.class, true);
    public static final SNMPProperty NONEIGHBOR             = new SNMPProperty(new TL1Position(6,"NONEIGHBOR"), new TL1Position(0,"NONEIGHBOR"), BoolYN.class, true);
    public static final SNMPProperty CFMFLTALARM            = new SNMPProperty(new TL1Position(6,"CFMFLTALARM"), new TL1Position(0,"CFMFLTALARM"), BoolYN.class, true);
    public static final SNMPProperty DSX1STATUSCHANGE       = new SNMPProperty(new TL1Position(6,"DSX1STATUSCHANGE"), new TL1Position(0,"DSX1STATUSCHANGE"), BoolYN.class, true);
    public static final SNMPProperty ACTELISALARM           = new SNMPProperty(new TL1Position(6,"ACTELISALARM"), new TL1Position(0,"ACTELISALARM"), BoolYN.class, true);

    
    /**
     * MIBS uses the data-only constructor with (0,0), so it has no command-side position and no
     * quoted flag. Its data position is the same as the data position of DESTINATION and
     * SNMP_USERNAME.
     */
    public static final SNMPProperty MIBS           = new SNMPProperty(new TL1Position(0, 0), String.class);
    
    public static final SNMPProperty SNMP_USERNAME      = new SNMPProperty(new TL1Position(2,0),         new TL1Position(0,0), String.class, true);
    /**
     * FLAGS, AUTH and PRIVILEGE are enum-typed and set no quoted flag, while the two passwords
     * below them are quoted Strings.
     */
    public static final SNMPProperty SNMP_FLAGS         = new SNMPProperty(new TL1Position(6, "FLAGS"),  new TL1Position(1,"FLAGS"), SNMPV3Flags.class);
    public static final SNMPProperty SNMP_AUTH          = new SNMPProperty(new TL1Position(6, "AUTH"),   new TL1Position(1,"AUTH"), SNMPv3AuthProtocol.class);
    public static final SNMPProperty SNMP_AUTH_PWD      = new SNMPProperty(new TL1Position(6, "AUTHPWD"),new TL1Position(1,"AUTHPWD"), String.class, true);
    public static final SNMPProperty SNMP_PRIV_PWD      = new SNMPProperty(new TL1Position(6, "PRIVPWD"),new TL1Position(1,"PRIVPWD"), String.class, true);
    public static final SNMPProperty SNMP_PRIVILEGE     = new SNMPProperty(new TL1Position(6, "PRIVILEGE"),   new TL1Position(1, "PRIVILEGE"), SNMPv3Privilege.class);
    /**
     * AUTHKEYL and PRIVKEYL are built from a data position alone, with first argument 1. Unlike
     * the other SNMPv3 settings, they have no command-side keyword.
     */
    public static final SNMPProperty SNMP_AUTH_KEY_L    = new SNMPProperty(new TL1Position(1, "AUTHKEYL"), String.class);
    public static final SNMPProperty SNMP_PRIV_KEY_L    = new SNMPProperty(new TL1Position(1, "PRIVKEYL"), String.class);
    
    
    /**
     * All four values go straight to Property; being private, this constructor can only be reached
     * by the constants declared above.
     */
    private SNMPProperty(TL1Position i_CmdPos, TL1Position i_DatPos, Class<?> i_Class, boolean i_Quoted)
    {
        super(i_CmdPos, i_DatPos, i_Class, i_Quoted);
    }

    /**
     * This constructor leaves the quoted flag to the three-argument Property constructor.
     */
    private SNMPProperty(TL1Position i_CmdPos, TL1Position i_DatPos, Class<?> i_Class)
    {
        super(i_CmdPos, i_DatPos, i_Class);
    }

    /**
     * Only i_DatPos and the class are forwarded, so constants built here carry no command
     * position.
     */
    private SNMPProperty(TL1Position i_DatPos, Class<?> i_Class)
    {
        super(i_DatPos, i_Class);
    }

}
