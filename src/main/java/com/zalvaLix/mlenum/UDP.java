/*
 * Defines a fixed set of UDP port entries as StringEnumeration constants, each pairing a numeric
 * port with a protocol label. The private constructor passes the decimal form of the port and the
 * label up to StringEnumeration, and keeps both in fields for getUDPPort and getName. valueOf
 * turns a decimal string back into a constant through StringEnumeration.getByValue, and
 * getDefaultValue supplies UDP_ANY. getAllAsList and getCountOfProtocols expose the UDP_LIST
 * array. All state lives in static constants, built once in declaration order when the class
 * initializes.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

import java.io.Serializable;

public class UDP extends StringEnumeration implements Serializable {
	
	/**
	 * The port value
	 */
	private final int value;

	/**
	 * The protocol description.
	 */
	private final String name;
	/**
	 * Each constant's key is its port number, so getUDPPort can return the int without parsing a
	 * string. Because the key is the number, entries that share a label, such as ports 67 and 68
	 * both named "dhcp", stay distinct.
	 */
	private UDP(int value,String name) {
		super(String.valueOf(value),name);

		this.value = value;
		this.name  = name;
		
	}

	
	/**
	 * Return the numeric UDP port number.
	 *
	 * @return Return the numeric UDP port number.
	 */
	public int getUDPPort() {
		return value;
	}

	/**
	 * Expects the decimal port in the form the constructor hands to the superclass, for example
	 * "53" for UDP_DNS rather than the label "dns". The cast narrows the getByValue result to UDP.
	 */
	public static UDP valueOf(String s)
	{
		return (UDP) StringEnumeration.getByValue(s, UDP.class);
	}
	
	public static  ObjectEnumerationType getDefaultValue() {
		return UDP_ANY;
	}
	
	public String getName() {
		return name;
	}

	/**
	 * Returns the static array itself rather than a copy, so a caller that writes into it changes
	 * what every later caller sees.
	 */
	public static UDP[] getAllAsList() {
		return UDP_LIST;
	}
	public static int getCountOfProtocols()
	{
		// Counts the 44 entries of UDP_LIST, which leaves out UDP_USER_DEFINITION.
		return UDP_LIST.length;
	}

	
	 public static final UDP UDP_ANY = new UDP(0,"Any");
	
	 public static final  UDP UDP_DNS = new UDP(53,"dns");
	 public static final UDP UDP_DHCP_67 = new UDP(67,"dhcp");
	 public static final UDP UDP_DHCP_68 = new UDP(68,"dhcp");

	 public static final UDP UDP_GOPHER = new UDP(70,"gopher"); 
	 public static final UDP UDP_KEBROS_88 = new UDP(88,"kerberos");

	 public static final UDP UDP_KEBROS_749 = new UDP(749,"kerberos");
	 public static final UDP UDP_POP3 = new UDP(110,"pop3");

	 public static final UDP UDP_NNTP = new UDP(119,"nntp");
	 public static final UDP UDP_NTP = new UDP(123,"ntp");

	 public static final UDP UDP_NETBIOS_NS = new UDP(137,"netbios-ns");
	 public static final UDP UDP_NETBIOS_DGM = new UDP(138 ,"netbios-dgm");

	 public static final UDP UDP_IMAP_143 = new UDP(143,"imap"); 
	 public static final UDP UDP_SNMP = new UDP(161,"snmp");
	 public static final UDP UDP_SNMP_TRAP = new UDP(162,"snmptrap");

	 public static final UDP UDP_BGP = new UDP(179,"bgp");

	 public static final UDP UDP_IRC = new UDP(194,"irc");
	 public static final UDP UDP_IMAP_220 = new UDP(220,"imap");
	
	 public static final UDP UDP_LDAP = new UDP(389,"ldap");

	 public static final UDP UDP_SYSLOG = new UDP(514,"syslog");
	 public static final UDP UDP_PRINTER = new UDP(515,"printer");

	 public static final UDP UDP_RIP =  new UDP(520,"rip");
	 public static final UDP UDP_SECURE_NNTP = new UDP(563,"secure-nntp");

	 public static final UDP UDP_SECURE_IMAP_585 = new UDP(585,"secure-imap");
	 public static final UDP UDP_SECURE_LDAP = new UDP(636,"secure-ldap"); 
	 public static final UDP UDP_SECURE_IMAP_993 = new UDP(993,"secure-imap");
	 public static final UDP UDP_SECURE_IRC = new UDP(994,"secure-irc");
	 public static final UDP UDP_SECURE_POP3 = new UDP(995,"secure-pop3");

	 public static final UDP UDP_NOTES = new UDP(1352,"notes");
	 public static final UDP UDP_RSVP_1698 = new UDP(1698,"rsvp");

	 public static final UDP UDP_RSVP_1699 = new UDP(1699,"rsvp");
	 public static final UDP UDP_L2TP = new UDP(1701,"l2tp");

	 public static final UDP UDP_NFS = new UDP(2049,"nfs");

	 public static final UDP UDP_NOVADIGM_3560 = new UDP(3460,"novadigm");
	 public static final UDP UDP_NOVADIGM_3561 = new UDP(3461,"novadigm");
	 public static final UDP UDP_NOVADIGM_3562 = new UDP(3462,"novadigm");
	 public static final UDP UDP_NOVADIGM_3563 = new UDP(3463,"novadigm");
	 public static final UDP UDP_NOVADIGM_3564 = new UDP(3464,"novadigm"); 
	 public static final UDP UDP_NOVADIGM_3565 = new UDP(3465,"novadigm");
	
	
	 public static final UDP UDP_PC_ANYWHERE_22 = new UDP(22,"pcanywhere");
	 public static final UDP UDP_PC_ANYWHERE_5632 = new UDP(5632,"pcanywhere");
	
	
	 public static final UDP UDP_VIDEO_CONFRENCE_7648 = new UDP(7648,"cuseeme");
	 public static final UDP UDP_VIDEO_CONFRENCE_7649 = new UDP(7649,"cuseeme");

	 public static final UDP UDP_VIDEO_CONFRENCE_24032 = new UDP(24032,"cuseeme");
	
	 /**
	  * A port of -1 lies outside the 0 to 65535 port range, so its key "-1" never clashes with a
	  * listed port.
	  */
	 public static final UDP UDP_USER_DEFINITION = new UDP(-1,"Other");

	    /**
	     * Declared after every constant it names, because static fields initialize in textual
	     * order and an earlier position would fill the array with nulls. Its first entry is
	     * UDP_ANY, port 0.
	     */
	    public static final UDP[] UDP_LIST ={UDP_ANY,UDP_DNS,UDP_DHCP_67,UDP_DHCP_68,UDP_GOPHER, UDP_KEBROS_88,UDP_KEBROS_749,
	    		UDP_POP3,UDP_NNTP,UDP_NTP,UDP_NETBIOS_NS,UDP_NETBIOS_DGM, UDP_IMAP_143,UDP_SNMP,UDP_SNMP_TRAP,UDP_BGP ,UDP_IRC,UDP_IMAP_220,
	    		UDP_LDAP, UDP_SYSLOG,UDP_PRINTER,UDP_RIP,UDP_SECURE_NNTP,UDP_SECURE_IMAP_585,UDP_SECURE_LDAP,UDP_SECURE_IMAP_993, UDP_SECURE_IRC, 
	    		UDP_SECURE_POP3,UDP_NOTES,UDP_RSVP_1698, UDP_RSVP_1699,UDP_L2TP,UDP_NFS,UDP_NOVADIGM_3560,UDP_NOVADIGM_3561,UDP_NOVADIGM_3562,UDP_NOVADIGM_3563,
	    		UDP_NOVADIGM_3564,UDP_NOVADIGM_3565,UDP_PC_ANYWHERE_22,UDP_PC_ANYWHERE_5632,UDP_VIDEO_CONFRENCE_7648,UDP_VIDEO_CONFRENCE_7649,UDP_VIDEO_CONFRENCE_24032};
}
