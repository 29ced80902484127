/*
 * Fixed set of TCP port constants, each built from a port number and a service name and handed to
 * StringEnumeration with the number as decimal text for its value. All constants are gathered into
 * TCP_LIST, which backs getAllAsList and getCountOfProtocols. valueOf turns a value string back
 * into a constant through the inherited getByValue. TCP_ANY, on port 0, is the default, and
 * TCP_USER_DEFINITION, on port -1, stands for a port outside the list.
 */
package com.talnoTec.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

import java.io.Serializable;

@Deprecated
public class TCP extends StringEnumeration implements Serializable {

	private final int value;
	private final String name;
	
	/**
	 * The port goes to the superclass as decimal text, so SSH is registered with value "22" and
	 * name "ssh", and it is also kept as an int for getTCPPort; the constructor is private, so
	 * only this class creates instances.
	 */
	private TCP(int val, String name){
		super(String.valueOf(val),name);
		value = val;
		this.name = name;
	}
	
	public static final TCP TCP_ANY = new TCP(0,"Any"); 
	
	public static final TCP TCP_SSH = new TCP(22, "ssh");
	public static final TCP TCP_TELNET = new TCP(23, "telnet");
	public static final TCP TCP_SMTP = new TCP(25, "smtp");
	public static final TCP TCP_DOMAIN = new TCP(53, "dns");
	public static final TCP TCP_GOPHER = new TCP(70, "gopher");
	/**
	 * Several service names repeat on different ports, such as bgp on 79 and 179 or kerberos on 88
	 * and 749, so the name alone does not pick out a constant; the port does.
	 */
	public static final TCP TCP_BGP_79 = new TCP(79, "bgp");
	public static final TCP TCP_HTTP = new TCP(80, "http");
	public static final TCP TCP_KEBROS_88 = new TCP(88, "kerberos");
	public static final TCP TCP_KEBROS_749 = new TCP(749, "kerberos");
	public static final TCP TCP_POP3 = new TCP(110, "pop3");
	public static final TCP TCP_NNTP = new TCP(119, "nntp");
	public static final TCP TCP_NTP = new TCP(123, "ntp");
	public static final TCP TCP_NETBIOS_137 = new TCP(137, "netbios-ns");
	public static final TCP TCP_NETBIOS_139 = new TCP(139, "netbios-ss");
	public static final TCP TCP_IMAP_143 = new TCP(143, "imap");
	public static final TCP TCP_SNMP_161 = new TCP(161, "snmp");
	public static final TCP TCP_SNMP_TRAP = new TCP(162, "snmptrap");
	public static final TCP TCP_BGP = new TCP(179, "bgp");
	public static final TCP TCP_IRC = new TCP(194, "irc");
	public static final TCP TCP_IMAP_220 = new TCP(220, "imap");
	public static final TCP TCP_LDAP = new TCP(389, "ldap");
	public static final TCP TCP_SECURE_HTTP = new TCP(443, "secure-http");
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
	public static final TCP TCP_VIDEO_CONFRENCE_2 = new TCP(7649, "cuseeme");
	
	/**
	 * -1 lies outside real port numbers and marks an entry the user defines; it is kept as the
	 * last element of TCP_LIST.
	 */
	public static final TCP TCP_USER_DEFINITION = new TCP(-1 , "Other"); 
	
	/**
	 * Must stay declared after every constant, because static fields initialise in textual order
	 * and moving it above them would fill the array with nulls; it holds all 52 constants in
	 * declaration order, TCP_ANY first.
	 */
	public static final TCP [] TCP_LIST = {
		TCP_ANY,
		TCP_SSH,
		TCP_TELNET,
		TCP_SMTP,
		TCP_DOMAIN,
		TCP_GOPHER ,
		TCP_BGP_79,
		TCP_HTTP,
		TCP_KEBROS_88,
		TCP_KEBROS_749,
		TCP_POP3,
		TCP_NNTP,
		TCP_NTP,
		TCP_NETBIOS_137,
		TCP_NETBIOS_139,
		TCP_IMAP_143,
		TCP_SNMP_161,
		TCP_SNMP_TRAP,
		TCP_BGP,
		TCP_IRC,
		TCP_IMAP_220,
		TCP_LDAP,
		TCP_SECURE_HTTP,
		TCP_PRINTER,
		TCP_SECURE_NNTP,
		TCP_SECURE_LDAP,
		TCP_SECURE_IMAP_585,
		TCP_SECURE_IMAP_993,
		TCP_SECURE_FTP,
		TCP_SECURE_IRC,
		TCP_SECURE_TELNET,
		TCP_SECURE_POP3,
		TCP_SOCKS,	
		TCP_NOTES,
		TCP_SQL_SERVER,
		TCP_PPTP,
		TCP_NFS,
		TCP_NOVADIGM_3560,
		TCP_NOVADIGM_3561,
		TCP_NOVADIGM_3562,
		TCP_NOVADIGM_3563,
		TCP_NOVADIGM_3564,
		TCP_NOVADIGM_3565,
		TCP_PC_ANYWHERE_5631,
		TCP_PC_ANYWHERE_65301,
		TCP_XWINDOW_6000,
		TCP_XWINDOW_6001,
		TCP_XWINDOW_6002,
		TCP_XWINDOW_6003,
		TCP_VIDEO_CONFRENCE_1,
		TCP_VIDEO_CONFRENCE_2,
		TCP_USER_DEFINITION
	};
	
	
	public int getTCPPort(){
		return value;
	}
	
	/**
	 * Passes the string and this class to the inherited getByValue and casts the result; the value
	 * to pass is the port as text, e.g. "80" for TCP_HTTP.
	 */
	public static TCP valueOf(String val){
		return (TCP) getByValue(val,TCP.class);
	}
	
	/**
	 * Typed as ObjectEnumerationType, so callers that need a TCP must cast the returned TCP_ANY.
	 */
	public static ObjectEnumerationType getDefaultValue() {
		return TCP_ANY;
	}
	
	/**
	 * Returns the shared TCP_LIST array itself rather than a copy, so writing into it changes the
	 * list for every caller.
	 */
	public static TCP[] getAllAsList() {
		return TCP_LIST;
	}
	
	
	public static int getCountOfProtocols(){
		return TCP_LIST.length;
	}
	
}
