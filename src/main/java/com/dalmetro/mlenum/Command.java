/*
 * Holds the fixed set of command names as shared constants, plus static tests that sort a raw
 * command string into a family. Each constant wraps the exact text passed to its private
 * constructor, and valueOf maps text back to a constant through StringEnumeration. The
 * is...RelatedCommand tests compare the whole string case-insensitively, some against the
 * constants' toString() and some against literal names that have no constant here.
 * getAIDTypeFromCommand instead scans for a hyphen followed by an AIDType's text, tries the types
 * in a fixed order, and returns the first hit or null.
 */
package com.dalmetro.mlenum;

import com.dalmetro.util.Tl1CommandBuilder;

/**
 * Because the constructor is private, the constants below are the only Command instances this
 * class creates.
 */
public class Command extends StringEnumeration {
    
    /**
     * The string given to each constant is the command text itself, hyphens included, and the
     * tests below compare input against each constant's toString().
     */
    public static final Command SET_SID = new Command("SET-SID");
    public static final Command SET_DAT = new Command("SET-DAT");
    public static final Command RTRV_SYS = new Command("RTRV-SYS");
    public static final Command RTRV_REV = new Command("RTRV-REV");
    public static final Command RTRV_NETYPE = new Command("RTRV-NETYPE");
    public static final Command RTRV_HDR = new Command("RTRV-HDR");
    public static final Command RTRV_DAT = new Command("RTRV-DAT");
    public static final Command RTRV_COPY_REV = new Command("RTRV-COPY-REV");
    public static final Command RTRV_COMM = new Command("RTRV-COMM");
    public static final Command INIT_SYS = new Command("INIT-SYS");
    public static final Command INH_MSG_ALL = new Command("INH-MSG-ALL");
    public static final Command ED_SYS = new Command("ED-SYS");
    public static final Command ED_COMM = new Command("ED-COMM");
    public static final Command COPY_REV = new Command("COPY-REV");
    public static final Command ALW_MSG_ALL = new Command("ALW-MSG-ALL");
    
    public static final Command SET_TMZONE = new Command("SET-TMZONE");
    public static final Command ED_SNTP_CLIENT = new Command("ED-SNTP-CLIENT");
    public static final Command SET_DST = new Command("SET-DST");
    
    public static final Command SET_CLK = new Command("SET-CLK");
    public static final Command RTRV_CLK = new Command("RTRV-CLK");
    public static final Command OPR_SYNCSW = new Command("OPR-SYNCSW");
    
    // Connection
    public static final Command RTRV_CONN = new Command("RTRV-CONN");
    /**
     * isConnectionRelatedCommand does not list these bare names. It matches only suffixed forms
     * such as ENT-CONN-T1 or DLT-CONN-ALL, so plain ENT-CONN returns false there.
     */
    public static final Command ENT_CONN = new Command("ENT-CONN");
    public static final Command ED_CONN = new Command("ED-CONN");
    public static final Command DLT_CONN = new Command("DLT-CONN");

    //User
    public static final Command RTRV_USER_SECU = new Command("RTRV-USER-SECU");
    /**
     * Of the user commands, only the entry, edit, delete and cancel forms of USER-SECU and
     * SET-ATTR-SECUDFLT count for isUserSecuRelatedCommand. RTRV_USER_SECU, RTRV_USER, ED_PID,
     * CANC_USER and ACT_USER do not.
     */
    public static final Command RTRV_USER = new Command("RTRV-USER");
    public static final Command ENT_USER_SECU = new Command("ENT-USER-SECU");
    public static final Command ED_USER_SECU = new Command("ED-USER-SECU");
    public static final Command ED_PID = new Command("ED-PID");
    public static final Command DLT_USER_SECU = new Command("DLT-USER-SECU");
    public static final Command CANC_USER_SECU = new Command("CANC-USER-SECU");
    public static final Command SET_ATTR_SECUDFLT = new Command("SET-ATTR-SECUDFLT");
    public static final Command CANC_USER = new Command("CANC-USER");
    public static final Command ACT_USER = new Command("ACT-USER");

    //Common
    public static final Command INIT_EQPT = new Command("INIT-EQPT");
    public static final Command RTRV_INVENTORY = new Command("RTRV-INVENTORY");
    public static final Command RTRV_ALM = new Command("RTRV-ALM");
    public static final Command RTRV_ATTR = new Command("RTRV-ATTR");
    public static final Command RTRV_COND = new Command("RTRV-COND");

    public static final Command SET_ATTR = new Command("SET-ATTR");
    /**
     * The field is named OPR_ACO but its text is OPR-ACO-ALL, so string comparisons and value
     * lookups must use the longer form.
     */
    public static final Command OPR_ACO = new Command("OPR-ACO-ALL");
    public static final Command INIT_HSL = new Command("INIT-HSL");
    public static final Command CANC_INIT_HSL = new Command("CANC-INIT-HSL");
    
    // Log
    public static final Command COPY_LOG = new Command("COPY-LOG");
    public static final Command INIT_LOG = new Command("INIT-LOG");
    public static final Command RTRV_AO = new Command("RTRV-AO");
    public static final Command RTRV_ATTR_LOG = new Command("RTRV-ATTR-LOG");
    public static final Command RTRV_COPY_LOG = new Command("RTRV-COPY-LOG");
    public static final Command RTRV_LOG = new Command("RTRV-LOG");
    public static final Command SET_ATTR_LOG = new Command("SET-ATTR-LOG");
       
    // Stats
    public static final Command RTRV_STATS_ATM = new Command("RTRV-STATS-ATM");
    public static final Command INIT_STATS_ATM = new Command("INIT-STATS-ATM");
    
    // Loopback
    public static final Command OPR_LPBK = new Command("OPR-LPBK");
    public static final Command RLS_LPBK = new Command("RLS-LPBK");
    
    // ETH
    public static final Command ED_ETH = new Command("ED-ETH");
    public static final Command ED_OAM_PORT = new Command("ED-OAM-PORT");
    public static final Command ENT_ETH = new Command("ENT-ETH");
    public static final Command ENT_OAM_PORT = new Command("ENT-OAM-PORT");

    private Command(String value) {
	super(value);
    }

    /**
     * Delegates to StringEnumeration.getByValue with this class as the key and casts the result.
     * What happens for unknown or differently cased text is decided there.
     */
    public static Command valueOf(String s) {
	return (Command) StringEnumeration.getByValue(s, Command.class);
    }

    /**
     * Matches thirteen literal names: the T1, E1 and T3 variants of ENT, ED and DLT, plus
     * ED-CONN-ETH and the three ALL forms. The comparison covers the whole string, so a name with
     * trailing parameters fails. A null cmd throws NullPointerException because equalsIgnoreCase
     * is called on it.
     */
    public static final boolean isConnectionRelatedCommand(String cmd) {
	return cmd.equalsIgnoreCase("ENT-CONN-T1")
		|| cmd.equalsIgnoreCase("ENT-CONN-E1")
		|| cmd.equalsIgnoreCase("ENT-CONN-T3")
		|| cmd.equalsIgnoreCase("ED-CONN-T1")
		|| cmd.equalsIgnoreCase("ED-CONN-E1")
		|| cmd.equalsIgnoreCase("ED-CONN-T3")
		|| cmd.equalsIgnoreCase("DLT-CONN-T1")
		|| cmd.equalsIgnoreCase("DLT-CONN-E1")
		|| cmd.equalsIgnoreCase("DLT-CONN-T3")
		|| cmd.equalsIgnoreCase("ED-CONN-ETH")
		|| cmd.equalsIgnoreCase("ENT-CONN-ALL")
		|| cmd.equalsIgnoreCase("ED-CONN-ALL")
		|| cmd.equalsIgnoreCase("DLT-CONN-ALL");
    }

    /**
     * RTRV-CLK is not included, so only the two clock-changing names return true.
     */
    public static final boolean isClkRelatedCommand(String cmd) {
        return cmd.equalsIgnoreCase(Command.SET_CLK.toString())
                || cmd.equalsIgnoreCase(Command.OPR_SYNCSW.toString());
    }

    public static boolean isSystemRelatedCommand(String cmd) {
	return cmd.equalsIgnoreCase(Command.ED_SYS.toString());
    }

    public static boolean isSetSidRelatedCommand(String cmd) {
	return cmd.equalsIgnoreCase(Command.SET_SID.toString());
    }

    /**
     * Uses literals rather than constants. ED-BRIDGE-TAGTYPES has to be listed on its own because
     * matching is of the whole string, not a prefix.
     */
    public static final boolean isBridgeRelatedCommand(String cmd) {
	return cmd.equalsIgnoreCase("ED-BRIDGE")
		|| cmd.equalsIgnoreCase("ED-BRIDGE-TAGTYPES");
    }

    public static final boolean isETHRelatedCommand(String cmd) {
	return cmd.equalsIgnoreCase(Command.ED_ETH.toString())
		|| cmd.equalsIgnoreCase(Command.ED_OAM_PORT.toString())
		|| cmd.equalsIgnoreCase(Command.ENT_ETH.toString())
		|| cmd.equalsIgnoreCase(Command.ENT_OAM_PORT.toString());
    }

    /**
     * The last three names are built by Tl1CommandBuilder from a verb and modifiers, and only on
     * calls that reach them, because || stops at the first match. CommandModifier.ALL resolves to
     * the ALL field inherited from AIDType.
     */
    public static final boolean isUserSecuRelatedCommand(String cmd) {
        return cmd.equalsIgnoreCase(Command.ENT_USER_SECU.toString())
                || cmd.equalsIgnoreCase(Command.ED_USER_SECU.toString())
                || cmd.equalsIgnoreCase(Command.DLT_USER_SECU.toString())
                || cmd.equalsIgnoreCase(Command.CANC_USER_SECU.toString())
                || cmd.equalsIgnoreCase(Command.SET_ATTR_SECUDFLT.toString())
                || cmd.equalsIgnoreCase(Tl1CommandBuilder.getCommand(CommandVerb.DLT,
                    CommandModifier.USER, CommandModifier.ALL))
                || cmd.equalsIgnoreCase(Tl1CommandBuilder.getCommand(CommandVerb.ED,
                    CommandModifier.USER, CommandModifier.ENCRYPT))
                || cmd.equalsIgnoreCase(Tl1CommandBuilder.getCommand(CommandVerb.ENT,
                    CommandModifier.USER, CommandModifier.ENCRYPT));
    }    
    
    /**
     * Matches RMEP-based names in any case. The CFMRMEP modifier is not used here, so names built
     * with it do not match.
     */
    public static final boolean isCFMRMEPRelatedCommand(String cmd) {
	return cmd.equalsIgnoreCase("ENT-RMEP")
		|| cmd.equalsIgnoreCase("DLT-RMEP")
		|| cmd.equalsIgnoreCase("ED-RMEP");
    }    
    
    /**
     * Upper-cases cmd once, then checks each type's upper-cased text, prefixed by a hyphen, as a
     * substring. A null cmd throws NullPointerException here.
     */
    public static final AIDType getAIDTypeFromCommand(String cmd) {
	String cmd_uper = cmd.toUpperCase();

	// Order decides ties: a name holding both the EQPT and the E1 pattern yields EQPT because this
	// check runs first. ALL is tried last, so any specific type found wins over it.
	if (cmd_uper.indexOf("-" + AIDType.EQPT.toString().toUpperCase()) > -1) {
	    return AIDType.EQPT;
	}

	if (cmd_uper.indexOf("-" + AIDType.E1.toString().toUpperCase()) > -1) {
	    return AIDType.E1;
	}

	if (cmd_uper.indexOf("-" + AIDType.MLP.toString().toUpperCase()) > -1) {
	    return AIDType.MLP;
	}

	// Matching is by substring, so the pattern also hits when the type text is only the start of a
	// longer hyphen-separated segment.
	if (cmd_uper.indexOf("-" + AIDType.T1.toString().toUpperCase()) > -1) {
	    return AIDType.T1;
	}
	if (cmd_uper.indexOf("-" + AIDType.T3.toString().toUpperCase()) > -1) {
	    return AIDType.T3;
	}
	if (cmd_uper.indexOf("-" + AIDType.HSL.toString().toUpperCase()) > -1) {
	    return AIDType.HSL;
	}
	if (cmd_uper.indexOf("-" + AIDType.LOG.toString().toUpperCase()) > -1) {
	    return AIDType.LOG;
	}

	if (cmd_uper.indexOf("-" + AIDType.ALL.toString().toUpperCase()) > -1) {
	    return AIDType.ALL;
	}


	// Reached when no pattern occurs, including for an empty string, so callers must handle null.
	return null;
    }
}
