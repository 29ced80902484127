/*
 * Declares 28 view-type constants, each built once when the class loads and given its own field
 * name as its text.
 */
package com.dalmetro.pcgui;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * The configuration view types that the common part tells apart, each carrying its name as its
 * string value, in the form of the version parts' ConfigViewTypeSpecifier. The constructor is
 * private, so the constants are the only instances and compare by reference.
 */
public class ConfigViewTypeSpecifier extends StringEnumeration {

	public static final ConfigViewTypeSpecifier NETWORK = new ConfigViewTypeSpecifier("NETWORK");
	public static final ConfigViewTypeSpecifier SYSTEM = new ConfigViewTypeSpecifier("SYSTEM");
	public static final ConfigViewTypeSpecifier EQUIPMENTLIST = new ConfigViewTypeSpecifier("EQUIPMENTLIST");
	public static final ConfigViewTypeSpecifier SDU = new ConfigViewTypeSpecifier("SDU");
	public static final ConfigViewTypeSpecifier CARD = new ConfigViewTypeSpecifier("CARD");
	public static final ConfigViewTypeSpecifier MLPLIST = new ConfigViewTypeSpecifier("MLPLIST");
	public static final ConfigViewTypeSpecifier MLPVIEW = new ConfigViewTypeSpecifier("MLPVIEW");
	/**
	 * T1 ports come as a list type and a single-port type; T1 channels and E1 ports follow the
	 * same list-then-item pattern below.
	 */
	public static final ConfigViewTypeSpecifier T1PORTLIST = new ConfigViewTypeSpecifier("T1PORTLIST");
	public static final ConfigViewTypeSpecifier T1PORT = new ConfigViewTypeSpecifier("T1PORT");
	/**
	 * The string values keep the spelling CHANNALIZED, so any text compared with them must match
	 * that spelling.
	 */
	public static final ConfigViewTypeSpecifier T3UNCHANNALIZED = new ConfigViewTypeSpecifier("T3UNCHANNALIZED");
	public static final ConfigViewTypeSpecifier T3CHANNALIZED = new ConfigViewTypeSpecifier("T3CHANNALIZED");
	public static final ConfigViewTypeSpecifier T3ATM = new ConfigViewTypeSpecifier("T3ATM");
	public static final ConfigViewTypeSpecifier T1CHANNELLIST = new ConfigViewTypeSpecifier("T1CHANNELLIST");
	public static final ConfigViewTypeSpecifier T1CHANNEL = new ConfigViewTypeSpecifier("T1CHANNEL");
	public static final ConfigViewTypeSpecifier E1PORTLIST = new ConfigViewTypeSpecifier("E1PORTLIST");
	public static final ConfigViewTypeSpecifier E1PORT = new ConfigViewTypeSpecifier("E1PORT");
	/**
	 * COHSL and RTHSL, like COTIMING and RTTIMING below, are distinct types that differ only in
	 * their CO or RT prefix.
	 */
	public static final ConfigViewTypeSpecifier COHSL = new ConfigViewTypeSpecifier("COHSL");
	public static final ConfigViewTypeSpecifier RTHSL = new ConfigViewTypeSpecifier("RTHSL");
	public static final ConfigViewTypeSpecifier CONNECTIONS = new ConfigViewTypeSpecifier("CONNECTIONS");
	public static final ConfigViewTypeSpecifier COTIMING = new ConfigViewTypeSpecifier("COTIMING");
	public static final ConfigViewTypeSpecifier RTTIMING = new ConfigViewTypeSpecifier("RTTIMING");
	public static final ConfigViewTypeSpecifier USERLIST = new ConfigViewTypeSpecifier("USERLIST");
	public static final ConfigViewTypeSpecifier LOGLIST = new ConfigViewTypeSpecifier("LOGLIST");
	public static final ConfigViewTypeSpecifier ALARMS = new ConfigViewTypeSpecifier("ALARMS");
	public static final ConfigViewTypeSpecifier SETUPBACKUP = new ConfigViewTypeSpecifier("SETUPBACKUP");
	public static final ConfigViewTypeSpecifier SNTP = new ConfigViewTypeSpecifier("SNTP");
	public static final ConfigViewTypeSpecifier BRIDGETRACER = new ConfigViewTypeSpecifier("BRIDGETRACER");
	/**
	 * The only value with underscores; its text keeps them.
	 */
	public static final ConfigViewTypeSpecifier ERPS_LIST_RING = new ConfigViewTypeSpecifier("ERPS_LIST_RING");

	/**
	 * Private, so a new view type can only be added as another constant here; val goes to
	 * StringEnumeration unchanged.
	 */
	private ConfigViewTypeSpecifier(final String val) {
		super(val);
	}
}
