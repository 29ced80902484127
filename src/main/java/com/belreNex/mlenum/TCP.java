/*
 * A deprecated class-based list of TCP services, in which each constant pairs a port number with a
 * short service name. Each constant passes the port's decimal text and the name to the
 * StringEnumeration base. Lookup by text goes through valueOf and the base class's getByValue.
 * TCP_LIST sets the order callers see: TCP_ANY first, then the named services, then
 * TCP_USER_DEFINITION last. Two entries are not real ports: TCP_ANY uses 0 to stand for every
 * port, and TCP_USER_DEFINITION uses -1 for a port not listed here.
 */
package com.belreNex.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

import java.io.Serializable;

/**
 *	Defines Enumeration of TCP Protocols.
 */
@Deprecated
public class TCP extends StringEnumeration implements Serializable{

	/**
	 * Dummy placeholder for all TCP protocols. include everything from 0 to 65535
	 */
	public static final TCP TCP_ANY = new TCP(0, "Any");
	/**
	 * Well-known services below port 1024 start here. Several names repeat on different ports,
	 * such as kerberos on 88 and 749 and bgp on 79 and 179, so the name alone does not pick out
	 * one constant.
	 */
	public static final TCP TCP_SSH = new TCP(22, "ssh");
	public static final TCP TCP_TELNET = new TCP(23, "telnet");
	public static final TCP TCP_SMTP = new TCP(25, "smtp");
	public static final TCP TCP_DOMAIN = new TCP(53, "dns");
	public static final TCP TCP_GOPHER = new TCP(70, "gopher");
	
	public static final TCP TCP_BGP_79 = new TCP(79, "bgp");
	public static final TCP TCP_HTTP = new TCP(80, "http");
	public static final TCP TCP_KEBROS_88 = new TCP(88, "kerberos");
	public static final TCP TCP_KEBROS_749 = new TCP(749, "kerberos");
	public static final TCP TCP_POP3 = new TCP(110, "pop3");//for a non-secure simple mail system
	public static final TCP TCP_NNTP = new TCP(119, "nntp");
	
	public static final TCP TCP_NTP = new TCP(123, "ntp");
	public static final TCP TCP_NETBIOS_137 = new TCP(137, "netbios-ns");
	public static final TCP TCP_NETBIOS_139 = new TCP(139, "netbios-ss");
	public static final TCP TCP_IMAP_143 = new TCP(143, "imap");//The Internet Message Access Protocol, Version 4 (IMAP4)
	public static final TCP TCP_SNMP_161 = new TCP(161, "snmp");
	public static final TCP TCP_SNMP_TRAP = new TCP(162, "snmptrap");
	public static final TCP TCP_BGP = new TCP(179, "bgp");
	public static final TCP TCP_IRC = new TCP(194, "irc");
	public static final TCP TCP_IMAP_220 = new TCP(220, "imap");
	public static final TCP TCP_LDAP = new TCP(389, "ldap");

	/**
	 * TCP_LIST keeps this same textual order, so anything built from it is not sorted by port; for
	 * example, 636 comes before 585 and 993 before 990.
	 */
	public static final TCP TCP_SECURE_HTTP = new TCP(443, "secure-http");//HyperTextTransferProtocolOver-TLS/SSL
	public static final TCP TCP_PRINTER = new TCP(515, "printer");
	public static final TCP TCP_SECURE_NNTP = new TCP(563, "secure-nntp");
	public static final TCP TCP_SECURE_LDAP = new TCP(636, "secure-ldap");
	public static final TCP TCP_SECURE_IMAP_585 = new TCP(585, "secure-imap");
	public static final TCP TCP_SECURE_IMAP_993 = new TCP(993, "secure-imap");
	public static final TCP TCP_SECURE_FTP = new TCP(990, "secure-ftp");
	public static final TCP TCP_SECURE_IRC = new TCP(994, "secure-irc");
	public static final TCP TCP_SECURE_TELNET = new TCP(992, "secure-telnet");
	public static final TCP TCP_SECURE_POP3 = new TCP(995, "secure-pop3");
	public static final TCP TCP_SOCKS = new TCP(1080, "socks");
	
	/**
	 * Ports above 1023 follow, and pcanywhere appears twice, on 5631 and on 65301.
	 */
	public static final TCP TCP_NOTES = new TCP(1352, "notes");
	public static final TCP TCP_SQL_SERVER = new TCP(1433, "sqlserver");
	public static final TCP TCP_PPTP = new TCP(1723, "pptp");
	public static final TCP TCP_NFS = new TCP(2049, "nfs");
	public static final TCP TCP_NOVADIGM_3560 = new TCP(3460, "novadigm");
					
	public static final TCP TCP_NOVADIGM_3561 = new TCP(3461, "novadigm");
	public static final TCP TCP_NOVADIGM_3562 = new TCP(3462, "novadigm");
	public static final TCP TCP_NOVADIGM_3563 = new TCP(3463, "novadigm");
	public static final TCP TCP_NOVADIGM_3564 = new TCP(3464, "novadigm");
	public static final TCP TCP_NOVADIGM_3565 = new TCP(3465, "novadigm");
	
	public static final TCP TCP_PC_ANYWHERE_5631 = new TCP(5631, "pcanywhere");
	public static final TCP TCP_PC_ANYWHERE_65301 = new TCP(65301, "pcanywhere");
	public static final TCP TCP_XWINDOW_6000 = new TCP(6000, "xwindows");
	public static final TCP TCP_XWINDOW_6001 = new TCP(6001, "xwindows");
	public static final TCP TCP_XWINDOW_6002 = new TCP(6002, "xwindows");
	public static final TCP TCP_XWINDOW_6003 = new TCP(6003, "xwindows");
	
	public static final TCP TCP_VIDEO_CONFRENCE_1 = new TCP(7648, "cuseeme");
	/**
	 * TCP_LIST is declared after every constant because static fields initialize in textual order;
	 * moving it above them would fill it with nulls.
	 */
	public static final TCP TCP_VIDEO_CONFRENCE_2 = new TCP(7649, "cuseeme");
	
	/**
	 * Apply on any port not listed on this class
	 */
	public static final TCP TCP_USER_DEFINITION = new TCP(-1, "Other");
	
	/**
	 * Holds a list of all TCP protocols
	 */
	public static final TCP[] TCP_LIST = {
		TCP_ANY   ,
		TCP_SSH   ,
		TCP_TELNET   ,
		TCP_SMTP   ,
		TCP_DOMAIN   ,
		TCP_GOPHER   ,
		TCP_BGP_79   ,
		TCP_HTTP   ,
		TCP_KEBROS_88   ,
		TCP_KEBROS_749   ,
		TCP_POP3   ,
		TCP_NNTP   ,
		TCP_NTP   ,
		TCP_NETBIOS_137   ,
		TCP_NETBIOS_139   ,
		TCP_IMAP_143   ,
		TCP_SNMP_161   ,
		TCP_SNMP_TRAP   ,
		TCP_BGP   ,
		TCP_IRC   ,
		TCP_IMAP_220   ,
		TCP_LDAP   ,
		TCP_SECURE_HTTP   ,
		TCP_PRINTER   ,
		TCP_SECURE_NNTP   ,
		TCP_SECURE_LDAP   ,
		TCP_SECURE_IMAP_585   ,
		TCP_SECURE_IMAP_993   ,
		TCP_SECURE_FTP   ,
		TCP_SECURE_IRC   ,
		TCP_SECURE_TELNET   ,
		TCP_SECURE_POP3   ,
		TCP_SOCKS   ,
		TCP_NOTES   ,
		TCP_SQL_SERVER   ,
		TCP_PPTP   ,
		TCP_NFS   ,
		TCP_NOVADIGM_3560   ,
		TCP_NOVADIGM_3561   ,
		TCP_NOVADIGM_3562   ,
		TCP_NOVADIGM_3563   ,
		TCP_NOVADIGM_3564   ,
		TCP_NOVADIGM_3565   ,
		TCP_PC_ANYWHERE_5631   ,
		TCP_PC_ANYWHERE_65301   ,
		TCP_XWINDOW_6000   ,
		TCP_XWINDOW_6001   ,
		TCP_XWINDOW_6002   ,
		TCP_XWINDOW_6003   ,
		TCP_VIDEO_CONFRENCE_1   ,
		TCP_VIDEO_CONFRENCE_2,
		TCP_USER_DEFINITION
	};
		
	
	/**
	 * The port is kept as an int so that getTCPPort need not parse the decimal text handed to the
	 * base class.
	 */
	private final int value;
	private final String name;
	
	private TCP(int value, String name){
		// The base class receives the port as text, so TCP_HTTP passes "80" together with "http".
		super(String.valueOf(value), name);
		this.value = value;
		this.name = name;
	}

	/**
	 * Returns 0 for TCP_ANY and -1 for TCP_USER_DEFINITION, so a caller needing a real port should
	 * check for these two first.
	 */
	public int getTCPPort(){
		return this.value;
	}
	
	public static TCP valueOf(String s){
		// Delegates to the base class lookup and casts what it returns to TCP.
		return (TCP) getByValue(s, TCP.class);
	}
	
	/**
	 * returns the default TCP value enumeration
	 */
	public static ObjectEnumerationType getDefaultValue(){
		// The return type is the base ObjectEnumerationType, so callers get TCP_ANY without the
		// subclass type.
		return TCP.TCP_ANY;
	}

	public static TCP[] getAllAsList() {
		// Returns the shared static array itself, so any change a caller makes to it is seen by
		// every other caller.
		return TCP_LIST;
	}
	
	/**
	 * Returns the number of protocols the system holds
	 */
	public static int getCountOfProtocols(){
		// Returns 52 with the current list, counting TCP_ANY and TCP_USER_DEFINITION.
		return TCP_LIST.length;
	}

	
}
