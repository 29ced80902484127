/*
 * Enumerates UDP services for TL1, each constant built from a port number and a service string.
 * The TL1 value is the port as decimal text, and the display text is a localized name from
 * GlobalResources, falling back to the constant name. LIST sets the order and membership for
 * getAllAsList and getCountOfProtocols, and ANY is the default.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum UDPProtocols implements ITL1Enumeration
{
	/**
	 * Negative codes mark the two choices that are not ports: -1 for Other and -2 for Any, sent in
	 * TL1 as "-1" and "-2".
	 */
	USER_DEFINITION(-1,"Other"),
	
	ANY(-2,"Any"),
	
	DNS(53, "dns"),
	
	DHCP_67(67, "dhcp"),
	DHCP_68(68, "dhcp"),
	
	GOPHER(70, "gopher"),
	
	KEBROS_88(88, "kerberos"),
	KEBROS_749(749, "kerberos"),
	
	POP3(110, "pop3"),
	
	NNTP(119, "nntp"),
	
	NTP(123, "ntp"),
	
	NETBIOS_NS(137, "netbios-ns"),
	
	NETBIOS_DGM(138, "netbios-dgm"),
	
	IMAP_143(143, "imap"),
	
	SNMP(161, "snmp"),
	
	SNMP_TRAP(162, "snmptrap"),
	
	BGP(179, "bgp"),
	
	IRC(194, "irc"),
	
	IMAP_220(220, "imap"),
	
	LDAP(389, "ldap"),
	
	SYSLOG(514, "syslog"),
	
	PRINTER(515, "printer"),
	
	RIP(520, "rip"),
	
	SECURE_NNTP(563, "secure-nntp"),
	
	SECURE_IMAP_585(585, "secure-imap"),
	
	SECURE_LDAP(636, "secure-ldap"),
	
	SECURE_IMAP_993(993, "secure-imap"),
	
	SECURE_IRC(994, "secure-irc"),
	
	SECURE_POP3(995, "secure-pop3"),
	
	NOTES(1352, "notes"),
	
	RSVP_1698(1698, "rsvp"),
	
	RSVP_1699(1699, "rsvp"),
	
	L2TP(1701, "l2tp"),
	
	NFS(2049, "nfs"),
	
	NOVADIGM_3560(3460, "novadigm"),
	
	NOVADIGM_3561(3461, "novadigm"),
	
	NOVADIGM_3562(3462, "novadigm"),
	
	NOVADIGM_3563(3463, "novadigm"),
	
	NOVADIGM_3564(3464, "novadigm"),
	
	NOVADIGM_3565(3465, "novadigm")
	,
	
	PC_ANYWHERE_22(22, "pcanywhere"),
	
	PC_ANYWHERE_5632(5632, "pcanywhere"),
	
	VIDEO_CONFRENCE_7648(7648, "cuseeme"),
	
	VIDEO_CONFRENCE_7649(7649, "cuseeme"),
	
	VIDEO_CONFRENCE_24032(24032, "cuseeme");

	/**
	 * Puts ANY first, then the 43 port entries; USER_DEFINITION is left out, so LIST has 44
	 * entries and getCountOfProtocols returns 44.
	 */
	public static final UDPProtocols[] LIST =
	{
		ANY,
		DNS,
		DHCP_67,
		DHCP_68,
		GOPHER,
		KEBROS_88,
		KEBROS_749,
		POP3,
		NNTP,
		NTP,
		NETBIOS_NS,
		NETBIOS_DGM,
		IMAP_143,
		SNMP,
		SNMP_TRAP,
		BGP,
		IRC,
		IMAP_220,
		LDAP,
		SYSLOG,
		PRINTER,
		RIP,
		SECURE_NNTP,
		SECURE_IMAP_585,
		SECURE_LDAP,
		SECURE_IMAP_993,
		SECURE_IRC,
		SECURE_POP3,
		NOTES,
		RSVP_1698,
		RSVP_1699,
		L2TP,
		NFS,
		NOVADIGM_3560,
		NOVADIGM_3561,
		NOVADIGM_3562,
		NOVADIGM_3563,
		NOVADIGM_3564,
		NOVADIGM_3565,
		PC_ANYWHERE_22,
		PC_ANYWHERE_5632,
		VIDEO_CONFRENCE_7648,
		VIDEO_CONFRENCE_7649,
		VIDEO_CONFRENCE_24032
		};

	private final String tl1Value;

	private final String displayName;

	/**
	 * The TL1 value is the port as decimal text, e.g. DNS gets "53"; the display name is looked up
	 * from GlobalResources using the constant itself.
	 */
	private UDPProtocols(int value, String name)
	{
		tl1Value = String.valueOf(value);

		displayName = GlobalResources.getLocalString(this);
	}
	
	public static UDPProtocols getDefaultValue()
	{
		return ANY;		
	}
	
	/**
	 * Returns the shared array itself, so changes a caller makes to it are seen by all later
	 * callers.
	 */
	public static UDPProtocols[] getAllAsList()
	{
		return LIST;
	}
	
	public static int getCountOfProtocols()
	{
		return LIST.length;
	}
	
	/**
	 * Prefers the localized name; without one, DNS prints as "DNS", the constant name, not the
	 * lowercase service string.
	 */
	@Override
	public String toString()
	{
	
		if(displayName != null)
		{
			return displayName;
		}
	
		return name();
	}
	
	@Override
	public String getTl1value()
	{
		if(tl1Value != null)
		{
			return tl1Value;
		}
	
		return name();
	}

}
