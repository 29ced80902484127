package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.ObjectEnumerationType;
import com.dalmetro.mlenum.StringEnumeration;

import java.io.Serializable;

/**
 * Enumerator for thr different transport protocol.
 *
 */
public class Transport extends StringEnumeration implements Serializable
{

	/**
	 * The port value
	 */
	private final int value;

	/**
	 * The protocol description.
	 */
	private final String name;


	/**
	 * Private constructor
	 *
	 * Used to set value of PORT - assigned value.
	 *
	 * @param value
	 *            The assigned numeric protocol number.
	 * @param name
	 *            The protocol description.
	 */
	private Transport(int value, String name) {

		// The lookup key is the protocol number as text, so valueOf("6") gives TCP, not
		// valueOf("TCP"); the description is passed as a second argument.
		super(String.valueOf(value),name);


		this.value = value;
		this.name = name;

	}

	/**
	 * Return the numeric Transport protocol number.
	 *
	 * @return Return the numeric Transport protocol number.
	 */
	public int getTransportPort() {
		return value;
	}


	/**
	 * Takes the numeric string, e.g. "17" for UDP or "-2" for ANY.
	 */
	public static Transport valueOf(String s)
	{
		return (Transport) StringEnumeration.getByValue(s, Transport.class);
	}

	/**
	 * ANY (-2) is the default; -1 is kept for a user-defined protocol.
	 */
	public static  ObjectEnumerationType getDefaultValue() {
		return ANY;
	}

	public String getName() {
		return name;
	}
	/**
	 * Returns the shared array itself, so a caller writing into it changes the list for everyone.
	 */
	public static Transport[] getAllAsList() {

		return LIST;
	}
	/**
	 * Counts LIST entries: 14, including ANY and USER_DEFINITION.
	 */
	public static int getCountOfProtocols()
	{
		return LIST.length;
		
	}

	public static final Transport USER_DEFINITION = new Transport(-1, "Other");
	public static final Transport ANY = new Transport(-2, "Any");
	public static final Transport ICMP = new Transport(1, "ICMP");
	public static final Transport IGMP = new Transport(2,"IGMP");
	public static final Transport IPINIP = new Transport(4,"IPINIP");
	public static final Transport TCP = new Transport(6, "TCP");
	public static final Transport EGP = new Transport(8, "EGP");
	public static final Transport UDP = new Transport(17, "UDP");
	public static final Transport GRE = new Transport(47,"GRE");
	public static final Transport IPSEC = new Transport(50, "IPSEC");
	/**
	 * Numbers 50 and 51 share the name "IPSEC", so the name does not identify one constant; use
	 * the number.
	 */
	public static final Transport IPSEC_51 = new Transport(51, "IPSEC");
	public static final Transport EIGRP = new Transport(88,"EIGRP");
	public static final Transport OSPF = new Transport(89, "OSPF");
	public static final Transport SCTP = new Transport(132, "SCTP");
	/**
	 * LIST must be declared after every constant it holds, since static fields initialise in
	 * textual order and an earlier one would still be null here.
	 */
	public static final Transport[] LIST = {ANY, ICMP, IGMP, IPINIP, TCP, EGP, UDP, GRE, IPSEC, EIGRP, OSPF, SCTP,IPSEC_51, USER_DEFINITION};


}
