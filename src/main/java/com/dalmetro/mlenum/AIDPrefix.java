/*
 * Defines the fixed set of prefix strings that start an access identifier, each held as a shared
 * constant of a StringEnumeration subclass so callers compare and pass prefixes as objects rather
 * than raw text. The private constructor means these constants are the only instances, and valueOf
 * turns a parsed string back into one of them through the inherited getByValue lookup.
 */
package com.dalmetro.mlenum;

public class AIDPrefix extends StringEnumeration {
    public static final AIDPrefix MLP = new AIDPrefix("MLP");
    public static final AIDPrefix COMMAND = new AIDPrefix("COMMAND");
    public static final AIDPrefix INFO = new AIDPrefix("INFO");

    public static final AIDPrefix AUDIT = new AIDPrefix("AUDIT");
    public static final AIDPrefix BLACKBOX = new AIDPrefix("BLACKBOX");

    public static final AIDPrefix INSTALL = new AIDPrefix("INSTALL");
    public static final AIDPrefix SFP = new AIDPrefix("SFP");
    public static final AIDPrefix FCM = new AIDPrefix("FCM");
    /**
     * The field name and its string differ here: BPL carries the text "CHS", so code parsing "CHS"
     * reaches this constant, not one named CHS.
     */
    public static final AIDPrefix BPL = new AIDPrefix("CHS");
    public static final AIDPrefix PFM = new AIDPrefix("PFM");
    public static final AIDPrefix RLM = new AIDPrefix("RLM");
    public static final AIDPrefix SCM = new AIDPrefix("SCM");
    public static final AIDPrefix MLU = new AIDPrefix("MLU");

    public static final AIDPrefix SDU = new AIDPrefix("SDU");
    public static final AIDPrefix T3 = new AIDPrefix("T3");
    public static final AIDPrefix T1 = new AIDPrefix("T1");
    public static final AIDPrefix HSL = new AIDPrefix("HSL");
    public static final AIDPrefix CC = new AIDPrefix("CC");
    public static final AIDPrefix EC = new AIDPrefix("EC");
    public static final AIDPrefix ETH = new AIDPrefix("ETH");
    public static final AIDPrefix COLAN = new AIDPrefix("COLAN");
    public static final AIDPrefix COM = new AIDPrefix("COM");
    public static final AIDPrefix EXTCLKIN = new AIDPrefix("EXTCLKIN");
    public static final AIDPrefix E1 = new AIDPrefix("E1");
    public static final AIDPrefix ML50 = new AIDPrefix("ML50");
    /**
     * ML60 and ML70 carry the three-digit strings "ML600" and "ML700", unlike their field names,
     * while ML50 and ML500 keep names that match their text.
     */
    public static final AIDPrefix ML60 = new AIDPrefix("ML600");
    public static final AIDPrefix ML70 = new AIDPrefix("ML700");
    public static final AIDPrefix ML500 = new AIDPrefix("ML500");
    public static final AIDPrefix CPE = new AIDPrefix("CPE");
    /**
     * NONE, ALL and ANY are ordinary constants here, and the shown code gives them no special
     * matching behaviour.
     */
    public static final AIDPrefix NONE = new AIDPrefix("NONE");
    public static final AIDPrefix ALL = new AIDPrefix("ALL");
    public static final AIDPrefix GBE = new AIDPrefix("GBE");
    public static final AIDPrefix ECCPE = new AIDPrefix("ECCPE");
    public static final AIDPrefix ETHCPE = new AIDPrefix("ETHCPE");
    public static final AIDPrefix PFU = new AIDPrefix("PFU");
    public static final AIDPrefix LAG = new AIDPrefix("LAG");
    public static final AIDPrefix ANY = new AIDPrefix("ANY");

    /**
     * The CFM group stores shortened strings: the domain uses plain "CFM" and the remote MEP uses
     * "RMEP" without the CFM part.
     */
    public static final AIDPrefix CFM_DOMAIN = new AIDPrefix("CFM");
    public static final AIDPrefix CFM_MA = new AIDPrefix("CFMMA");
    public static final AIDPrefix CFM_MEP = new AIDPrefix("CFMMEP");
    public static final AIDPrefix CFM_RMEP = new AIDPrefix("RMEP");

    public static final AIDPrefix ERING = new AIDPrefix("ERING");
    public static final AIDPrefix ERPS = new AIDPrefix("ERPS");
    public static final AIDPrefix DSX1 = new AIDPrefix("DSX1");

    public static final AIDPrefix RULE = new AIDPrefix("RULE");
    public static final AIDPrefix SERVICE = new AIDPrefix("SERV");

    public static final AIDPrefix DMT_RATE_PROFILE = new AIDPrefix("RATEPROFILE");
    public static final AIDPrefix DMT_LN_SPEC_PROFILE = new AIDPrefix("LNSPECPROFILE");
    public static final AIDPrefix DMT_MODE_SPEC_PROFILE = new AIDPrefix("MODESPECPROFILE");
    /**
     * The VDSL2, ADSL2 and ADSL2PLUS variants carry the same "MODESPECPROFILE" text as
     * DMT_MODE_SPEC_PROFILE, so the string alone cannot tell these four constants apart, and a
     * value lookup of that text returns a single reference, at most one of them.
     */
    public static final AIDPrefix DMT_MODE_SPEC_VDSL2_PROFILE = new AIDPrefix("MODESPECPROFILE");
    public static final AIDPrefix DMT_MODE_SPEC_ADSL2_PROFILE = new AIDPrefix("MODESPECPROFILE");
    public static final AIDPrefix DMT_MODE_SPEC_ADSL2PLUS_PROFILE = new AIDPrefix("MODESPECPROFILE");
    public static final AIDPrefix DMT_DPBO_PROFILE = new AIDPrefix("DPBOPROFILE");
    public static final AIDPrefix DMT_UPBO_PROFILE = new AIDPrefix("UPBOPROFILE");
    public static final AIDPrefix DMT_RFI_PROFILE = new AIDPrefix("RFIPROFILE");
    public static final AIDPrefix DMT_SNRM_PROFILE = new AIDPrefix("SNRMPROFILE");
    public static final AIDPrefix DMT_INP_DELAY_PROFILE = new AIDPrefix("INPDELAYPROFILE");
    public static final AIDPrefix DMT_VN_PROFILE = new AIDPrefix("VNPROFILE");
    public static final AIDPrefix DMT_INM_PROFILE = new AIDPrefix("INMPROFILE");

    public static final AIDPrefix V35 = new AIDPrefix("V35");

    public static final AIDPrefix ML2300 = new AIDPrefix("ML2300");

    public static final AIDPrefix MLE = new AIDPrefix("MLE-1");

    /**
     * Private so that no instances beyond the constants above can be made.
     */
    private AIDPrefix(String value) {
        super(value);
    }

    /**
     * Delegates to the inherited getByValue with this class as the key and casts the result back
     * to AIDPrefix.
     */
    public static AIDPrefix valueOf(String x) {
        return (AIDPrefix) getByValue(x, AIDPrefix.class);
    }

    /**
     * Returns the literal texts for ML60 and ML70 and defers to the StringEnumeration rendering
     * for every other constant.
     */
    public String toString() {
        if (this.equals(ML60)) return "ML600";
        else if (this.equals(ML70)) return "ML700";
        else return super.toString();
    }
}
