/*
 * Holds the same port-and-name service constants as TCP under shorter names, with Any at -2 and a
 * user-defined entry at -1, and adds a fallback for lookups. Its own static getByValue hides the
 * parent's, so valueOf, which calls it unqualified, gets USER_DEFINITION instead of an
 * InternalSoftwareException when the parent lookup fails. LIST must be declared after the
 * constants it names, and both getAllAsList and getCountOfProtocols read it.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;
import com.dalmetro.util.InternalSoftwareException;

import java.io.Serializable;

/**
 * This class represents an enumeration of TCP types.
 */
public class TCPProtocols extends StringEnumeration implements Serializable {
	
	/**
	 * Declared first but placed last in LIST. It is also what getByValue returns when a lookup
	 * fails, so its port -1 says nothing about the text that was looked up.
	 */
	public static final TCPProtocols USER_DEFINITION = new TCPProtocols(-1,"Other");      // user defined TCPProtocols

	/**
	 * -2 keeps Any apart from the -1 of USER_DEFINITION, so the two have different parent values,
	 * "-2" and "-1"; getDefaultValue returns this one.
	 */
	public static final TCPProtocols ANY = new TCPProtocols(-2,"Any");

	public static final TCPProtocols SSH = new TCPProtocols(22, "ssh");
	public static final TCPProtocols TELNET = new TCPProtocols(23, "telnet");
	public static final TCPProtocols SMTP = new TCPProtocols(25, "smtp");
	public static final TCPProtocols DOMAIN = new TCPProtocols(53, "dns");
	public static final TCPProtocols GOPHER = new TCPProtocols(70, "gopher");
	public static final TCPProtocols BGP_79 = new TCPProtocols(79, "bgp");
	public static final TCPProtocols HTTP = new TCPProtocols(80,"http");
	public static final TCPProtocols KEBROS_88 = new TCPProtocols(88, "kerberos");
	public static final TCPProtocols KEBROS_749 = new TCPProtocols(749, "kerberos");
	public static final TCPProtocols POP3 = new TCPProtocols(110,"pop3");
	public static final TCPProtocols NNTP = new TCPProtocols(119,"nntp");
	public static final TCPProtocols NTP = new TCPProtocols(123,"ntp");
	public static final TCPProtocols NETBIOS_137 = new TCPProtocols(137,"netbios-ns");
	public static final TCPProtocols NETBIOS_139 = new TCPProtocols(139,"netbios-ss");
	public static final TCPProtocols IMAP_143 = new TCPProtocols(143,"imap");
	public static final TCPProtocols SNMP_161 = new TCPProtocols(161, "snmp");
	public static final TCPProtocols SNMP_TRAP = new TCPProtocols(162, "snmptrap");
	public static final TCPProtocols BGP = new TCPProtocols(179,"bgp");
	public static final TCPProtocols IRC = new TCPProtocols(194,"irc");
	public static final TCPProtocols IMAP_220 = new TCPProtocols(220,"imap");
	public static final TCPProtocols LDAP = new TCPProtocols(389,"ldap");
	public static final TCPProtocols SECURE_HTTP = new TCPProtocols(443,"secure-http");
	public static final TCPProtocols PRINTER = new TCPProtocols(515,"printer");
	public static final TCPProtocols SECURE_NNTP = new TCPProtocols(563,"secure-nntp");
	public static final TCPProtocols SECURE_LDAP = new TCPProtocols(636,"secure-ldap");
	public static final TCPProtocols SECURE_IMAP_585 = new TCPProtocols(585,"secure-imap");
	public static final TCPProtocols SECURE_IMAP_993 = new TCPProtocols(993, "secure-imap");
	public static final TCPProtocols SECURE_FTP = new TCPProtocols(990, "secure-ftp");
	public static final TCPProtocols SECURE_IRC = new TCPProtocols(994, "secure-irc");
	public static final TCPProtocols SECURE_TELNET = new TCPProtocols(992, "secure-telnet");
	public static final TCPProtocols SECURE_POP3 = new TCPProtocols(995, "secure-pop3");
	public static final TCPProtocols SOCKS = new TCPProtocols(1080, "socks");
	public static final TCPProtocols NOTES = new TCPProtocols(1352, "notes");
	public static final TCPProtocols SQL_SERVER = new TCPProtocols(1433, "sqlserver");
	public static final TCPProtocols PPTP = new TCPProtocols(1723, "pptp");
	public static final TCPProtocols NFS = new TCPProtocols(2049,"nfs");
	public static final TCPProtocols NOVADIGM_3560 = new TCPProtocols(3460,"novadigm");
	public static final TCPProtocols NOVADIGM_3561 = new TCPProtocols(3461,"novadigm");
	public static final TCPProtocols NOVADIGM_3562 = new TCPProtocols(3462,"novadigm");
	public static final TCPProtocols NOVADIGM_3563 = new TCPProtocols(3463,"novadigm");
	public static final TCPProtocols NOVADIGM_3564 = new TCPProtocols(3464,"novadigm");
	public static final TCPProtocols NOVADIGM_3565 = new TCPProtocols(3465,"novadigm");
	public static final TCPProtocols PC_ANYWHERE_5631 = new TCPProtocols(5631, "pcanywhere");
	public static final TCPProtocols PC_ANYWHERE_65301 = new TCPProtocols(65301, "pcanywhere");
	public static final TCPProtocols XWINDOW_6000 = new TCPProtocols(6000, "xwindows");
	public static final TCPProtocols XWINDOW_6001 = new TCPProtocols(6001, "xwindows");
	public static final TCPProtocols XWINDOW_6002 = new TCPProtocols(6002, "xwindows");
	public static final TCPProtocols XWINDOW_6003 = new TCPProtocols(6003, "xwindows");
	public static final TCPProtocols VIDEO_CONFRENCE_1 = new TCPProtocols(7648, "cuseeme");
	public static final TCPProtocols VIDEO_CONFRENCE_2 = new TCPProtocols(7649, "cuseeme");

	/**
	 * Port copy kept as an int for getTCPPort; it is negative for ANY and USER_DEFINITION.
	 */
	private final int value;            // Protocol value
	private final String name;            // Protocol name 


	/**
	 * Static fields initialise in text order, so this array must stay below every constant it
	 * lists or it would hold nulls. ANY comes first and USER_DEFINITION last, 52 entries in all.
	 */
	public static final TCPProtocols[] LIST = {ANY,SSH, TELNET, SMTP, DOMAIN, GOPHER, BGP_79, HTTP, KEBROS_88,
		KEBROS_749, POP3, NNTP, NTP, NETBIOS_137, NETBIOS_139, IMAP_143, SNMP_161,
		SNMP_TRAP, BGP, IRC, IMAP_220, LDAP, SECURE_HTTP, PRINTER, SECURE_NNTP,
		SECURE_LDAP, SECURE_IMAP_585, SECURE_IMAP_993, SECURE_FTP, SECURE_IRC,
		SECURE_TELNET, SECURE_POP3, SOCKS, NOTES, SQL_SERVER, PPTP, NFS,
		NOVADIGM_3560, NOVADIGM_3561, NOVADIGM_3562, NOVADIGM_3563, NOVADIGM_3564,
		NOVADIGM_3565, PC_ANYWHERE_5631, PC_ANYWHERE_65301, XWINDOW_6000, XWINDOW_6001,
		XWINDOW_6002, XWINDOW_6003, VIDEO_CONFRENCE_1, VIDEO_CONFRENCE_2,USER_DEFINITION};
	/**
	 * Construct a <code>Protocol</code> object with the specified
	 * protocol value and protocol name.
	 *
	 * @param   protocolID    the TCP port number
	 * @param   name          the protocol name
	 */
	private TCPProtocols(int protocolID, String name) {
		// The port becomes decimal text for the parent, so for example 22 gives "22" for SSH.
		super(String.valueOf(protocolID), name);
		value = protocolID;
		this.name = name;
	}


	/**
	 * Returns the TCP port number for this type of <code>Protocol</code>.
	 *
	 * @return  the TCP port number.
	 */
	public int getTCPPort()
	{
		return value;
	}


	public static TCPProtocols valueOf(String value)
	{
		// Unqualified, this call binds to the getByValue below and not to the parent's, so any
		// InternalSoftwareException from the parent lookup comes back to the caller as
		// USER_DEFINITION instead.
		return (TCPProtocols)getByValue(value, TCPProtocols.class);
	}
	/**
	 * Returns the default protocol, ANY.
	 *
	 * @return The default ANY object.
	 */
	public static ObjectEnumerationType getDefaultValue()
	{
		return ANY;
	}


	public static TCPProtocols[] getAllAsList()
	{
		// Returns the shared LIST array, not a copy, so assignments into it change what every
		// caller sees.
		return LIST;
	}


	public static int getCountOfProtocols()
	{
		// The count includes the ANY and USER_DEFINITION placeholders.
		return LIST.length;
	}
	
	/**
	 * Static, so it hides the parent method rather than overriding it; only calls resolved against
	 * TCPProtocols, such as valueOf, reach this fallback.
	 */
	public static StringEnumeration getByValue(String val, Class<?> enumClass)
	{
		try
		{
			// The class argument is passed through unchanged, so a caller naming another
			// enumeration class gets that class's constant on success but a TCPProtocols instance
			// on failure.
			return StringEnumeration.getByValue(val, enumClass);
		}
		catch (InternalSoftwareException ex)
		{
			// unknown values are treated as user defined protocols
			return USER_DEFINITION;
		}
		
	}
}
