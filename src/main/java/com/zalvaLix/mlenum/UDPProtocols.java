/*
 * Defines a fixed set of UDP protocol entries as StringEnumeration constants, each pairing an int
 * with a protocol label. The private constructor passes the decimal form of that int and the label
 * up to StringEnumeration, and keeps both in fields read by getUDPPort and getName. valueOf maps a
 * decimal string back to its constant through StringEnumeration.getByValue, and getDefaultValue
 * supplies ANY. getAllAsList and getCountOfProtocols expose the LIST array. All state lives in
 * static constants created once, in declaration order, when the class initializes.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

import java.io.Serializable;

public class UDPProtocols extends StringEnumeration implements Serializable {
	
	/**
	 * The port value
	 */
	private final int value;

	/**
	 * The protocol description.
	 */
	private final String name;
	/**
	 * The superclass key is String.valueOf(value), so NTP carries "123". Because the key is the
	 * number and not the label, pairs such as SECURE_IMAP_585 and SECURE_IMAP_993, both
	 * "secure-imap", remain separate entries.
	 */
	private UDPProtocols(int value,String name) {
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
	 * Takes the numeric string, so valueOf("123") is the lookup for NTP and valueOf("ntp") does
	 * not match that key. The cast narrows the getByValue result to UDPProtocols.
	 */
	public static UDPProtocols valueOf(String s)
	{
		return (UDPProtocols) StringEnumeration.getByValue(s, UDPProtocols.class);
	}
	
	/**
	 * Returns ANY, whose key is "-2". This is the same object held in the first slot of LIST.
	 */
	public static  ObjectEnumerationType getDefaultValue() {
		return ANY;
	}
	
	public String getName() {
		return name;
	}

	/**
	 * Returns the shared static array itself, so element writes made by one caller are visible to
	 * all others.
	 */
	public static UDPProtocols[] getAllAsList() {
		return LIST;
	}
	public static int getCountOfProtocols()
	{
		// Returns 44: every constant except USER_DEFINITION appears in LIST.
		return LIST.length;
	}

	
	 /**
	  * The values -1 and -2 sit below the 0 to 65535 port range, so the keys "-1" and "-2" cannot
	  * collide with any real port entry.
	  */
	 public static final UDPProtocols USER_DEFINITION = new UDPProtocols(-1,"Other");
	 
	 public static final UDPProtocols ANY = new UDPProtocols(-2,"Any");
	
	 public static final  UDPProtocols DNS = new UDPProtocols(53,"dns");
	 public static final UDPProtocols DHCP_67 = new UDPProtocols(67,"dhcp");
	 public static final UDPProtocols DHCP_68 = new UDPProtocols(68,"dhcp");

	 public static final UDPProtocols GOPHER = new UDPProtocols(70,"gopher"); 
	 public static final UDPProtocols KEBROS_88 = new UDPProtocols(88,"kerberos");

	 public static final UDPProtocols KEBROS_749 = new UDPProtocols(749,"kerberos");
	 public static final UDPProtocols POP3 = new UDPProtocols(110,"pop3");

	 public static final UDPProtocols NNTP = new UDPProtocols(119,"nntp");
	 public static final UDPProtocols NTP = new UDPProtocols(123,"ntp");

	 public static final UDPProtocols NETBIOS_NS = new UDPProtocols(137,"netbios-ns");
	 public static final UDPProtocols NETBIOS_DGM = new UDPProtocols(138 ,"netbios-dgm");

	 public static final UDPProtocols IMAP_143 = new UDPProtocols(143,"imap"); 
	 public static final UDPProtocols SNMP = new UDPProtocols(161,"snmp");
	 public static final UDPProtocols SNMP_TRAP = new UDPProtocols(162,"snmptrap");

	 public static final UDPProtocols BGP = new UDPProtocols(179,"bgp");

	 public static final UDPProtocols IRC = new UDPProtocols(194,"irc");
	 public static final UDPProtocols IMAP_220 = new UDPProtocols(220,"imap");
	
	 public static final UDPProtocols LDAP = new UDPProtocols(389,"ldap");

	 public static final UDPProtocols SYSLOG = new UDPProtocols(514,"syslog");
	 public static final UDPProtocols PRINTER = new UDPProtocols(515,"printer");

	 public static final UDPProtocols RIP =  new UDPProtocols(520,"rip");
	 public static final UDPProtocols SECURE_NNTP = new UDPProtocols(563,"secure-nntp");

	 public static final UDPProtocols SECURE_IMAP_585 = new UDPProtocols(585,"secure-imap");
	 public static final UDPProtocols SECURE_LDAP = new UDPProtocols(636,"secure-ldap"); 
	 public static final UDPProtocols SECURE_IMAP_993 = new UDPProtocols(993,"secure-imap");
	 public static final UDPProtocols SECURE_IRC = new UDPProtocols(994,"secure-irc");
	 public static final UDPProtocols SECURE_POP3 = new UDPProtocols(995,"secure-pop3");

	 public static final UDPProtocols NOTES = new UDPProtocols(1352,"notes");
	 public static final UDPProtocols RSVP_1698 = new UDPProtocols(1698,"rsvp");

	 public static final UDPProtocols RSVP_1699 = new UDPProtocols(1699,"rsvp");
	 public static final UDPProtocols L2TP = new UDPProtocols(1701,"l2tp");

	 public static final UDPProtocols NFS = new UDPProtocols(2049,"nfs");

	 public static final UDPProtocols NOVADIGM_3560 = new UDPProtocols(3460,"novadigm");
	 public static final UDPProtocols NOVADIGM_3561 = new UDPProtocols(3461,"novadigm");
	 public static final UDPProtocols NOVADIGM_3562 = new UDPProtocols(3462,"novadigm");
	 public static final UDPProtocols NOVADIGM_3563 = new UDPProtocols(3463,"novadigm");
	 public static final UDPProtocols NOVADIGM_3564 = new UDPProtocols(3464,"novadigm"); 
	 public static final UDPProtocols NOVADIGM_3565 = new UDPProtocols(3465,"novadigm");
	
	 public static final UDPProtocols PC_ANYWHERE_22 = new UDPProtocols(22,"pcanywhere");
	 public static final UDPProtocols PC_ANYWHERE_5632 = new UDPProtocols(5632,"pcanywhere");	
	
	 public static final UDPProtocols VIDEO_CONFRENCE_7648 = new UDPProtocols(7648,"cuseeme");
	 public static final UDPProtocols VIDEO_CONFRENCE_7649 = new UDPProtocols(7649,"cuseeme");

	 public static final UDPProtocols VIDEO_CONFRENCE_24032 = new UDPProtocols(24032,"cuseeme");
	
	    /**
	     * Must stay below all the constants it references, since static initialization runs top to
	     * bottom and any constant declared later would still be null when the array is built.
	     */
	    public static final UDPProtocols[] LIST ={ANY,DNS,DHCP_67,DHCP_68,GOPHER, KEBROS_88,KEBROS_749, POP3,NNTP,NTP,
	    		NETBIOS_NS,NETBIOS_DGM,IMAP_143,SNMP,SNMP_TRAP,BGP ,IRC, IMAP_220,LDAP, SYSLOG,PRINTER,RIP,SECURE_NNTP,SECURE_IMAP_585,SECURE_LDAP,
	    		SECURE_IMAP_993, SECURE_IRC,SECURE_POP3,NOTES,RSVP_1698, RSVP_1699,L2TP,NFS,NOVADIGM_3560,NOVADIGM_3561,NOVADIGM_3562,NOVADIGM_3563,
	    		NOVADIGM_3564,NOVADIGM_3565,PC_ANYWHERE_22,PC_ANYWHERE_5632,VIDEO_CONFRENCE_7648,VIDEO_CONFRENCE_7649,VIDEO_CONFRENCE_24032};
}
