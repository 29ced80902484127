/*
 * Lists the report type strings that appear in autonomous messages, each held as a constant so
 * incoming text can be mapped to an object through valueOf. Many values are two words separated by
 * a space, and the field name joins them with an underscore, so a maintainer adding a type should
 * copy the exact text rather than derive it from the field name.
 */
package com.dalmetro.mlenum;

public class AutonomousReport extends StringEnumeration {
    public static final AutonomousReport ALM = new AutonomousReport("ALM");
    public static final AutonomousReport BRIDGE = new AutonomousReport("BRIDGE");
    /**
     * The COPY reports differ only by their second word: REV, LOG, SETUP and, further down, SW.
     */
    public static final AutonomousReport COPY_REV = new AutonomousReport("COPY REV");
    public static final AutonomousReport COPY_LOG = new AutonomousReport("COPY LOG");
    public static final AutonomousReport COPY_SETUP = new AutonomousReport("COPY SETUP");
    /**
     * ASETUP is a separate single-word value, not the same string as COPY SETUP.
     */
    public static final AutonomousReport ASETUP = new AutonomousReport("ASETUP");
    public static final AutonomousReport CONN_ETH = new AutonomousReport("CONN ETH");
    public static final AutonomousReport HSL = new AutonomousReport("HSL");
    public static final AutonomousReport DBCHG = new AutonomousReport("DBCHG");
    public static final AutonomousReport DST = new AutonomousReport("DST");
    public static final AutonomousReport SWUPG = new AutonomousReport("SWUPG");
    public static final AutonomousReport SW = new AutonomousReport("SW");
    public static final AutonomousReport ETH = new AutonomousReport("ETH");
    public static final AutonomousReport EQPT = new AutonomousReport("EQPT");
    /**
     * Event reports use the word EVT followed by a space and the entity name, for example "EVT
     * HSL", and each is distinct from the bare entity value such as HSL, so the bare and EVT forms
     * are separate constants.
     */
    public static final AutonomousReport EVT_COM = new AutonomousReport("EVT COM");
    public static final AutonomousReport EVT_EQPT = new AutonomousReport("EVT EQPT");
    public static final AutonomousReport EVT_ETH = new AutonomousReport("EVT ETH");
    public static final AutonomousReport EVT_HSL = new AutonomousReport("EVT HSL");
    public static final AutonomousReport EVT_MLP = new AutonomousReport("EVT MLP");
    public static final AutonomousReport EVT_FXFR = new AutonomousReport("EVT FXFR");
    public static final AutonomousReport EVT_T1 = new AutonomousReport("EVT T1");
    public static final AutonomousReport EVT_T3 = new AutonomousReport("EVT T3");
    public static final AutonomousReport EVT_EXTCLK = new AutonomousReport("EVT EXTCLK");
    public static final AutonomousReport EVT_DSX1 = new AutonomousReport("EVT DSX1");
    public static final AutonomousReport EVT_V35 = new AutonomousReport("EVT V35");
    public static final AutonomousReport EVT_SESSION = new AutonomousReport("EVT SESSION");
    public static final AutonomousReport USER = new AutonomousReport("USER");
    public static final AutonomousReport CONN = new AutonomousReport("CONN");
    public static final AutonomousReport CLKSW = new AutonomousReport("CLKSW");
    public static final AutonomousReport PING = new AutonomousReport("PING");
    public static final AutonomousReport COM = new AutonomousReport("COM");
    public static final AutonomousReport SSH = new AutonomousReport("SSH");
    /**
     * SSH KEYGEN and, near the end, SFTP KEYGEN follow the same space-separated pattern after
     * their base values SSH and SFTP.
     */
    public static final AutonomousReport SSH_KEYGEN = new AutonomousReport("SSH KEYGEN");
    public static final AutonomousReport SECU = new AutonomousReport("SECU");
    public static final AutonomousReport MACSPOOF = new AutonomousReport("MACSPOOF");
    public static final AutonomousReport SNTP = new AutonomousReport("SNTP");
    public static final AutonomousReport TRIGGER = new AutonomousReport("TRIGGER");
    /**
     * EVT_E1 and EVT_CFMMEP follow the same EVT pattern even though they are declared away from
     * the earlier event group.
     */
    public static final AutonomousReport EVT_E1 = new AutonomousReport("EVT E1");
    public static final AutonomousReport STP_INSTPORT = new AutonomousReport("STP INSTPORT");
    public static final AutonomousReport COMM_PEER = new AutonomousReport("COMM PEER");
    public static final AutonomousReport PFU = new AutonomousReport("PFU");
    public static final AutonomousReport OAM = new AutonomousReport("OAM");
    public static final AutonomousReport LAG = new AutonomousReport("LAG");
    public static final AutonomousReport LNTEST = new AutonomousReport("LNTEST");
    public static final AutonomousReport EVC = new AutonomousReport("EVC");
    public static final AutonomousReport BWPROFILE = new AutonomousReport("BWPROFILE");
    public static final AutonomousReport SERVICE = new AutonomousReport("SERVICE");
    /**
     * The field name and the text are in opposite order here: SERVICE_TEST holds "TEST SERV".
     */
    public static final AutonomousReport SERVICE_TEST = new AutonomousReport("TEST SERV");
    /**
     * ASERVICE and ASERV, like ISERVICE and ISERV, are four different strings, so each spelling
     * maps to its own constant.
     */
    public static final AutonomousReport ASERVICE = new AutonomousReport("ASERVICE");
    public static final AutonomousReport ASERV = new AutonomousReport("ASERV");
    public static final AutonomousReport ISERVICE = new AutonomousReport("ISERVICE");
    public static final AutonomousReport ISERV = new AutonomousReport("ISERV");
    public static final AutonomousReport RULE = new AutonomousReport("RULE");
    public static final AutonomousReport LPBK = new AutonomousReport("LPBK");
    public static final AutonomousReport CFMLPBK = new AutonomousReport("CFMLPBK");
    public static final AutonomousReport CFMMEP = new AutonomousReport("CFMMEP");
    public static final AutonomousReport EVT_CFMMEP = new AutonomousReport("EVT CFMMEP");
    public static final AutonomousReport CFMLTRACE = new AutonomousReport("CFMLTRACE");
    public static final AutonomousReport TDR = new AutonomousReport("TDR");
    public static final AutonomousReport LLDP = new AutonomousReport("LLDP");
    /**
     * ED_COMM holds a hyphen, "ED-COMM", not a space, unlike COMM_PEER and COMM_CPE.
     */
    public static final AutonomousReport ED_COMM = new AutonomousReport("ED-COMM");
    public static final AutonomousReport COPY_SW = new AutonomousReport("COPY SW");
    public static final AutonomousReport CLK = new AutonomousReport("CLK");
    public static final AutonomousReport DSX1 = new AutonomousReport("DSX1");
    public static final AutonomousReport COMM_CPE = new AutonomousReport("COMM CPE");
    /**
     * VENDOR_CPE is stored as one word, "VENDORCPE", while COMM_VENDORCPE keeps a space after
     * COMM.
     */
    public static final AutonomousReport VENDOR_CPE = new AutonomousReport("VENDORCPE");
    public static final AutonomousReport COMM_VENDORCPE = new AutonomousReport("COMM VENDORCPE");
    public static final AutonomousReport PS = new AutonomousReport("PS");
    public static final AutonomousReport EXTCLK = new AutonomousReport("EXTCLK");
    public static final AutonomousReport DIAG = new AutonomousReport("DIAG");
    /**
     * The four DMT values are single words with no space between DMT and the rest.
     */
    public static final AutonomousReport DMTCHNL = new AutonomousReport("DMTCHNL");
    public static final AutonomousReport DMTBAND = new AutonomousReport("DMTBAND");
    public static final AutonomousReport DMTLINE = new AutonomousReport("DMTLINE");
    public static final AutonomousReport DMTSCSEG = new AutonomousReport("DMTSCSEG");
    public static final AutonomousReport ERPS = new AutonomousReport("ERPS");
    public static final AutonomousReport CWMP = new AutonomousReport("CWMP");
    public static final AutonomousReport DHCPCLIENT = new AutonomousReport("DHCPCLIENT");
    public static final AutonomousReport AWFQ = new AutonomousReport("AWFQ");
    public static final AutonomousReport SFTP = new AutonomousReport("SFTP");
    public static final AutonomousReport SFTP_KEYGEN = new AutonomousReport("SFTP KEYGEN");

    /**
     * Private, so the constants declared above are the only instances.
     */
    private AutonomousReport(String value) {
        super(value);
    }

    /**
     * Resolves a report string through the inherited getByValue keyed by this class and casts the
     * result, so the text passed in is the full value, such as "EVT T1", not the field name.
     */
    public static AutonomousReport valueOf(String x) {
        return (AutonomousReport) getByValue(x, AutonomousReport.class);
    }
}
