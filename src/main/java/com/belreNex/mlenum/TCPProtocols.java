/*
 * An enum of TCP services whose TL1 text is the port number; for example, HTTP sends "80". ANY
 * (-2) and USER_DEFINITION (-1) serve as non-port markers. The display text is fetched from
 * GlobalResources when each constant is built, and the constant name is used when that text is
 * null. LIST gives callers a different order from the enum's own: ANY first, then the services,
 * then USER_DEFINITION last, whereas values() starts with USER_DEFINITION.
 */
package com.belreNex.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.belreNex.pcgui.GlobalResources;

/**
 * The Enum TCPProtocols.
 * <p>
 * List of TCP Protocols
 * </p>
 * 
 *
 */
public enum TCPProtocols implements ITL1Enumeration {

	/**
	 * Apply on any port not listed on this class
	 */
	USER_DEFINITION(-1, "Other"), 
	/**
	 * Dummy placeholder for all TCP protocols. include everything from 0 to 65535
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
	POP3(110, "pop3"),// for a non-secure simple mail system
	NNTP(119, "nntp"), 
	NTP(123, "ntp"), 
	NETBIOS_137(137, "netbios-ns"), 
	NETBIOS_139(139, "netbios-ss"), 
	IMAP_143(143, "imap"),// The Internet Message Access Protocol, Version 4 (IMAP4)
	SNMP_161(161, "snmp"), 
	SNMP_TRAP(162, "snmptrap"), 
	BGP(179, "bgp"), 
	IRC(194, "irc"), 
	IMAP_220(220, "imap"), 
	LDAP(389, "ldap"), 
	SECURE_HTTP(443, "secure-http"),// HyperTextTransferProtocolOver-TLS/SSL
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
	NOVADIGM_3560(3460,"novadigm"), 
	NOVADIGM_3561(3461,"novadigm"), 
	NOVADIGM_3562(3462,"novadigm"), 
	NOVADIGM_3563(3463,"novadigm"), 
	NOVADIGM_3564(3464,"novadigm"), 
	NOVADIGM_3565(3465,"novadigm"), 
	PC_ANYWHERE_5631(5631, "pcanywhere"), 
	PC_ANYWHERE_65301(65301, "pcanywhere"), 
	XWINDOW_6000(6000, "xwindows"), 
	XWINDOW_6001(6001, "xwindows"),
	XWINDOW_6002(6002, "xwindows"), 
	XWINDOW_6003(6003, "xwindows"), 
	VIDEO_CONFRENCE_1(7648, "cuseeme"), 
	VIDEO_CONFRENCE_2(7649, "cuseeme");

	/**
	 * LIST is written by hand, so a new constant must also be added here; otherwise getAllAsList
	 * and getCountOfProtocols leave it out.
	 */
	public static final TCPProtocols LIST[]={
			ANY,
			SSH,
			TELNET,
			SMTP,
			DOMAIN,
			GOPHER,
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
	 * Passing this to getLocalString works because the Enum superclass constructor has already set
	 * name() and ordinal() before these fields are assigned.
	 */
	private TCPProtocols(int value, String name) {
		// String.valueOf never returns null, so getTl1value's fallback to name() is not reached
		// for these constants.
		this.tl1Value = String.valueOf(value);
		this.displayName=GlobalResources.getLocalString(this);
	}
	/**
	 * returns the default TCP value enumeration
	 */
	public static TCPProtocols getDefaultValue() {
		return ANY;
	}

	public static TCPProtocols[] getAllAsList() {
		// Returns the shared array itself, so a write by one caller changes it for every caller.
		return LIST;
	}

	/**
	 * Returns the number of protocols the system holds
	 */
	public static int getCountOfProtocols() {
		// Returns 52 with the current LIST, which equals values().length.
		return LIST.length;
	}
	
    @Override
    public String toString() {
    	// Falls back to the constant name, such as "HTTP", when getLocalString returned null.
    	if(displayName!=null) return displayName;
		return name();
	}

	@Override
	public String getTl1value() {
		if(tl1Value!=null) return tl1Value;
		return name();
	}
}
