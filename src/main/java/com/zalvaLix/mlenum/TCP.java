/*
 * Enumerates TCP services as fixed constants, each pairing a port number with a short protocol
 * name, and exposes them one by one, as one ordered array, or by lookup from text. The port is
 * turned into decimal text and passed with the name to the StringEnumeration parent, while the
 * class keeps its own copies in two final fields for getTCPPort. The constants must be created
 * before TCP_LIST, which holds them in a set order, and getAllAsList and getCountOfProtocols both
 * read that array.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

import java.io.Serializable;

/**
 * This class represents an enumeration of TCP types.
 */
public class TCP extends StringEnumeration implements Serializable {

    /**
     * Port 0 stands for any service, and getDefaultValue returns this instance.
     */
    public static final TCP TCP_ANY = new TCP(0,"Any");

    /**
     * Copy of the port that goes to the parent as text, kept as an int so getTCPPort needs no
     * parsing.
     */
    private final int value;            // Protocol value
    private final String name;            // Protocol name


    /**
     * Several names repeat on different ports, such as kerberos on 88 and 749, so a name alone
     * does not pick one constant; the port text passed to the parent differs for each.
     */
    public static final TCP TCP_SSH = new TCP(22, "ssh");
    public static final TCP TCP_TELNET = new TCP(23, "telnet");
    public static final TCP TCP_SMTP = new TCP(25, "smtp");
    public static final TCP TCP_DOMAIN = new TCP(53, "dns");
    public static final TCP TCP_GOPHER = new TCP(70, "gopher");
    public static final TCP TCP_BGP_79 = new TCP(79, "bgp");
    public static final TCP TCP_HTTP = new TCP(80,"http");
    public static final TCP TCP_KEBROS_88 = new TCP(88, "kerberos");
    public static final TCP TCP_KEBROS_749 = new TCP(749, "kerberos");
    public static final TCP TCP_POP3 = new TCP(110,"pop3");
    public static final TCP TCP_NNTP = new TCP(119,"nntp");
    public static final TCP TCP_NTP = new TCP(123,"ntp");
    public static final TCP TCP_NETBIOS_137 = new TCP(137,"netbios-ns");
    public static final TCP TCP_NETBIOS_139 = new TCP(139,"netbios-ss");
    public static final TCP TCP_IMAP_143 = new TCP(143,"imap");
    public static final TCP TCP_SNMP_161 = new TCP(161, "snmp");
    public static final TCP TCP_SNMP_TRAP = new TCP(162, "snmptrap");
    public static final TCP TCP_BGP = new TCP(179,"bgp");
    public static final TCP TCP_IRC = new TCP(194,"irc");
    public static final TCP TCP_IMAP_220 = new TCP(220,"imap");
    public static final TCP TCP_LDAP = new TCP(389,"ldap");
    public static final TCP TCP_SECURE_HTTP = new TCP(443,"secure-http");
    public static final TCP TCP_PRINTER = new TCP(515,"printer");
   	public static final TCP TCP_SECURE_NNTP = new TCP(563,"secure-nntp");
   	public static final TCP TCP_SECURE_LDAP = new TCP(636,"secure-ldap");
   	public static final TCP TCP_SECURE_IMAP_585 = new TCP(585,"secure-imap");
    public static final TCP TCP_SECURE_IMAP_993 = new TCP(993, "secure-imap");
    public static final TCP TCP_SECURE_FTP = new TCP(990, "secure-ftp");
    public static final TCP TCP_SECURE_IRC = new TCP(994, "secure-irc");
    public static final TCP TCP_SECURE_TELNET = new TCP(992, "secure-telnet");
    public static final TCP TCP_SECURE_POP3 = new TCP(995, "secure-pop3");
    public static final TCP TCP_SOCKS = new TCP(1080, "socks");
    public static final TCP TCP_NOTES = new TCP(1352, "notes");
    public static final TCP TCP_SQL_SERVER = new TCP(1433, "sqlserver");
    public static final TCP TCP_PPTP = new TCP(1723, "pptp");
    public static final TCP TCP_NFS = new TCP(2049,"nfs");
    public static final TCP TCP_NOVADIGM_3560 = new TCP(3460,"novadigm");
    public static final TCP TCP_NOVADIGM_3561 = new TCP(3461,"novadigm");
    public static final TCP TCP_NOVADIGM_3562 = new TCP(3462,"novadigm");
    public static final TCP TCP_NOVADIGM_3563 = new TCP(3463,"novadigm");
    public static final TCP TCP_NOVADIGM_3564 = new TCP(3464,"novadigm");
    public static final TCP TCP_NOVADIGM_3565 = new TCP(3465,"novadigm");
    public static final TCP TCP_PC_ANYWHERE_5631 = new TCP(5631, "pcanywhere");
    public static final TCP TCP_PC_ANYWHERE_65301 = new TCP(65301, "pcanywhere");
    public static final TCP TCP_XWINDOW_6000 = new TCP(6000, "xwindows");
    public static final TCP TCP_XWINDOW_6001 = new TCP(6001, "xwindows");
    public static final TCP TCP_XWINDOW_6002 = new TCP(6002, "xwindows");
    public static final TCP TCP_XWINDOW_6003 = new TCP(6003, "xwindows");
    public static final TCP TCP_VIDEO_CONFRENCE_1 = new TCP(7648, "cuseeme");
    public static final TCP TCP_VIDEO_CONFRENCE_2 = new TCP(7649, "cuseeme");

    /**
     * Port -1 is not a real port: it marks a protocol the user defines, and its parent value is
     * the text "-1".
     */
    public static final TCP TCP_USER_DEFINITION = new TCP(-1, "Other");      // user defined protocol


    /**
     * Declared after every constant because static fields initialise in text order; if it were
     * moved above them it would fill with nulls. It holds all 52 constants, with TCP_ANY first and
     * TCP_USER_DEFINITION last.
     */
    public static final TCP[] TCP_LIST = {TCP_ANY,TCP_SSH, TCP_TELNET, TCP_SMTP, TCP_DOMAIN, TCP_GOPHER, TCP_BGP_79, TCP_HTTP, TCP_KEBROS_88,
                                    TCP_KEBROS_749, TCP_POP3, TCP_NNTP, TCP_NTP, TCP_NETBIOS_137, TCP_NETBIOS_139, TCP_IMAP_143, TCP_SNMP_161,
                                    TCP_SNMP_TRAP, TCP_BGP, TCP_IRC, TCP_IMAP_220, TCP_LDAP, TCP_SECURE_HTTP, TCP_PRINTER, TCP_SECURE_NNTP,
                                    TCP_SECURE_LDAP, TCP_SECURE_IMAP_585, TCP_SECURE_IMAP_993, TCP_SECURE_FTP, TCP_SECURE_IRC,
                                    TCP_SECURE_TELNET, TCP_SECURE_POP3, TCP_SOCKS, TCP_NOTES, TCP_SQL_SERVER, TCP_PPTP, TCP_NFS,
                                    TCP_NOVADIGM_3560, TCP_NOVADIGM_3561, TCP_NOVADIGM_3562, TCP_NOVADIGM_3563, TCP_NOVADIGM_3564,
                                    TCP_NOVADIGM_3565, TCP_PC_ANYWHERE_5631, TCP_PC_ANYWHERE_65301, TCP_XWINDOW_6000, TCP_XWINDOW_6001,
                                    TCP_XWINDOW_6002, TCP_XWINDOW_6003, TCP_VIDEO_CONFRENCE_1, TCP_VIDEO_CONFRENCE_2,TCP_USER_DEFINITION};
    /**
     * Construct a <code>Protocol</code> object with the specified
     * protocol value and protocol name.
     *
     * @param   protocolID    the TCP port number
     * @param   name          the protocol name
     */
    private TCP(int protocolID, String name) {
      // The first argument is the port as decimal text, so for example 443 becomes "443" for
      // TCP_SECURE_HTTP.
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


    /**
     * Passes the text and this class to the inherited getByValue and casts the result; what
     * happens for text that matches no constant depends on that parent method.
     */
    public static TCP valueOf(String value)
    {
    	return (TCP)getByValue(value, TCP.class);
    }

    /**
     * Returns the default protocol, TCP_ANY.
     *
     * @return The default TCP_ANY object.
     */
    public static ObjectEnumerationType getDefaultValue()
    {
      return TCP_ANY;
    }

    
    public static TCP[] getAllAsList()
    {
    	// Hands back the shared TCP_LIST array itself, not a copy, so an element a caller assigns
    	// into it is seen by every later caller.
    	return TCP_LIST;
    }
    

    public static int getCountOfProtocols()
    {
    	// Counts every list entry, including the Any and Other placeholders, so the result is 52
    	// and not just the number of real ports.
    	return TCP_LIST.length;
    }
}
