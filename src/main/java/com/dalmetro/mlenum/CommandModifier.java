/*
 * Lists the modifier tokens that follow a verb in a hyphen-separated command name, each as a
 * shared constant of a closed set. Every constant wraps the exact token text handed to the AIDType
 * constructor. Several tokens differ from their field names, so the field name is not always the
 * text that ends up in a command. Because the class extends AIDType, modifiers can be passed
 * wherever an AIDType is accepted, as Command does when it hands USER, ENCRYPT and ALL to
 * Tl1CommandBuilder.
 */
package com.dalmetro.mlenum;

/**
 * Static fields of AIDType are reachable through this class name too. So CommandModifier.ALL, as
 * used in Command, is AIDType's field, typed as AIDType, not one declared here. Fields declared
 * here with the same name as an AIDType field hide it.
 */
public class CommandModifier extends AIDType {

    /**
     * Field names usually repeat the token, but not always; where they differ, the string argument
     * is what reaches command text.
     */
    public final static CommandModifier ACL = new CommandModifier("ACL");
    public final static CommandModifier ACO = new CommandModifier("ACO");
    public final static CommandModifier ALERT = new CommandModifier("ALERT");
    public final static CommandModifier ALM = new CommandModifier("ALM");
    public final static CommandModifier AO = new CommandModifier("AO");
    public final static CommandModifier ATTR = new CommandModifier("ATTR");
    public final static CommandModifier AUTHKEY = new CommandModifier("AUTHKEY");
    /**
     * Reached as BRIGDE, yet its token is BRIDGE, the same word Command.isBridgeRelatedCommand
     * matches in ED-BRIDGE and, together with TAGTYPES below, in ED-BRIDGE-TAGTYPES.
     */
    public final static CommandModifier BRIGDE = new CommandModifier("BRIDGE");
    public final static CommandModifier BW = new CommandModifier("BW");
    public final static CommandModifier CAP = new CommandModifier("CAP");
    public final static CommandModifier CID = new CommandModifier("CID");
    public final static CommandModifier CLIENT = new CommandModifier("CLIENT");
    public final static CommandModifier CLK = new CommandModifier("CLK");
    public final static CommandModifier CMD = new CommandModifier("CMD");
    public final static CommandModifier COMM = new CommandModifier("COMM");
    public final static CommandModifier COND = new CommandModifier("COND");
    /**
     * CONN is the token inside the connection names Command lists, such as ENT-CONN and
     * ED-CONN-T1.
     */
    public final static CommandModifier CONN = new CommandModifier("CONN");
    public final static CommandModifier CONT = new CommandModifier("CONT");
    public final static CommandModifier COPY = new CommandModifier("COPY");
    public final static CommandModifier CUSTOM = new CommandModifier("CUSTOM");
    public final static CommandModifier DAT = new CommandModifier("DAT");
    public final static CommandModifier DATA = new CommandModifier("DATA");
    public final static CommandModifier DFLT = new CommandModifier("DFLT");
    public final static CommandModifier DIAG = new CommandModifier("DIAG");
    public final static CommandModifier DST = new CommandModifier("DST");
    public final static CommandModifier EXT = new CommandModifier("EXT");
    public final static CommandModifier EXTCLK = new CommandModifier("EXTCLK");
    /**
     * ENCRYPT and USER together form the ED and ENT encryption names that
     * Command.isUserSecuRelatedCommand builds at call time.
     */
    public final static CommandModifier ENCRYPT = new CommandModifier("ENCRYPT");
    public final static CommandModifier FEAT = new CommandModifier("FEAT");
    public final static CommandModifier FLT = new CommandModifier("FLT");
    public final static CommandModifier FPATTERNMAX = new CommandModifier("FPATTERNMAX");
    public final static CommandModifier FRWDB = new CommandModifier("FRWDB");
    public final static CommandModifier HDR = new CommandModifier("HDR");
    public final static CommandModifier HOST = new CommandModifier("HOST");
    /**
     * HOSTALL is a single token of its own, not HOST followed by ALL, so choosing between HOSTALL
     * and HOST plus ALL changes the resulting text.
     */
    public final static CommandModifier HOSTALL = new CommandModifier("HOSTALL");
    /**
     * This field hides AIDType.HSL. CommandModifier.HSL names the instance made here, while
     * Command.getAIDTypeFromCommand returns AIDType.HSL, a separate field.
     */
    public final static CommandModifier HSL = new CommandModifier("HSL");
    public final static CommandModifier INFO = new CommandModifier("INFO");
    public final static CommandModifier INIT = new CommandModifier("INIT");
    public final static CommandModifier INVENTORY = new CommandModifier("INVENTORY");
    public final static CommandModifier IPPROBE = new CommandModifier("IPPROBE");
    public final static CommandModifier KEYGEN = new CommandModifier("KEYGEN");
    /**
     * L2PRIO and L3PRIO carry the texts L2INPRIO and L3INPRIO, so the INPRIO form is what appears
     * in command text.
     */
    public final static CommandModifier L2PRIO = new CommandModifier("L2INPRIO");
    public final static CommandModifier L3PRIO = new CommandModifier("L3INPRIO");
    public final static CommandModifier LINE = new CommandModifier("LINE");
    /**
     * LPBK is the token in Command's OPR-LPBK and RLS-LPBK. The other loopback names here (RLPBK,
     * OAMLPBK, CFMLPBK, MACLPBK, LBRLPBK) are separate tokens, not LPBK with a prefix added at
     * build time.
     */
    public final static CommandModifier LPBK = new CommandModifier("LPBK");
    public final static CommandModifier MA = new CommandModifier("MA");
    public final static CommandModifier MACSPOOF = new CommandModifier("MACSPOOF");
    public final static CommandModifier MGMT = new CommandModifier("MGMT");
    public final static CommandModifier MGMTVLAN = new CommandModifier("MGMTVLAN");
    public final static CommandModifier MSG = new CommandModifier("MSG");
    public final static CommandModifier NETYPE = new CommandModifier("NETYPE");
    public final static CommandModifier NSREPT = new CommandModifier("NSREPT");
    public final static CommandModifier PARAMS = new CommandModifier("PARAMS");
    public final static CommandModifier PFU = new CommandModifier("PFU");
    public final static CommandModifier PID = new CommandModifier("PID");
    public final static CommandModifier PING = new CommandModifier("PING");
    public final static CommandModifier PM = new CommandModifier("PM");
    public final static CommandModifier PMDAY = new CommandModifier("PMDAY");
    public final static CommandModifier PMMODE = new CommandModifier("PMMODE");
    public final static CommandModifier PMSTATS = new CommandModifier("PMSTATS");
    public final static CommandModifier REG = new CommandModifier("REG");
    public final static CommandModifier REV = new CommandModifier("REV");
    public final static CommandModifier SECU = new CommandModifier("SECU");
    /**
     * SECUDFLT is the token in SET-ATTR-SECUDFLT, one of the names Command treats as user-security
     * related. SECU alone is a different token.
     */
    public final static CommandModifier SECUDFLT = new CommandModifier("SECUDFLT");
    public final static CommandModifier SETUP = new CommandModifier("SETUP");
    /**
     * SERVBW and ISERVBW are complete tokens; they are not formed by joining SERV or ISERV with
     * BW.
     */
    public final static CommandModifier SERVBW = new CommandModifier("SERVBW");
    public final static CommandModifier ISERVBW = new CommandModifier("ISERVBW");
    public final static CommandModifier SERIALSERV = new CommandModifier("SERIALSERV");
    public final static CommandModifier SID = new CommandModifier("SID");
    public final static CommandModifier SMODE = new CommandModifier("SMODE");
    public final static CommandModifier SSH = new CommandModifier("SSH");
    public final static CommandModifier STAT = new CommandModifier("STAT");
    /**
     * STAT, STATS and STATUS are three distinct texts, and Command's RTRV-STATS-ATM and
     * INIT-STATS-ATM use the STATS form.
     */
    public final static CommandModifier STATS = new CommandModifier("STATS");
    public final static CommandModifier STATUS = new CommandModifier("STATUS");
    public final static CommandModifier SNMP = new CommandModifier("SNMP");
    public final static CommandModifier SNTP = new CommandModifier("SNTP");
    public final static CommandModifier SW = new CommandModifier("SW");
    public final static CommandModifier SWTOPROTN = new CommandModifier("SWTOPROTN");
    public final static CommandModifier SWTOWKG = new CommandModifier("SWTOWKG");
    public final static CommandModifier SYNCSW = new CommandModifier("SYNCSW");
    public final static CommandModifier SYS = new CommandModifier("SYS");
    public final static CommandModifier SYSLOG = new CommandModifier("SYSLOG");
    public final static CommandModifier TMZONE = new CommandModifier("TMZONE");
    public final static CommandModifier TOPROTN = new CommandModifier("TOPROTN");
    public final static CommandModifier TOWKG = new CommandModifier("TOWKG");
    public final static CommandModifier TRAPDEST = new CommandModifier("TRAPDEST");
    public final static CommandModifier TRIGGER = new CommandModifier("TRIGGER");
    public final static CommandModifier USER = new CommandModifier("USER");
    public final static CommandModifier VLAN = new CommandModifier("VLAN");
    public final static CommandModifier VLANMAP = new CommandModifier("VLANMAP");
    public final static CommandModifier STP = new CommandModifier("STP");
    public final static CommandModifier SF = new CommandModifier("SF");
    public final static CommandModifier INST = new CommandModifier("INST");
    public final static CommandModifier INSTPORT = new CommandModifier("INSTPORT");
    public final static CommandModifier PORT = new CommandModifier("PORT");
    public final static CommandModifier TONE = new CommandModifier("TONE");
    public final static CommandModifier TCA = new CommandModifier("TCA");
    public final static CommandModifier TH = new CommandModifier("TH");
    public final static CommandModifier PEER = new CommandModifier("PEER");
    /**
     * BWPROF and BWPROFILE further down are different texts, so swapping them changes the command
     * produced.
     */
    public final static CommandModifier BWPROF = new CommandModifier("BWPROF");
    public final static CommandModifier TACC = new CommandModifier("TACC");
    public final static CommandModifier L2INOUT = new CommandModifier("L2INOUT");
    public final static CommandModifier OAM = new CommandModifier("OAM");
    public final static CommandModifier RLPBK = new CommandModifier("RLPBK");
    /**
     * The field name adds EFM and underscores, but the token is just OAMLPBK.
     */
    public final static CommandModifier OAM_EFM_LPBK = new CommandModifier("OAMLPBK");
    public final static CommandModifier L2CP = new CommandModifier("L2CP");
    public final static CommandModifier L2CPBYPASS = new CommandModifier("L2CPBYPASS");
    public final static CommandModifier LAG = new CommandModifier("LAG");
    public final static CommandModifier BWPROFILE = new CommandModifier("BWPROFILE");
    public final static CommandModifier EVC = new CommandModifier("EVC");
    /**
     * SERVICE, ASERVICE and ISERVICE hold the shortened texts SERV, ASERV and ISERV, so the field
     * names are not what appears in a command.
     */
    public final static CommandModifier SERVICE = new CommandModifier("SERV");
    public final static CommandModifier ASERVICE = new CommandModifier("ASERV");
    public final static CommandModifier ISERVICE = new CommandModifier("ISERV");
    /**
     * RULE, IRULE and the later ARULE follow the same pattern as SETUP, DSETUP and ASETUP: a
     * one-letter prefix makes a separate token, not a variant resolved at build time.
     */
    public final static CommandModifier RULE = new CommandModifier("RULE");
    public final static CommandModifier IRULE = new CommandModifier("IRULE");
    public final static CommandModifier MIB = new CommandModifier("MIB");
    public final static CommandModifier QUEUEL2OUTPRIO = new CommandModifier("QUEUEL2OUTPRIO");
    public final static CommandModifier QOS = new CommandModifier("QOS");
    public final static CommandModifier QUARANTINE = new CommandModifier("QUARANTINE");
    public final static CommandModifier CFM = new CommandModifier("CFM");
    public final static CommandModifier CFMMA = new CommandModifier("CFMMA");
    public final static CommandModifier TDR = new CommandModifier("TDR");
    public final static CommandModifier CFMMEP = new CommandModifier("CFMMEP");
    /**
     * CFMRMEP and RMEP are separate tokens. Command.isCFMRMEPRelatedCommand matches ENT-RMEP,
     * ED-RMEP and DLT-RMEP, which use RMEP, not CFMRMEP.
     */
    public final static CommandModifier CFMRMEP = new CommandModifier("CFMRMEP");
    public final static CommandModifier RMEP = new CommandModifier("RMEP");
    public final static CommandModifier FOUND = new CommandModifier("FOUND");
    public final static CommandModifier CFMLPBK = new CommandModifier("CFMLPBK");

    public final static CommandModifier CFMLTRACE = new CommandModifier("CFMLTRACE");
    public final static CommandModifier CFMLTRESP = new CommandModifier("CFMLTRESP");
    public final static CommandModifier MIRROR = new CommandModifier("MIRROR");
    public final static CommandModifier RADIUS = new CommandModifier("RADIUS");
    public final static CommandModifier TDRHISTORY = new CommandModifier("TDRHISTORY");
    /**
     * This field hides AIDType.LOG in the same way as HSL does: CommandModifier.LOG is the
     * instance made here, not the field Command.getAIDTypeFromCommand returns.
     */
    public final static CommandModifier LOG = new CommandModifier("LOG");
    public final static CommandModifier LLDP = new CommandModifier("LLDP");
    public final static CommandModifier TEST = new CommandModifier("TEST");
    /**
     * LOG-ALARMS is the only token here with a hyphen inside it, so splitting a hyphen-joined name
     * that contains it yields LOG and ALARMS as separate segments.
     */
    public final static CommandModifier LOG_ALARM = new CommandModifier("LOG-ALARMS");

    public final static CommandModifier REP = new CommandModifier("REP");
    public final static CommandModifier AVAL = new CommandModifier("AVAL");
    public final static CommandModifier BWRESTORE = new CommandModifier("BWRESTORE");
    public final static CommandModifier CPEVENDOR = new CommandModifier("CPEVENDOR");
    public final static CommandModifier CPE = new CommandModifier("CPE");
    
    public final static CommandModifier SFP = new CommandModifier("SFP");
    public final static CommandModifier ARULE = new CommandModifier("ARULE");
    public final static CommandModifier PS = new CommandModifier("PS");
    public final static CommandModifier PROTN = new CommandModifier("PROTN");

    public final static CommandModifier DSETUP = new CommandModifier("DSETUP");
    public final static CommandModifier ASETUP = new CommandModifier("ASETUP");
    public final static CommandModifier ETHMAP = new CommandModifier("ETHMAP");
    public final static CommandModifier SWKEY = new CommandModifier("SWKEY");
    public final static CommandModifier UCAST = new CommandModifier("UCAST");
    public final static CommandModifier ALLOWFILTER = new CommandModifier("ALLOWFILTER");
    public final static CommandModifier PWE = new CommandModifier("PWE");
    public final static CommandModifier COS = new CommandModifier("COS");
    public final static CommandModifier RDSS = new CommandModifier("RDSS");
    public final static CommandModifier SECULOG = new CommandModifier("SECULOG");
    public final static CommandModifier LICENSE = new CommandModifier("LICENSE");
    
    public final static CommandModifier IGMP = new CommandModifier("IGMP");
    public final static CommandModifier MCAST = new CommandModifier("MCAST");
    public final static CommandModifier MONITOR = new CommandModifier("MONITOR");
    
    public final static CommandModifier ERPS = new CommandModifier("ERPS");
    
    public final static CommandModifier DMT = new CommandModifier("DMT");
    /**
     * DMTTEMPLATE, DMTINV, DMTLINE, DMTCHNL, DMTBAND and DMTSCSEG keep the DMT letters in their
     * text, unlike the DMT_ fields that follow.
     */
    public final static CommandModifier DMTTEMPLATE = new CommandModifier(
	    "DMTTEMPLATE");
    /**
     * The DMT_ prefix on these field names is absent from the tokens. DMT_INMPROFILE is just
     * INMPROFILE, and the same holds for each DMT_ field through DMT_VNPROFILE and the two further
     * down.
     */
    public final static CommandModifier DMT_INMPROFILE = new CommandModifier(
	    "INMPROFILE");
    public final static CommandModifier DMT_RATEPROFILE = new CommandModifier(
	    "RATEPROFILE");
    public final static CommandModifier DMT_LNSPECPROFILE = new CommandModifier(
	    "LNSPECPROFILE");
    public final static CommandModifier DMT_MODESPECPROFILE = new CommandModifier(
	    "MODESPECPROFILE");
    public final static CommandModifier DMT_UPBOPROFILE = new CommandModifier(
	    "UPBOPROFILE");
    public final static CommandModifier DMT_DPBOPROFILE = new CommandModifier(
	    "DPBOPROFILE");
    public final static CommandModifier DMT_RFIPROFILE = new CommandModifier(
	    "RFIPROFILE");
    public final static CommandModifier DMT_VNPROFILE = new CommandModifier(
	    "VNPROFILE");

    public final static CommandModifier DMTINV = new CommandModifier("DMTINV");
    public final static CommandModifier DMTLINE = new CommandModifier("DMTLINE");
    
    public final static CommandModifier DMTCHNL = new CommandModifier("DMTCHNL");
    public final static CommandModifier DMTBAND = new CommandModifier("DMTBAND");
    public final static CommandModifier DMTSCSEG = new CommandModifier(
	    "DMTSCSEG");
    /**
     * As with the profiles above, the DMT_ part of these field names does not appear in the token
     * text.
     */
    public final static CommandModifier DMT_SNRMPROFILE = new CommandModifier(
	    "SNRMPROFILE");
    public final static CommandModifier DMT_INPDELAYPROFILE = new CommandModifier(
	    "INPDELAYPROFILE");
    public final static CommandModifier MLPMAP = new CommandModifier("MLPMAP");
    
    public final static CommandModifier LINEMA = new CommandModifier("LINEMA");
    public final static CommandModifier DHCPCLIENT = new CommandModifier("DHCPCLIENT");
    public final static CommandModifier CWMP = new CommandModifier("CWMP");
    public final static CommandModifier MACLPBK = new CommandModifier("MACLPBK");
    public final static CommandModifier SFTP = new CommandModifier("SFTP");
    public final static CommandModifier PUBKEY = new CommandModifier("PUBKEY");
    public final static CommandModifier SERVSTATS = new CommandModifier("SERVSTATS");
    public final static CommandModifier TESTSERV = new CommandModifier("TESTSERV");
    public final static CommandModifier LBRLPBK = new CommandModifier("LBRLPBK");
    public final static CommandModifier AVAILCPE = new CommandModifier("AVAILCPE");
    public final static CommandModifier CPESW = new CommandModifier("CPESW");
    /**
     * TAGTYPES is the final segment of ED-BRIDGE-TAGTYPES, one of the two names
     * Command.isBridgeRelatedCommand accepts.
     */
    public final static CommandModifier TAGTYPES = new CommandModifier("TAGTYPES");
    public final static CommandModifier QCLUSTERPROFILE = new CommandModifier("QCLUSTERPROFILE");
    public final static CommandModifier QUEUES = new CommandModifier("QUEUES");
    public final static CommandModifier CS = new CommandModifier("CS");
    public final static CommandModifier QCSETPROFILE = new CommandModifier("QCSETPROFILE");
    /**
     * AUTHKEYALL, like HOSTALL, is one token and not AUTHKEY joined with ALL.
     */
    public final static CommandModifier AUTHKEYALL = new CommandModifier("AUTHKEYALL");
    public final static CommandModifier ALLOWMAC = new CommandModifier("ALLOWMAC");
    
    /**
     * Private, so the constants above are the only CommandModifier instances this class creates;
     * the text is passed unchanged to the AIDType constructor.
     */
    private CommandModifier(String aType) {
        super(aType);
    }
}
