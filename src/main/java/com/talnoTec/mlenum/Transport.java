/*
 * Enum of transport protocols, each with its protocol number as decimal TL1 text and a display
 * name from GlobalResources; LIST orders them with ANY first and USER_DEFINITION last for
 * getAllAsList and getCountOfProtocols.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum Transport implements ITL1Enumeration{

	USER_DEFINITION(-1, "Other"), 
	ANY(-2, "Any"),
	ICMP(1, "ICMP"),
	IGMP	(2, "IGMP"),
	IPINIP(4, "IPINIP"),   
	TCP(6, "TCP"),
	EGP(8, "EGP"),
	UDP(17, "UDP"),
	GRE(47, "GRE"),
	IPSEC(50, "IPSEC"),
	/**
	 * Two constants share the "IPSEC" label, so only their TL1 values, "50" and "51", tell them
	 * apart.
	 */
	IPSEC_51(51, "IPSEC"),
	EIGRP(88, "EIGRP"),
	OSPF(89, "OSPF"),
	SCTP(132, "SCTP");
	
	
	public static final Transport[] LIST = {	
		ANY,
		ICMP,
		IGMP,
		IPINIP,   
		TCP,
		EGP,
		UDP,
		GRE ,
		IPSEC,
		IPSEC_51,
		EIGRP,
		OSPF,
		SCTP,
		USER_DEFINITION
	};
	
	
	
	private final String tl1Value;
	
	private final String displayName;
	
	/**
	 * ANY gives "-2" and USER_DEFINITION gives "-1", values no real protocol number uses, while
	 * UDP, for example, gives "17".
	 */
	private Transport(int number, String name)  {
		
		tl1Value = String.valueOf(number);
		displayName = GlobalResources.getLocalString(this);
	}
	
	public static Transport getDefaultValue() {
		return ANY;
	}
	
	public static Transport[] getAllAsList() {
		return LIST;
	}
	
	
	public static int getCountOfProtocols(){
		return LIST.length;
	}
	
	
	
	/**
	 * Returns the display name of the enum
	 */
	public String toString() {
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
