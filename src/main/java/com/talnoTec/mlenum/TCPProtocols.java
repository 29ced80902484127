/*
 * Enum of TCP services, each carrying its port number as the TL1 value and a display name looked
 * up from GlobalResources. LIST orders the constants for presentation, with ANY first and
 * USER_DEFINITION last, while the declared order starts with USER_DEFINITION; getAllAsList and
 * getCountOfProtocols both read LIST.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum TCPProtocols implements ITL1Enumeration{

	USER_DEFINITION(-1, "Other"), 
	/**
	 * ANY and USER_DEFINITION use -2 and -1, values outside real port numbers, so their TL1 values
	 * are "-2" and "-1".
	 */
	ANY(-2, "Any"),
	SSH(22, "ssh"),
	TELNET(23, "telnet"),
	SMTP(25, "smtp"),   
	DOMAIN(53, "dns"),
	GOPHER(70, "gopher"),
	BGP_79(79, "bgp"),
	HTTP(80, "http"),
	KEBROS_88(88, "kerberos"),
	KEBROS_749(749, "kerberos"),
	POP3(110, "pop3"),
	NNTP(119, "nntp"),
	NTP(123, "ntp"),
	NETBIOS_137(137, "netbios-ns"),
	NETBIOS_139(139, "netbios-ss"),
	IMAP_143(143, "imap"),
	SNMP_161(161, "snmp"),
	SNMP_TRAP(162, "snmptrap"),
	BGP(179, "bgp"),
	IRC(194, "irc"),
	IMAP_220(220, "imap"),
	LDAP(389, "ldap"),
	SECURE_HTTP(443, "secure-http"),
	PRINTER(515, "printer"),
	SECURE_NNTP(563, "secure-nntp"),
	SECURE_LDAP(636, "secure-ldap"),
	SECURE_IMAP_585(585, "secure-imap"),
	SECURE_IMAP_993(993, "secure-imap"),
	SECURE_FTP(990, "secure-ftp"),
	SECURE_IRC(994, "secure-irc"),
	SECURE_TELNET(992, "secure-telnet"),
	SECURE_POP3(995, "secure-pop3"),
	SOCKS(1080, "socks"),
	NOTES(1352, "notes"),
	SQL_SERVER(1433, "sqlserver"),
	PPTP(1723, "pptp"),
	NFS(2049, "nfs"),
	NOVADIGM_3560(3460, "novadigm"),
	NOVADIGM_3561(3461, "novadigm"),
	NOVADIGM_3562(3462, "novadigm"),
	NOVADIGM_3563(3463, "novadigm"),
	NOVADIGM_3564(3464, "novadigm"),
	NOVADIGM_3565(3465, "novadigm"),
	PC_ANYWHERE_5631(5631, "pcanywhere"),
	PC_ANYWHERE_65301(65301, "pcanywhere"),
	XWINDOW_6000(6000, "xwindows"),
	XWINDOW_6001(6001, "xwindows"),
	XWINDOW_6002(6002, "xwindows"),
	XWINDOW_6003(6003, "xwindows"),
	VIDEO_CONFRENCE_1(7648, "cuseeme"),
	VIDEO_CONFRENCE_2(7649, "cuseeme");
	
	
	/**
	 * Holds all 52 constants once each; code that uses values() instead gets a different order,
	 * beginning with USER_DEFINITION.
	 */
	public static final TCPProtocols[] LIST = {
		ANY,
		SSH,
		TELNET,
		SMTP,   
		DOMAIN,
		GOPHER ,
		BGP_79,
		HTTP,
		KEBROS_88,
		KEBROS_749,
		POP3,
		NNTP,
		NTP,
		NETBIOS_137,
		NETBIOS_139,
		IMAP_143,
		SNMP_161,
		SNMP_TRAP,
		BGP,
		IRC,
		IMAP_220,
		LDAP,
		SECURE_HTTP,
		PRINTER,
		SECURE_NNTP,
		SECURE_LDAP,
		SECURE_IMAP_585,
		SECURE_IMAP_993,
		SECURE_FTP,
		SECURE_IRC,
		SECURE_TELNET,
		SECURE_POP3,
		SOCKS,	
		NOTES,
		SQL_SERVER,
		PPTP,
		NFS,
		NOVADIGM_3560,
		NOVADIGM_3561,
		NOVADIGM_3562,
		NOVADIGM_3563,
		NOVADIGM_3564,
		NOVADIGM_3565,
		PC_ANYWHERE_5631,
		PC_ANYWHERE_65301,
		XWINDOW_6000,
		XWINDOW_6001,
		XWINDOW_6002,
		XWINDOW_6003,
		VIDEO_CONFRENCE_1,
		VIDEO_CONFRENCE_2,
		USER_DEFINITION
	};
	
	
	
	private final String tl1Value;
	
	private final String displayName;
	
	/**
	 * The TL1 value is the port as decimal text, e.g. "443" for SECURE_HTTP, and the display name
	 * comes from GlobalResources.getLocalString called with the constant itself.
	 */
	private TCPProtocols(int number, String name)  {
		
		tl1Value = String.valueOf(number);
		displayName = GlobalResources.getLocalString(this);
	}
	
	public static TCPProtocols getDefaultValue() {
		return ANY;
	}
	
	public static TCPProtocols[] getAllAsList() {
		// Returns LIST itself, not a copy, so callers must not write into it.
		return LIST;
	}
	
	
	public static int getCountOfProtocols(){
		return LIST.length;
	}
	
	
	
	/**
	 * Returns the display name of the enum
	 */
	public String toString() {
		// Falls back to the constant name, e.g. "SSH", when GlobalResources gives no display name.
		if (displayName != null)
			return displayName;
		else
			return name();
	}
	
	/**
	 * returns the value to describe the enum as for tl1
	 */
	public String getTl1value() {
		if (tl1Value != null)
			return tl1Value;
		else
			return name();
	}
	
}
